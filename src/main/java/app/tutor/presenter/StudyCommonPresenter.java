/*
 * Requests the audit config from LoginApi.getAuditConfig and delivers its data to showCommonData
 * on the CommonDataView. Only a response carrying the success status reaches the view.
 */
package app.tutor.presenter;

import android.text.TextUtils;

import com.taldador.common.beans.HttpDataBean;
import com.taldador.xiaoka.tutor.entity.study.CommonBean;

import g.app.config.constants.StatusCode;
import g.app.config.net.ApiObserver;
import g.app.config.net.DefaultRetrofitClient;
import g.app.config.presenter.BasePresenter;
import network.api.LoginApi;
import app.user.profile.view.CommonDataView;

/**
 * Loads the audit config through LoginApi and hands it to a CommonDataView.
 */
public class StudyCommonPresenter extends BasePresenter<CommonDataView> {
  public StudyCommonPresenter(CommonDataView view) {
    super(view);
  }

  public void loadCommonData() {
    subscribe(
        DefaultRetrofitClient.getInstance().createService(LoginApi.class).getAuditConfig(),
        new ApiObserver<HttpDataBean<CommonBean>>(view, false) {
          @Override
          public void onSuccess(HttpDataBean<CommonBean> commonBeanHttpDataBean) {
            if (view == null) return;
            if (commonBeanHttpDataBean != null) {
              // The isEmpty test runs first, so a null or empty status counts as unsuccessful
              // instead of reaching equals. Any other non-success status is dropped without a
              // toast.
              if (!TextUtils.isEmpty(commonBeanHttpDataBean.getStatus()) && commonBeanHttpDataBean.getStatus()
                  .equals(StatusCode.CODE_SUCCESS)) {
                view.showCommonData(commonBeanHttpDataBean.getData());
              }
            }
          }

          @Override
          public void onFailure(String error) {

          }
        });
  }
}
