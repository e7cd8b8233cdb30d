/*
 * Extends BaseView with four callbacks, each taking an untyped Object that the implementer must
 * cast.
 */
package app.user.profile.view;

import g.app.config.presenter.BaseView;

public interface ServiceView extends BaseView {
    void onSuccess(Object data);

    void showAddressError(Object data);

    void showServiceItems(Object data);

    void showCheckContract(Object data);
}
