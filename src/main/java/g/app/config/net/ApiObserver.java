/*
 * Turns each RxJava event of a network call into one onSuccess or onFailure call for subclasses,
 * and drives the view's loading indicator. onStart shows the indicator, and both onComplete and
 * onError hide it, since Rx delivers only one of those two. onNext checks the reply's status code,
 * and onError maps the exception type to a user-facing message. When the view is null, every UI
 * call is skipped.
 */
package g.app.config.net;

import com.google.gson.JsonParseException;
import com.taldador.common.beans.BaseException;
import com.taldador.common.beans.HttpDataBean;

import g.app.config.constants.StatusCode;
import g.app.config.presenter.BaseView;
import app.common.Logger;

import io.reactivex.observers.DisposableObserver;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.util.List;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;

import retrofit2.HttpException;

public abstract class ApiObserver<T> extends DisposableObserver<T> {


    /**
     * The observer shows and hides the loading indicator only when this is true and the view is
     * non-null.
     */
    public boolean showLoadingFlag;
    public BaseView baseView;
    public String loadingMessage;

    public ApiObserver(BaseView view, boolean showLoadingFlag) {
        this.baseView = view;
        this.showLoadingFlag = showLoadingFlag;
        // Default loading text, used when no message is passed.
        this.loadingMessage = "加载中";
    }

    public ApiObserver(BaseView view, boolean showLoadingFlag, String loadingMessage) {
        this.baseView = view;
        this.showLoadingFlag = showLoadingFlag;
        this.loadingMessage = loadingMessage;
    }

    // Called when the subscription starts
    @Override
    public void onStart() {
        if (baseView != null && showLoadingFlag) {
            baseView.showLoading(loadingMessage);
        }

    }

    @Override
    public void onComplete() {
        if (baseView != null && showLoadingFlag) {
            baseView.onHideLoading();
        }

    }

    @Override
    public void onError(Throwable e) {
        if (baseView != null && showLoadingFlag) {
            baseView.onHideLoading();
        }
        BaseException aiException;
        if (e == null) {
            aiException = new BaseException("系统异常!");
        } else if (e instanceof HttpException) {
            HttpException httpError = (HttpException) e;
            // A 401 also tells the view, passing the login-expired code and an empty message, so
            // it is handled like a server V108 status. 403 and 404 share one retry message.
            switch (httpError.code()) {
                case 401:
                    aiException = new BaseException(401, "网络异常，请检查网络连接");
                    if (baseView != null) {
                        baseView.onApiError("", StatusCode.CODE_LOGIN_EXPIRED);
                    }
                    break;
                case 403:
                case 404:
                    aiException = new BaseException("请求失败,请稍后重试", e);
                    break;
                default:
                    aiException = new BaseException("系统异常!", e);
                    break;
            }
            Logger.logError("==========================错误状态=" + httpError.code());
        } else if (e instanceof JsonParseException || e instanceof JSONException
                || e instanceof ParseException) {
            Logger.logError("=============解析错误==============");
            aiException = new BaseException("数据异常", e);
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            aiException = new BaseException("网络异常，请检查网络连接", e);
        } else if (e instanceof SSLHandshakeException) {
            aiException = new BaseException("证书验证失败", e);
        } else {
            aiException = new BaseException("系统异常!", e);
        }
        // Every branch sets aiException, so subclasses get exactly one onFailure carrying its
        // message.
        this.onFailure(aiException.getErrorMsg());
    }

    @Override
    public void onNext(T result) {
        if (null == result) {
            this.onFailure("");
            return;
        }
        // List replies carry no status wrapper, so they go straight to onSuccess. With no view
        // attached they are dropped without any callback.
        if (result instanceof List) {
            if (baseView != null) {
                this.onSuccess(result);
            }
            return;
        }
        // Any other non-null result is assumed to be an HttpDataBean.
        HttpDataBean data = (HttpDataBean) result;

        // Both checks use substring containment rather than equality. Login expiry is tested
        // first, and it only returns early when a view is attached; otherwise the reply falls
        // through to the success test.
        if (data.getStatus().contains(StatusCode.CODE_LOGIN_EXPIRED)) {
            if (baseView != null) {
                baseView.onApiError(StatusCode.MSG_LOGIN_EXPIRED, StatusCode.CODE_LOGIN_EXPIRED);
                return;
            }
        }
        if (data.getStatus().contains(StatusCode.CODE_SUCCESS)) {
            this.onSuccess(result);
        } else {
            this.onFailure(data.getMessage());
        }

    }

    public abstract void onSuccess(T result);

    public abstract void onFailure(String msg);


}
