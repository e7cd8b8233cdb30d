/*
 * Extends BaseView with two untyped callbacks: showBirthdayError and onSuccess.
 */
package app.user.profile.view;

import g.app.config.presenter.BaseView;

public interface VideoCallView extends BaseView {
    void showBirthdayError(Object data);

    void onSuccess(Object data);
}
