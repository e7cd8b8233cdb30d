/*
 * Loads chat user records for a list of strings and queries a service status for one account id,
 * each through ServiceApi and subscribe. Both handlers skip a null view or a null response. They
 * test only the status against StatusCode.CODE_SUCCESS, so null data can reach the view. Failures
 * reported by the observer go to onApiError in both methods.
 */
package app.tutor.presenter;

import com.taldador.common.beans.HttpDataBean;
import com.taldador.xiaoka.tutor.entity.im.IMChatUserBean;

import app.common.RequestFactory;
import g.app.config.constants.StatusCode;
import g.app.config.net.ApiObserver;
import g.app.config.net.DefaultRetrofitClient;
import g.app.config.presenter.BasePresenter;
import network.api.ServiceApi;
import app.user.profile.view.ChatUserView;

import java.util.List;

/**
 * Presenter bound to a ChatUserView; each method subscribes one request and routes its result back
 * to the view.
 */
public class ChatUserPresenter extends BasePresenter<ChatUserView> {
    public ChatUserPresenter(ChatUserView view) {
        super(view);
    }

    /**
     * The string list is wrapped by RequestFactory.buildRequestBean and sent as the request body;
     * the observer is built with false, unlike queryServiceStatus.
     */
    public void loadChatUsers(List<String> param) {
        subscribe(DefaultRetrofitClient.getInstance().createService(ServiceApi.class).getImChatUserList(RequestFactory.buildRequestBean(param)), new ApiObserver<HttpDataBean<List<IMChatUserBean>>>(view, false) {
            @Override
            public void onSuccess(HttpDataBean<List<IMChatUserBean>> resultBean) {
                if (view == null || resultBean == null) {
                    return;
                }
                // Data is not checked, so an empty or null list is passed to onSuccess whenever
                // the status matches.
                if (resultBean.getStatus().equals(StatusCode.CODE_SUCCESS)) {
                    view.onSuccess(resultBean.getData());
                } else {
                    view.onApiError(resultBean.getMessage(), "");
                }
            }

            @Override
            public void onFailure(String apiException) {
                if (view != null) {
                    view.onApiError(apiException, "");
                }
            }
        });
    }


    /**
     * Takes accid as a raw string. Status "0" sends the integer to showServiceStatus, while other
     * statuses show the message as a toast, not as an API error.
     */
    public void queryServiceStatus(String accid) {
        subscribe(DefaultRetrofitClient.getInstance().createService(ServiceApi.class).getServiceStatus(accid), new ApiObserver<HttpDataBean<Integer>>(view, true) {
            @Override
            public void onSuccess(HttpDataBean<Integer> resultBean) {
                if (view == null || resultBean == null) {
                    return;
                }
                // A null Integer in a successful response still goes to showServiceStatus, because
                // only the status is tested.
                if (resultBean.getStatus().equals(StatusCode.CODE_SUCCESS)) {
                    view.showServiceStatus(resultBean.getData());
                } else {
                    view.showToast(resultBean.getMessage());
                }
            }

            @Override
            public void onFailure(String apiException) {
                if (view != null) {
                    view.onApiError(apiException, "");
                }
            }
        });
    }
}
