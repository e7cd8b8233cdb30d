package app.chat.view.mvp.contract;

import app.user.profile.view.VideoCallView;

/**
 * The call screen as the call-request presenter's view: API errors go to onErrorCode, and the
 * screen shows no loading dialog.
 */
public interface ChatViewCallback extends VideoCallView {
    void onHideMessage(String message);

    void onErrorCode(String message, String code);

    @Override
    default void onApiError(String message, String code) {
        onErrorCode(message, code);
    }

    @Override
    default void showLoading(String msg) {
    }

    @Override
    default void showBirthdayError(Object data) {
    }
}
