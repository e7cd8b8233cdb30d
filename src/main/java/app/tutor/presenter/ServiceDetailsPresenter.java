/*
 * Both methods call ServiceApi through the default Retrofit service and report to the
 * ServiceDetailsView held by BasePresenter. The detail query passes coordinates as strings, while
 * the booking wraps its parameter bean with RequestFactory.buildRequestBean. A result reaches
 * onSuccess only when its data is non-null and its status is the success code. Anything else goes
 * to onApiError with the server message.
 */
package app.tutor.presenter;

import com.taldador.common.beans.HttpDataBean;
import com.taldador.xiaoka.tutor.entity.request.ReserveServiceParamBean;
import com.taldador.xiaoka.tutor.entity.service.ReserveServiceBean;
import com.taldador.xiaoka.tutor.entity.service.ServiceDetailsBean;

import app.common.RequestFactory;
import g.app.config.constants.StatusCode;
import g.app.config.net.ApiObserver;
import g.app.config.net.DefaultRetrofitClient;
import g.app.config.presenter.BasePresenter;
import network.api.ServiceApi;
import app.user.profile.view.ServiceDetailsView;

/**
 * Loads service details and books a service, reporting both to a ServiceDetailsView.
 */
public class ServiceDetailsPresenter extends BasePresenter<ServiceDetailsView> {
  public ServiceDetailsPresenter(ServiceDetailsView serviceDetailsView) {
    super(serviceDetailsView);
  }

  /**
   * longitude and latitude go to getServiceDetail unchanged, as strings; no parsing or range check
   * happens here.
   */
  public void loadServiceDetails(String longitude, String latitude) {
    subscribe(DefaultRetrofitClient.getInstance().createService(ServiceApi.class)
        .getServiceDetail(longitude, latitude),
        new ApiObserver<HttpDataBean<ServiceDetailsBean>>(view, true) {
          @Override
          public void onSuccess(HttpDataBean<ServiceDetailsBean> bean) {
            if (view == null) return;
            if (bean != null) {
              // A response with the success status but no data counts as an error and is reported
              // with whatever message the server sent.
              if (bean.getData() != null && bean.getStatus().equals(StatusCode.CODE_SUCCESS)) {
                view.onSuccess(bean.getData());
              } else {
                // Rejections go to onApiError rather than a toast, so server messages and
                // transport errors reach the view through one callback.
                view.onApiError(bean.getMessage(), "");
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
   * Applies the same data-and-status test as loadServiceDetails. A rejection and a transport
   * failure both end in onApiError with an empty second argument.
   */
  public void reserveService(ReserveServiceParamBean bean) {
    subscribe(DefaultRetrofitClient.getInstance().createService(ServiceApi.class)
        .reserveService(RequestFactory.buildRequestBean(bean)),
        new ApiObserver<HttpDataBean<ReserveServiceBean>>(view, false) {
          @Override
          public void onSuccess(HttpDataBean<ReserveServiceBean> reserveServiceBeanHttpDataBean) {
            if (view == null) return;
            if (reserveServiceBeanHttpDataBean != null) {
              if (reserveServiceBeanHttpDataBean.getData() != null && reserveServiceBeanHttpDataBean.getStatus()
                  .equals(StatusCode.CODE_SUCCESS)) {
                view.onSuccess(reserveServiceBeanHttpDataBean.getData());
              } else {
                view.onApiError(reserveServiceBeanHttpDataBean.getMessage(), "");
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
