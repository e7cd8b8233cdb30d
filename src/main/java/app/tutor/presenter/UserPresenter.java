/*
 * Each method calls one service through DefaultRetrofitClient and reports to the UserView held by
 * BasePresenter. loadProvinces reaches UserRankingApi at a base URL chosen by
 * AppRestarter.isCustomUrlEnabled and receives a bare list. loadUserInfo and updateUserInfo use
 * the default base URL and the usual status-carrying envelope. uploadFile sends a multipart part
 * to FileApi and maps one specific server message to a dedicated upload error. Every callback
 * stops once the view is null.
 */
package app.tutor.presenter;

import android.text.TextUtils;

import com.taldador.common.beans.HttpDataBean;
import com.taldador.xiaoka.tutor.entity.citydata.ProvinceDTO;
import com.taldador.xiaoka.tutor.entity.user.UserCustomInfoBean;

import java.util.List;

import app.common.RequestFactory;
import core.base.util.app.AppRestarter;
import g.app.config.constants.Environment;
import g.app.config.constants.StatusCode;
import g.app.config.net.ApiObserver;
import g.app.config.net.DefaultRetrofitClient;
import g.app.config.presenter.BasePresenter;
import network.api.FileApi;
import network.api.UserRankingApi;
import app.user.profile.view.UserView;
import okhttp3.MultipartBody;
import retrofit2.http.Part;

/**
 * Area data, user profile read and write, and file upload, reporting to a UserView.
 */
public class UserPresenter extends BasePresenter<UserView> {
  public UserPresenter(UserView userView) {
    super(userView);
  }

  /**
   * Uses its own fixed base URL (the configured server while a custom URL is set), and the response is a bare list, not an HttpDataBean, so there is
   * no status check. A null or empty list shows nothing and raises no error.
   */
  public void loadProvinces() {
    // The URL choice is evaluated on every call, so a change to the custom-URL setting applies to
    // the next load without rebuilding the presenter.
    subscribe(
        DefaultRetrofitClient.getInstance()
            .createServiceWithUrl(UserRankingApi.class, AppRestarter.isCustomUrlEnabled() ? Environment.SUB_BASE_URL : "https://assets.example")
            .getChinaAreaData(), new ApiObserver<List<ProvinceDTO>>(view, false) {
          @Override
          public void onSuccess(List<ProvinceDTO> provinceDTOS) {
            if (view == null) return;
            if (provinceDTOS != null && provinceDTOS.size() > 0) {
              view.showProvinces(provinceDTOS);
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

  public void loadUserInfo() {
    subscribe(
        DefaultRetrofitClient.getInstance().createService(UserRankingApi.class)
            .getUserCustomInfo(), new ApiObserver<HttpDataBean<UserCustomInfoBean>>(view, false) {
          @Override
          public void onSuccess(HttpDataBean<UserCustomInfoBean> userCustomInfoBeanHttpDataBean) {
            if (view == null) return;
            if (userCustomInfoBeanHttpDataBean != null) {
              if (userCustomInfoBeanHttpDataBean.getStatus().equals(StatusCode.CODE_SUCCESS)) {
                view.onSuccess(userCustomInfoBeanHttpDataBean.getData());
              } else {
                view.showToast(userCustomInfoBeanHttpDataBean.getMessage());
              }
            } else {
              // Unlike loadProvinces, a null envelope here is reported as a fixed system-error
              // toast instead of being ignored.
              view.showToast("系统异常!");
              return;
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
   * The edited profile bean is wrapped by RequestFactory.buildRequestBean and saved. The server
   * answers with a Boolean, which goes to onSuccess whenever the status is the success code, even
   * if it is null or false.
   */
  public void updateUserInfo(UserCustomInfoBean bean) {
    subscribe(
        DefaultRetrofitClient.getInstance().createService(UserRankingApi.class)
            .saveUserCustomInfo(RequestFactory.buildRequestBean(bean)),
        new ApiObserver<HttpDataBean<Boolean>>(view, false) {
          @Override
          public void onSuccess(HttpDataBean<Boolean> booleanHttpDataBean) {
            if (view == null) return;
            if (booleanHttpDataBean != null) {
              if (booleanHttpDataBean.getStatus().equals(StatusCode.CODE_SUCCESS)) {
                view.onSuccess(booleanHttpDataBean.getData());
              } else {
                view.showToast(booleanHttpDataBean.getMessage());
              }
            } else {
              view.showToast("系统异常!");
              return;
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
   * folder is passed through to FileApi.uploadFile together with two fixed strings. The observer
   * gets a third argument, an in-progress upload label.
   */
  public void uploadFile(@Part MultipartBody.Part multiPartFile, String folder) {
    subscribe(
        DefaultRetrofitClient.getInstance().createService(FileApi.class)
            .uploadFile(multiPartFile, folder, "xiaoka", "study"),
        new ApiObserver<HttpDataBean<String>>(view, true, "上传中") {
          @Override
          public void onSuccess(HttpDataBean<String> stringHttpDataBean) {
            if (view == null) return;
            // Data is checked before the status, so a success status without a returned string is
            // handled as a failure below.
            if (stringHttpDataBean.getData() != null && stringHttpDataBean
                .getStatus().equals(StatusCode.CODE_SUCCESS)) {
              view.onSuccess(stringHttpDataBean.getData());
            } else {
              // When the server message equals the fixed system-error text, the view gets a
              // dedicated "upload failed, please upload again" message instead. Any other message
              // is passed through as is, including an empty or null one. The isEmpty test keeps a
              // null message from reaching equals.
              if (!TextUtils.isEmpty(stringHttpDataBean.getMessage()) && stringHttpDataBean.getMessage().
                  equals("系统异常!")) {
                view.onApiError("上传失败，请重新上传", "");
              } else {
                view.onApiError(stringHttpDataBean.getMessage(), "");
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
