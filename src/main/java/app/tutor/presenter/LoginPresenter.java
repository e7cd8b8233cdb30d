/*
 * Runs each login route and fetches SMS and image verification codes, with each method making one
 * request whose reply goes to the LoginView. The routes are test parameters, phone binding, WeChat
 * binding and login, SMS-code login and token sync. Each call comes from the DefaultRetrofitClient
 * singleton, and beans are turned into a RequestJsonBean by RequestFactory where a body is sent.
 * Every request goes with an ApiObserver built with true to the inherited subscribe. The SMS and
 * image-code paths are chained: some rejected SMS requests start loadImageCode, whose result
 * returns through showVerifyCode. Successful logins end in showLoginInfo and transport failures
 * end in onApiError.
 */
package app.tutor.presenter;

import com.taldador.common.beans.HttpDataBean;
import com.taldador.common.beans.RequestJsonBean;
import com.taldador.xiaoka.tutor.entity.login.ImgCodeBean;
import com.taldador.xiaoka.tutor.entity.login.LoginInfoBean;
import com.taldador.xiaoka.tutor.entity.login.TzLoginInfoBean;
import com.taldador.xiaoka.tutor.entity.request.BindPhoneBean;
import com.taldador.xiaoka.tutor.entity.request.LoginTestParamBean;
import com.taldador.xiaoka.tutor.entity.request.TokenBean;

import app.user.profile.view.LoginView;
import g.app.config.constants.Environment;
import g.app.config.constants.StatusCode;
import g.app.config.net.ApiObserver;
import g.app.config.net.DefaultRetrofitClient;
import g.app.config.presenter.BasePresenter;
import app.common.RequestFactory;
import network.api.LoginApi;

import io.reactivex.Observable;

import java.util.Map;

/**
 * Presenter for the login screens, reporting to one LoginView. A response counts as success only
 * when its status string equals "0"; any other status is shown through the view instead.
 */
public class LoginPresenter extends BasePresenter<LoginView> {
    public LoginPresenter(LoginView view) {
        super(view);
    }

    /**
     * 测试登录接口
     */
    public void loginWithTestParams(LoginTestParamBean paramBean) {
        // The test-parameter bean becomes a RequestJsonBean and is posted to loginByAuditConfig on
        // the default base URL.
        RequestJsonBean maps = RequestFactory.buildRequestBean(paramBean);
        Observable<HttpDataBean<LoginInfoBean>> observable = DefaultRetrofitClient.getInstance()
                .createService(LoginApi.class).loginByAuditConfig(maps);

        subscribe(observable, new ApiObserver<HttpDataBean<LoginInfoBean>>(view, true) {
            @Override
            public void onSuccess(HttpDataBean<LoginInfoBean> httpDataBean) {
                if (view == null) {
                    return;
                }
                // A null body here is not silent, because the user gets a fixed toast string. The
                // same holds in bindPhone, bindWechatPhone, the WeChat and SMS-code logins and
                // loginWithToken, but not in sendSmsCode or loadImageCode.
                if (httpDataBean == null) {
                    view.showToast("系统异常!");
                    return;
                }
                // The data is not checked, so a success status hands whatever LoginInfoBean
                // arrived, possibly null, to showLoginInfo.
                if (httpDataBean.getStatus().equals(StatusCode.CODE_SUCCESS)) {
                    view.showLoginInfo(httpDataBean.getData());
                } else {
                    view.showToast(httpDataBean.getMessage());
                }
            }

            @Override
            public void onFailure(String msg) {
                if (view != null) {
                    view.onApiError(msg, "");
                }
            }
        });
    }

    /**
     * 绑定手机号
     */
    public void bindPhone(BindPhoneBean paramBean) {
        // Success data is the Boolean from changeMobile. It goes to showLoginInfo unchecked, so
        // it may be null.
        RequestJsonBean params = RequestFactory.buildRequestBean(paramBean);
        // changeMobile receives the RequestJsonBean built from the BindPhoneBean above.
        Observable<HttpDataBean<Boolean>> observable = DefaultRetrofitClient.getInstance()
                .createService(LoginApi.class).changeMobile(params);
        subscribe(observable, new ApiObserver<HttpDataBean<Boolean>>(view, true) {
            @Override
            public void onSuccess(HttpDataBean<Boolean> httpDataBean) {
                if (view == null) {
                    return;
                }
                if (httpDataBean == null) {
                    view.showToast("系统异常!");
                    return;
                }
                if (httpDataBean.getStatus().equals(StatusCode.CODE_SUCCESS)) {
                    view.showLoginInfo(httpDataBean.getData());
                } else {
                    view.showToast(httpDataBean.getMessage());
                }
            }

            @Override
            public void onFailure(String msg) {
                if (view != null) {
                    view.onApiError(msg, "");
                }
            }
        });
    }

