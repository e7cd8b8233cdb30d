/*
 * Fetches the clock-ranking banner from UserRankingApi and reports page visits through MiscApi.
 * Both use DefaultRetrofitClient's default service and an ApiObserver bound to the
 * RankingBannerView. The banner request sends no body, while the visit report wraps its bean with
 * RequestFactory.buildRequestBean.
 */
package app.tutor.presenter;

import com.taldador.common.beans.HttpDataBean;
import com.taldador.xiaoka.tutor.entity.RankingBanner;
import com.taldador.xiaoka.tutor.entity.login.AppUpDataBean;
import com.taldador.xiaoka.tutor.entity.request.ColletPageAccessBean;

import app.common.RequestFactory;
import g.app.config.constants.StatusCode;
import g.app.config.net.ApiObserver;
import g.app.config.net.DefaultRetrofitClient;
import g.app.config.presenter.BasePresenter;
import network.api.MiscApi;
import network.api.UserRankingApi;
import app.user.profile.view.RankingBannerView;

/**
 * Holds no state beyond the view kept by BasePresenter; each method call builds a fresh service
 * and observer.
 */
public class RankingBannerPresenter extends BasePresenter<RankingBannerView> {
  public RankingBannerPresenter(RankingBannerView view) {
    super(view);
  }

  /**
   * Success passes the banner data to showRankingBanner. Any other status shows the server message as a
   * toast.
   */
  public void loadRankingBanners() {
    subscribe(
        DefaultRetrofitClient.getInstance().createService(UserRankingApi.class)
            .getClockRankingBanner(), new ApiObserver<HttpDataBean<RankingBanner>>(view, false) {
          @Override
          public void onSuccess(HttpDataBean<RankingBanner> httpDataBean) {
            // A null view ends handling so nothing below touches it; a null response is dropped
            // without any toast.
            if (view == null) return;
            if (httpDataBean != null) {
              if (httpDataBean.getStatus().equals(StatusCode.CODE_SUCCESS)) {
                // Only the status is checked, so null banner data can reach showRankingBanner.
                view.showRankingBanner(httpDataBean.getData());
              } else {
                view.showToast(httpDataBean.getMessage());
              }
            }
          }

          @Override
          public void onFailure(String error) {
            if (view != null) {
              // A transport failure is shown as a toast of the error text rather than going
              // through onApiError.
              view.showToast(error);
            }
          }
        });
  }

  public void collectPageAccess(ColletPageAccessBean bean) {
    subscribe(DefaultRetrofitClient.getInstance().createService(MiscApi.class)
        .collectPageAccess(RequestFactory.buildRequestBean(bean)),
        new ApiObserver<HttpDataBean<AppUpDataBean>>(view, false) {
          @Override
          public void onSuccess(HttpDataBean<AppUpDataBean> httpDataBean) {
            if (view == null) return;
            if (httpDataBean != null) {
              httpDataBean.getData();
            }
          }

          @Override
          public void onFailure(String error) {
          }
        });
  }
}
