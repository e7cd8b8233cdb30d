package com.tz.imkit.network.view;

import app.user.profile.view.VideoCallView;

/**
 * The chat room as the video-call presenter's view (app.tutor.presenter.VideoCallPresenter):
 * toasts go to onShowMessage, API errors to onError, loading to onShowLoading.
 */
public interface IVideoCallView extends VideoCallView {
    void onShowMessage(String message);

    void onError(String message, String code);

    void onShowLoading(String message);

    @Override
    default void showToast(String message) {
        onShowMessage(message);
    }

    @Override
    default void onApiError(String message, String code) {
        onError(message, code);
    }

    @Override
    default void showLoading(String msg) {
        onShowLoading(msg);
    }

    @Override
    default void showBirthdayError(Object data) {
    }
}