    /**
     * The code, WeChat, SMS-code login, SMS and image-code calls go to Environment.OPEN_BASE_URL. The
     * test-param, phone-binding and token calls use the client's default base URL.
     */
    public void bindWechatPhone(String phone, String code, String ticket) {
        // phone, code and ticket go unchanged to bindWechatPhone. The reply is a TzLoginInfoBean
        // rather than a LoginInfoBean, yet it reaches the same showLoginInfo.
        Observable<HttpDataBean<TzLoginInfoBean>> observable = DefaultRetrofitClient.getInstance()
                .createServiceWithUrl(LoginApi.class, Environment.OPEN_BASE_URL).bindWechatPhone(phone, code, ticket);
        subscribe(observable, new ApiObserver<HttpDataBean<TzLoginInfoBean>>(view, true) {
            @Override
            public void onSuccess(HttpDataBean<TzLoginInfoBean> httpDataBean) {
                if (view == null) {
                    return;
                }
                if (httpDataBean == null) {
                    view.showToast("系统异常!");
                    return;
                }
                if (httpDataBean.getStatus().equals(StatusCode.CODE_SUCCESS)) {
                    view.showLoginInfo(httpDataBean.getData());
                } else {
                    view.showToast(httpDataBean.getMessage());
                }
            }

            @Override
            public void onFailure(String msg) {
                if (view != null) {
                    view.onApiError(msg, "");
                }
            }
        });
    }

    /**
     * Exchanges a WeChat code for a login on the open base URL.
     */
    public void loginWithWechat(String code) {
        Observable<HttpDataBean<TzLoginInfoBean>> observable = DefaultRetrofitClient.getInstance()
                .createServiceWithUrl(LoginApi.class, Environment.OPEN_BASE_URL).loginByWechat(code);
        subscribe(observable, new ApiObserver<HttpDataBean<TzLoginInfoBean>>(view, true) {
            @Override
            public void onSuccess(HttpDataBean<TzLoginInfoBean> httpDataBean) {
                if (view == null) {
                    return;
                }

                if (httpDataBean == null) {
                    view.showToast("系统异常!");
                    return;
                }
                // There are three outcomes. Status "0" logs in, and STATUS_V1010 passes the server
                // message to showWechatUnbound instead of a toast. Any other status becomes a
                // toast. This is the only login call with a third outcome.
                if (httpDataBean.getStatus().equals(StatusCode.CODE_SUCCESS)) {
                    view.showLoginInfo(httpDataBean.getData());
                } else if (httpDataBean.getStatus().equals(StatusCode.STATUS_V1010)) {
                    view.showWechatUnbound(httpDataBean.getMessage());
                } else {
                    view.showToast(httpDataBean.getMessage());
                }
            }

            @Override
            public void onFailure(String msg) {
                if (view != null) {
                    view.onApiError(msg, "");
                }
            }
        });
    }

    /**
     * phone and code go unchanged to loginByPhone on the open base URL.
     */
    public void loginWithSmsCode(String phone, String code) {
        Observable<HttpDataBean<TzLoginInfoBean>> observable = DefaultRetrofitClient
                .getInstance().createServiceWithUrl(LoginApi.class, Environment.OPEN_BASE_URL)
                .loginByPhone(phone, code);

        subscribe(observable, new ApiObserver<HttpDataBean<TzLoginInfoBean>>(view, true) {
            @Override
            public void onSuccess(HttpDataBean<TzLoginInfoBean> httpDataBean) {
                if (view == null) {
                    return;
                }
                if (httpDataBean == null) {
                    view.showToast("系统异常!");
                    return;
                }
                if (httpDataBean.getStatus().equals(StatusCode.CODE_SUCCESS)) {
                    view.showLoginInfo(httpDataBean.getData());
                } else {
                    // Unlike the other login calls, a rejected SMS-code login goes to onApiError.
                    // That is the same callback a network failure reaches, so the view sees both
                    // through one path.
                    view.onApiError(httpDataBean.getMessage(), "");
                }
            }

            @Override
            public void onFailure(String msg) {
                if (view != null) {
                    view.onApiError(msg, "");
                }
            }
        });
    }

