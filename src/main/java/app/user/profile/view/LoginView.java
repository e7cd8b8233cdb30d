/*
 * Extends BaseView; showWechatUnbound takes a String, while the other two callbacks take Objects.
 */
package app.user.profile.view;

import g.app.config.presenter.BaseView;

public interface LoginView extends BaseView {
    void showLoginInfo(Object data);

    void showVerifyCode(Object data);

    void showWechatUnbound(String data);
}
