/*
 * Extends BaseView with one onSuccess callback taking an untyped result.
 */
package app.user.profile.view;

import g.app.config.presenter.BaseView;

public interface ServiceDetailsView extends BaseView {
    void onSuccess(Object data);
}
