/*
 * Each public method sends one request through DefaultRetrofitClient, subscribes an ApiObserver to
 * it, and routes the outcome to the AccountView kept by BasePresenter. The account list and the
 * account switch go to Environment.OPEN_BASE_URL. Detail lookup and token sign-in use the client's
 * default service and first wrap their bean argument with RequestFactory.buildRequestBean. In
 * every callback a null view ends handling. Server rejections become toasts of the server message,
 * and transport failures go to onApiError.
 */
package app.tutor.presenter;

import com.taldador.common.beans.HttpDataBean;
import com.taldador.xiaoka.tutor.entity.login.LoginInfoBean;
import com.taldador.xiaoka.tutor.entity.request.AccountUidListBean;
import com.taldador.xiaoka.tutor.entity.request.TokenBean;
import com.taldador.xiaoka.tutor.entity.user.AccountDetailBean;
import com.taldador.xiaoka.tutor.entity.user.AccountListBean;
import com.taldador.xiaoka.tutor.entity.user.SwitchAccountBean;

import java.util.List;

import app.common.RequestFactory;
import g.app.config.constants.Environment;
import g.app.config.constants.StatusCode;
import g.app.config.net.ApiObserver;
import g.app.config.net.DefaultRetrofitClient;
import g.app.config.presenter.BasePresenter;
import network.api.AccountApi;
import network.api.LoginApi;
import app.user.profile.view.AccountView;

/**
 * Account listing, detail lookup, switching and token sign-in for an AccountView.
 */
public class AccountPresenter extends BasePresenter<AccountView> {
  public AccountPresenter(AccountView accountView) {
    super(accountView);
  }

  public void loadAccountList(String appKey, String userName) {
    subscribe(DefaultRetrofitClient.getInstance()
            .createServiceWithUrl(AccountApi.class, Environment.OPEN_BASE_URL)
            .queryAccountList(appKey, userName),
        new ApiObserver<HttpDataBean<AccountListBean>>(view, true) {
          @Override
          public void onSuccess(HttpDataBean<AccountListBean> listHttpDataBean) {
            // A null view ends handling here, so no later line in this callback dereferences it;
            // the same guard opens every callback in the class.
            if (view == null) return;
            // A null response produces no callback at all, neither onSuccess nor a toast.
            if (listHttpDataBean != null) {
              // Both conditions must hold. A success status with null data falls to the else
              // branch and shows the server message as a toast instead of calling onSuccess.
              if (listHttpDataBean.getStatus().equals(StatusCode.CODE_SUCCESS)
                  && listHttpDataBean.getData() != null) {
                view.onSuccess(listHttpDataBean.getData());
              } else {
                view.showToast(listHttpDataBean.getMessage());
              }
            }
          }

          @Override
          public void onFailure(String error) {
            if (view != null) {
              // A transport failure carries only the error text; the second argument to onApiError
              // is an empty string everywhere in this class.
              view.onApiError(error, "");
            }
          }
        });
  }

  /**
   * Unlike loadAccountList, the request body is built from a bean through RequestFactory and goes
   * to the default base URL. The reply is a list of details handed to the view's onSuccess.
   */
  public void loadAccountDetails(AccountUidListBean bean) {
    subscribe(DefaultRetrofitClient.getInstance()
            .createService(AccountApi.class)
            .queryAccountDetailList(RequestFactory.buildRequestBean(bean)),
        new ApiObserver<HttpDataBean<List<AccountDetailBean>>>(view, true) {
          @Override
          public void onSuccess(HttpDataBean<List<AccountDetailBean>> listHttpDataBean) {
            if (view == null) return;
            if (listHttpDataBean != null) {
              if (listHttpDataBean.getStatus().equals(StatusCode.CODE_SUCCESS)
                  && listHttpDataBean.getData() != null) {
                view.onSuccess(listHttpDataBean.getData());
              } else {
                view.showToast(listHttpDataBean.getMessage());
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
   * Only the status is checked here, so a success response with null data still reaches onSuccess.
   */
  public void switchAccount(String userId) {
    subscribe(DefaultRetrofitClient.getInstance()
            .createServiceWithUrl(AccountApi.class,Environment.OPEN_BASE_URL)
            .switchAccount(userId),
        new ApiObserver<HttpDataBean<SwitchAccountBean>>(view, true) {
          @Override
          public void onSuccess(HttpDataBean<SwitchAccountBean> switchAccountBeanHttpDataBean) {
            if (view == null) return;
            if (switchAccountBeanHttpDataBean != null) {
              if (switchAccountBeanHttpDataBean.getStatus().equals(StatusCode.CODE_SUCCESS)) {
                view.onSuccess(switchAccountBeanHttpDataBean.getData());
              } else {
                view.showToast(switchAccountBeanHttpDataBean.getMessage());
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

  public void loginWithToken(TokenBean bean) {
    subscribe(DefaultRetrofitClient.getInstance().createService(LoginApi.class)
            .synchronizeUserInfo(RequestFactory.buildRequestBean(bean)),
        new ApiObserver<HttpDataBean<LoginInfoBean>>(view, true) {
          @Override
          public void onSuccess(HttpDataBean<LoginInfoBean> tokenBeanHttpDataBean) {
            if (view == null) return;
            if (tokenBeanHttpDataBean != null) {
              if (tokenBeanHttpDataBean.getStatus().equals(StatusCode.CODE_SUCCESS)) {
                view.onSuccess(tokenBeanHttpDataBean.getData());
              } else {
                view.showToast(tokenBeanHttpDataBean.getMessage());
              }
            } else {
              // Only this method in the class reacts to a null response, showing a fixed
              // system-error toast instead of staying silent.
              view.showToast("系统异常!");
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
