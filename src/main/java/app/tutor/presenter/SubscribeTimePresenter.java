/*
 * Two ServiceApi calls serve a SubscribeTimeView. One lists a teacher's time slots for a uid and
 * type. The other books a slot through reserveService, with a bean wrapped by
 * RequestFactory.buildRequestBean. In both, a success status forwards the data as is, and any
 * other status or a transport failure goes to onApiError with an empty second argument. A null
 * view or null response stops either callback without reporting anything.
 */
package app.tutor.presenter;

import com.taldador.common.beans.HttpDataBean;
import com.taldador.xiaoka.tutor.entity.request.ReserveServiceParamBean;
import com.taldador.xiaoka.tutor.entity.service.ReserveServiceBean;
import com.taldador.xiaoka.tutor.entity.service.SubscribeTimeMainBean;

import java.util.List;

import app.common.RequestFactory;
import g.app.config.constants.StatusCode;
import g.app.config.net.ApiObserver;
import g.app.config.net.DefaultRetrofitClient;
import g.app.config.presenter.BasePresenter;
import network.api.ServiceApi;
import app.user.profile.view.SubscribeTimeView;

/**
 * Loads a teacher's bookable time slots and makes a booking, reporting to a SubscribeTimeView.
 */
public class SubscribeTimePresenter extends BasePresenter<SubscribeTimeView> {
  public SubscribeTimePresenter(SubscribeTimeView subscribeTimeView) {
    super(subscribeTimeView);
  }

  /**
   * uid and type are forwarded unchanged to getTeacherTimeSlots. The list of SubscribeTimeMainBean
   * handed to onSuccess may be null, because only the status is checked.
   */
  public void loadSubscribeTimes(String uid, String type) {
    subscribe(DefaultRetrofitClient.getInstance().createService(ServiceApi.class)
        .getTeacherTimeSlots(uid, type),
        new ApiObserver<HttpDataBean<List<SubscribeTimeMainBean>>>(view, false) {
          @Override
          public void onSuccess(HttpDataBean<List<SubscribeTimeMainBean>> listHttpDataBean) {
            if (view == null) return;
            if (listHttpDataBean != null) {
              if (listHttpDataBean.getStatus().equals(StatusCode.CODE_SUCCESS)) {
                view.onSuccess(listHttpDataBean.getData());
              } else {
                view.onApiError(listHttpDataBean.getMessage(), "");
              }
            }
          }

          @Override
          public void onFailure(String error) {
            if (view != null) {
              view.onApiError(error, "");
            }
          }
        });
  }

  /**
   * Calls the same reserveService endpoint as ServiceDetailsPresenter. Here success needs only status
   * "0", so null data can reach showReserveResult.
   */
  public void reserveSubscribe(ReserveServiceParamBean bean) {
    subscribe(DefaultRetrofitClient.getInstance().createService(ServiceApi.class)
        .reserveService(RequestFactory.buildRequestBean(bean)),
        new ApiObserver<HttpDataBean<ReserveServiceBean>>(view, true) {
          @Override
          public void onSuccess(HttpDataBean<ReserveServiceBean> httpDataBean) {
            if (view == null) return;
            if (httpDataBean != null) {
              if (httpDataBean.getStatus().equals(StatusCode.CODE_SUCCESS)) {
                view.showReserveResult(httpDataBean.getData());
              } else {
                // A booking the server rejects reaches the view through onApiError, the same
                // callback a transport failure uses, so the callback alone does not tell the two
                // apart.
                view.onApiError(httpDataBean.getMessage(), "");
              }
            }
          }

          @Override
          public void onFailure(String error) {
            if (view != null) {
              view.onApiError(error, "");
            }
          }
        });
  }
}
