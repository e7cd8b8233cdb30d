/*
 * Extends BaseView; showCancelSuccess takes nothing, showCancelFailed a String, and the other two
 * take Objects.
 */
package app.user.profile.view;

import g.app.config.presenter.BaseView;

public interface SubscribeView extends BaseView {
    void onSuccess(Object data);

    void showCancelFailed(String data);

    void showServiceStatus(Object data);

    void showCancelSuccess();
}
