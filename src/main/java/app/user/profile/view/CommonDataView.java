/*
 * Extends BaseView with one showCommonData callback carrying an untyped result.
 */
package app.user.profile.view;

import g.app.config.presenter.BaseView;

public interface CommonDataView extends BaseView {
    void showCommonData(Object data);
}
