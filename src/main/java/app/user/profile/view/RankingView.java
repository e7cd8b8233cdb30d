/*
 * Extends BaseView with one showRanking callback carrying an untyped result.
 */
package app.user.profile.view;

import g.app.config.presenter.BaseView;

public interface RankingView extends BaseView {
    void showRanking(Object data);
}
