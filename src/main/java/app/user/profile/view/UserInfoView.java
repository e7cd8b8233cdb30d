/*
 * View callback that receives the loaded user info as untyped data.
 */
package app.user.profile.view;

import g.app.config.presenter.BaseView;

public interface UserInfoView extends BaseView {

    void onSuccess(Object data);

}
