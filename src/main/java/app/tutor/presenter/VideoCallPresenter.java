/*
 * Bundles four requests for a VideoCallView: the newest app version, a page-access report, a
 * call-state query and a video call request. Only loadAppUpdate and requestVideoCall pass results
 * on to the view. The report and the state query finish without any view call. loadAppUpdate turns
 * both of its failure paths into toasts, while requestVideoCall routes them to onApiError.
 */
package app.tutor.presenter;

import com.taldador.common.beans.HttpDataBean;
import com.taldador.xiaoka.tutor.entity.login.AppUpDataBean;
import com.taldador.xiaoka.tutor.entity.request.ColletPageAccessBean;
import com.tz.imkit.entity.VideoCallBean;
import com.tz.imkit.entity.VideoCallRequestBean;

import app.chat.view.call.api.VideoCallApi;
import app.common.RequestFactory;
import g.app.config.constants.StatusCode;
import g.app.config.net.ApiObserver;
import g.app.config.net.DefaultRetrofitClient;
import g.app.config.presenter.BasePresenter;
import network.api.MiscApi;
import app.user.profile.view.VideoCallView;

/**
 * Presenter for a VideoCallView covering the version check, page-access reports and video call
 * requests.
 */
public class VideoCallPresenter extends BasePresenter<VideoCallView> {
    public VideoCallPresenter(VideoCallView view) {
        super(view);
    }


    /**
     * Only the status is checked, so a null AppUpDataBean can reach onSuccess when the server
     * returns success without data.
     */
    public void loadAppUpdate() {
        subscribe(DefaultRetrofitClient.getInstance().createService(MiscApi.class).getNewestVersion(), new ApiObserver<HttpDataBean<AppUpDataBean>>(view, true) {
            @Override
            public void onSuccess(HttpDataBean<AppUpDataBean> resultBean) {
                if (view == null || resultBean == null) {
                    return;
                }
                if (resultBean.getStatus().equals(StatusCode.CODE_SUCCESS)) {
                    view.onSuccess(resultBean.getData());
                } else {
                    view.showToast(resultBean.getMessage());
                }
            }

            @Override
            public void onFailure(String apiException) {
                // Transport failures become a toast here, not an onApiError call as in
                // requestVideoCall.
                if (view != null) {
                    view.showToast(apiException);
                }
            }
        });
    }
    /**
     * Sends the wrapped page-access bean. The handlers read the response but pass nothing to the
     * view.
     */
    public void reportPageAccess(ColletPageAccessBean param) {

        subscribe(DefaultRetrofitClient.getInstance().createService(MiscApi.class).collectPageAccess(RequestFactory.buildRequestBean(param)), new ApiObserver<HttpDataBean<AppUpDataBean>>(view, false) {
            @Override
            public void onSuccess(HttpDataBean<AppUpDataBean> resultBean) {
                if (view == null) {
                    return;
                }
                if (resultBean != null) {
                    AppUpDataBean bean = resultBean.getData();
                }


            }


            @Override
            public void onFailure(String apiException) {
                if (view != null) {

                }
            }
        });
    }

    /**
     * Queries call state with both callbacks empty, so nothing is shown to the view (no loader
     * either: HomeActivity's heartbeat calls this every 5 s from its timer thread).
     */
    public void loadCallState(){
        // Takes no arguments and builds its observer with false, so the result of getCallState is
        // discarded whatever it is.
        subscribe(DefaultRetrofitClient.getInstance().createService(VideoCallApi.class).getCallState(), new ApiObserver<HttpDataBean<Object>>(view, false) {
            @Override
            public void onSuccess(HttpDataBean<Object> resultBean) {

            }

            @Override
            public void onFailure(String apiException) {

            }
        });
    }
    /**
     * Wraps the request bean and posts it through VideoCallApi. With a success status the
     * VideoCallBean, possibly null since data is unchecked, goes to onSuccess, the same view
     * method that loadAppUpdate uses.
     */
    public void requestVideoCall(VideoCallRequestBean param){
        subscribe(DefaultRetrofitClient.getInstance().createService(VideoCallApi.class).requestVideoCall(RequestFactory.buildRequestBean(param)), new ApiObserver<HttpDataBean<VideoCallBean>>(view, true) {
            @Override
            public void onSuccess(HttpDataBean<VideoCallBean> resultBean) {
                if (view == null || resultBean == null) {
                    return;
                }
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
}
