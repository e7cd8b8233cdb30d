/*
 * Two ServiceApi queries share one ServiceRecordView: a status lookup by account id and a paged
 * record log by uid. They differ in how strict success is. The status path checks only the status
 * and shows rejections as toasts. The record path also requires non-null data and routes
 * rejections to onApiError. A null view or null response ends either callback without any report.
 */
package app.tutor.presenter;

import com.taldador.common.beans.HttpDataBean;
import com.taldador.xiaoka.tutor.entity.service.ServiceRecordMainBean;

import g.app.config.constants.StatusCode;
import g.app.config.net.ApiObserver;
import g.app.config.net.DefaultRetrofitClient;
import g.app.config.presenter.BasePresenter;
import network.api.ServiceApi;
import app.user.profile.view.ServiceRecordView;

/**
 * Reports a user's service count and paged service records to a ServiceRecordView.
 */
public class ServiceRecordPresenter extends BasePresenter<ServiceRecordView> {
  public ServiceRecordPresenter(ServiceRecordView serviceRecordView) {
    super(serviceRecordView);
  }

  /**
   * accid is passed unchanged to getServiceStatus; the Integer in the reply goes straight to
   * showServiceStatus.
   */
  public void queryServiceStatus(String accid) {
    subscribe(DefaultRetrofitClient.getInstance().createService(ServiceApi.class)
        .getServiceStatus(accid), new ApiObserver<HttpDataBean<Integer>>(view, true) {
      @Override
      public void onSuccess(HttpDataBean<Integer> integerHttpDataBean) {
        if (view == null) return;
        if (integerHttpDataBean != null) {
          // Data is not null-checked on this path, so a null Integer can reach showServiceStatus.
          if (integerHttpDataBean.getStatus().equals(StatusCode.CODE_SUCCESS)) {
            view.showServiceStatus(integerHttpDataBean.getData());
          } else {
            view.showToast(integerHttpDataBean.getMessage());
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
   * page and size are forwarded as given; for example, page 2 with size 10 asks the server for
   * that page of 10 records. No bounds are checked here, and the presenter keeps no paging state,
   * so the caller tracks the current page.
   */
  public void loadServiceRecords(String uid, int page, int size) {
    subscribe(DefaultRetrofitClient.getInstance().createService(ServiceApi.class)
            .getServiceRecordLog(uid, page, size),
        new ApiObserver<HttpDataBean<ServiceRecordMainBean>>(view, false) {
          @Override
          public void onSuccess(HttpDataBean<ServiceRecordMainBean> httpDataBean) {
            if (view == null) return;
            if (httpDataBean != null) {
              if (httpDataBean.getData() != null && httpDataBean.getStatus().equals(StatusCode.CODE_SUCCESS)) {
                view.onSuccess(httpDataBean.getData());
              } else {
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
