/*
 * Extends BaseView with untyped callbacks for service status and a general result.
 */
package app.user.profile.view;

import g.app.config.presenter.BaseView;

public interface ChatUserView extends BaseView {
    void showServiceStatus(Object data);

    void onSuccess(Object data);
}
