/*
 * Extends BaseView with three untyped callbacks: onSuccess, showSubmitSuccess and
 * showTranscodedVideo.
 */
package app.user.profile.view;

import g.app.config.presenter.BaseView;

public interface AnswerUploadView extends BaseView {
    void onSuccess(Object data);

    void showSubmitSuccess(Object data);

    void showTranscodedVideo(Object data);
}
