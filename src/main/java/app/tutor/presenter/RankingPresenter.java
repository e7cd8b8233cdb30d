/*
 * Loads the clock ranking from UserRankingApi and shows it on a RankingView through the inherited
 * subscribe flow. Rejections and transport failures both end as toasts.
 */
package app.tutor.presenter;

import com.taldador.common.beans.HttpDataBean;
import com.taldador.xiaoka.tutor.entity.RankingInfoMainBean;

import app.user.profile.view.RankingView;
import g.app.config.constants.StatusCode;
import g.app.config.net.ApiObserver;
import g.app.config.net.DefaultRetrofitClient;
import g.app.config.presenter.BasePresenter;
import network.api.UserRankingApi;

import io.reactivex.Observable;

public class RankingPresenter extends BasePresenter<RankingView> {
    public RankingPresenter(RankingView view) {
        super(view);
    }

    /**
     * schedule, max and days go straight to getClockRanking. isLoading is forwarded as the
     * ApiObserver's second argument, so this is the only call shown where the caller chooses that
     * value.
     */
    public void loadRanking(int schedule, int max, int days, boolean isLoading) {
        Observable<HttpDataBean<RankingInfoMainBean>> observable = DefaultRetrofitClient
                .getInstance().createService(UserRankingApi.class)
                .getClockRanking(schedule, max, days);
        subscribe(observable, new ApiObserver<HttpDataBean<RankingInfoMainBean>>(view, isLoading) {
            @Override
            public void onSuccess(HttpDataBean<RankingInfoMainBean> httpDataBean) {
                if (view == null) {
                    return;
                }
                if (httpDataBean == null) {
                    return;
                }
                // Both a rejected status and a success with null data end in a toast of the server
                // message, so showRanking never receives null.
                if (httpDataBean.getStatus().equals(StatusCode.CODE_SUCCESS) && httpDataBean.getData() != null) {
                    view.showRanking(httpDataBean.getData());
                } else {
                    view.showToast(httpDataBean.getMessage());
                }
            }

            @Override
            public void onFailure(String msg) {
                if (view != null) {
                    // A transport failure shows its message as a toast here instead of going
                    // through onApiError.
                    view.showToast(msg);
                }
            }
        });
    }
}
