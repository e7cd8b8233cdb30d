/*
 * Extends BaseView with two untyped callbacks: onSuccess and showProvinces.
 */
package app.user.profile.view;

import g.app.config.presenter.BaseView;

public interface UserView extends BaseView {
    void onSuccess(Object data);

    void showProvinces(Object data);
}