    /**
     * The map is sent as given to getSmsCode. The untyped HttpDataBean carries no data to use, so
     * on success the view gets only the message string through showVerifyCode.
     */
    public void sendSmsCode(Map<String, Object> map) {
        Observable<HttpDataBean> observable = DefaultRetrofitClient.getInstance()
                .createServiceWithUrl(LoginApi.class, Environment.OPEN_BASE_URL).getSmsCode(map);
        subscribe(observable, new ApiObserver<HttpDataBean>(view, true) {
            @Override
            public void onSuccess(HttpDataBean httpDataBean) {
                if (view == null) {
                    return;
                }
                if (httpDataBean == null) {
                    return;
                }
                // V1027 and V1028 both ask for a fresh image code
                if (httpDataBean.getStatus().equals(StatusCode.CODE_SUCCESS)) {
                    view.showVerifyCode(httpDataBean.getMessage());
                } else if (httpDataBean.getStatus().equals(StatusCode.STATUS_V1027)) {
                    // V1027 starts a new image-code request with no message shown. V1028 below
                    // first toasts the server message. Either way loadImageCode starts a second,
                    // independent request, and its result arrives later.
                    loadImageCode();
                } else if (httpDataBean.getStatus().equals(StatusCode.STATUS_V1028)) {
                    view.showToast(httpDataBean.getMessage());
                    loadImageCode();
                } else {
                    view.showToast(httpDataBean.getMessage());
                }
            }

            @Override
            public void onFailure(String msg) {
                if (view != null) {
                    view.onApiError(msg, "");
                }
            }
        });
    }

    /**
     * 获取图形验证码
     */
    public void loadImageCode() {
        // Also triggered by sendSmsCode when the server asks for a new image code. The
        // ImgCodeBean reaches the view through showVerifyCode, the same method that receives the SMS
        // success message.
        Observable<HttpDataBean<ImgCodeBean>> observable = DefaultRetrofitClient.getInstance()
                .createServiceWithUrl(LoginApi.class, Environment.OPEN_BASE_URL).getImageCode();

        subscribe(observable, new ApiObserver<HttpDataBean<ImgCodeBean>>(view, true) {
            @Override
            public void onSuccess(HttpDataBean<ImgCodeBean> httpDataBean) {
                if (view == null) {
                    return;
                }
                if (httpDataBean == null) {
                    return;
                }
                // Only the status is checked, so a null ImgCodeBean can reach showVerifyCode.
                if (httpDataBean.getStatus().equals(StatusCode.CODE_SUCCESS)) {
                    view.showVerifyCode(httpDataBean.getData());
                } else {
                    view.showToast(httpDataBean.getMessage());
                }
            }

            @Override
            public void onFailure(String msg) {
                if (view != null) {
                    view.onApiError(msg, "");
                }
            }
        });
    }

    /**
     * The token bean is built into a RequestJsonBean and posted to synchronizeUserInfo on the
     * default base URL. The reply is handled as in loginWithTestParams.
     */
    public void loginWithToken(TokenBean paramBean) {
        RequestJsonBean params = RequestFactory.buildRequestBean(paramBean);
        Observable<HttpDataBean<LoginInfoBean>> observable = DefaultRetrofitClient.getInstance()
                .createService(LoginApi.class).synchronizeUserInfo(params);
        subscribe(observable, new ApiObserver<HttpDataBean<LoginInfoBean>>(view, true) {
            @Override
            public void onSuccess(HttpDataBean<LoginInfoBean> httpDataBean) {
                if (view == null) {
                    return;
                }
                if (httpDataBean == null) {
                    view.showToast("系统异常!");
                    return;
                }
                if (httpDataBean.getStatus().equals(StatusCode.CODE_SUCCESS)) {
                    view.showLoginInfo(httpDataBean.getData());
                } else {
                    view.showToast(httpDataBean.getMessage());
                }
            }

            @Override
            public void onFailure(String msg) {
                if (view != null) {
                    view.onApiError(msg, "");
                }
            }
        });
    }
}
