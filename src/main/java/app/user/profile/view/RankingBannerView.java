/*
 * Extends BaseView with one showRankingBanner callback carrying an untyped result.
 */
package app.user.profile.view;

import g.app.config.presenter.BaseView;

public interface RankingBannerView extends BaseView {
    void showRankingBanner(Object data);
}
