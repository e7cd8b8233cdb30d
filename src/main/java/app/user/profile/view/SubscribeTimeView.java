/*
 * Extends BaseView with two untyped callbacks: onSuccess and showReserveResult.
 */
package app.user.profile.view;

import g.app.config.presenter.BaseView;

public interface SubscribeTimeView extends BaseView {
    void onSuccess(Object data);

    void showReserveResult(Object data);
}
