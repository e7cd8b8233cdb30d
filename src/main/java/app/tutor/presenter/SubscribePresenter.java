/*
 * Loads a subscription list, queries the service status of one course and cancels a reservation,
 * all through ServiceApi. Each outcome goes to the SubscribeView held by BasePresenter. Each
 * method builds an Observable from the DefaultRetrofitClient singleton and hands it, with an
 * anonymous ApiObserver, to the inherited subscribe. Transport failures always go to
 * view.onApiError with an empty second argument. The cancel call has its own success and failure
 * callbacks on the view.
 */
package app.tutor.presenter;

import com.taldador.common.beans.HttpDataBean;
import com.taldador.common.beans.RequestJsonBean;
import com.taldador.xiaoka.tutor.entity.request.CommonParamBean;
import com.taldador.xiaoka.tutor.entity.service.MySubscribeBean;

import app.common.RequestFactory;
import app.user.profile.view.SubscribeView;
import g.app.config.constants.StatusCode;
import g.app.config.net.ApiObserver;
import g.app.config.net.DefaultRetrofitClient;
import g.app.config.presenter.BasePresenter;
import network.api.ServiceApi;

import io.reactivex.Observable;

import java.util.List;

/**
 * Subscription and service-status calls for a SubscribeView. A null view or a null body ends the
 * callback silently.
 */
public class SubscribePresenter extends BasePresenter<SubscribeView> {
    public SubscribePresenter(SubscribeView view) {
        super(view);
    }

    public void loadMySubscriptions() {
        Observable<HttpDataBean<List<MySubscribeBean>>> observable = DefaultRetrofitClient
                .getInstance().createService(ServiceApi.class).getMySubscribeList();
        // The list call passes false as the ApiObserver's second argument, while the status and
        // cancel calls pass true.
        subscribe(observable, new ApiObserver<HttpDataBean<List<MySubscribeBean>>>(view, false) {
            @Override
            public void onSuccess(HttpDataBean<List<MySubscribeBean>> httpDataBean) {
                if (view == null) {
                    return;
                }
                if (httpDataBean == null) {
                    return;
                }
                // Data is tested before status, so status "0" with a null list is reported through
                // onApiError, not onSuccess.
                if (httpDataBean.getData() != null && httpDataBean.getStatus().equals(StatusCode.CODE_SUCCESS)) {
                    view.onSuccess(httpDataBean.getData());
                } else {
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

    public void queryServiceStatus(String courseId) {
        Observable<HttpDataBean<Integer>> observable = DefaultRetrofitClient
                .getInstance().createService(ServiceApi.class)
                .getServiceStatus(courseId);
        subscribe(observable, new ApiObserver<HttpDataBean<Integer>>(view, true) {
            @Override
            public void onSuccess(HttpDataBean<Integer> httpDataBean) {
                if (view == null) {
                    return;
                }
                if (httpDataBean == null) {
                    return;
                }
                // The status alone decides. The Integer from getServiceStatus, possibly null, is
                // handed to showServiceStatus without being interpreted.
                if (httpDataBean.getStatus().equals(StatusCode.CODE_SUCCESS)) {
                    view.showServiceStatus(httpDataBean.getData());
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

    public void cancelReservation(String scheduleId) {
        // scheduleId is wrapped in a CommonParamBean and then in a RequestJsonBean, so
        // cancelReservation receives a built request bean, as the body calls in LoginPresenter do.
        CommonParamBean paramBean = new CommonParamBean(scheduleId);
        RequestJsonBean params = RequestFactory.buildRequestBean(paramBean);
        Observable<HttpDataBean<Integer>> observable = DefaultRetrofitClient
                .getInstance().createService(ServiceApi.class)
                .cancelReservation(params);
        subscribe(observable, new ApiObserver<HttpDataBean<Integer>>(view, true) {
            @Override
            public void onSuccess(HttpDataBean<Integer> httpDataBean) {
                if (view == null) {
                    return;
                }
                if (httpDataBean == null) {
                    return;
                }
                // Success needs status "0", non-null data and data equal to 1. The null test must
                // come first, because getData() == 1 unboxes the Integer and would throw on null.
                // For example, status "0" with data 0 or null ends in showCancelFailed with the
                // server message.
                if (httpDataBean.getStatus().equals(StatusCode.CODE_SUCCESS) && httpDataBean.getData() != null
                        && httpDataBean.getData() == 1) {
                    view.showCancelSuccess();
                } else {
                    view.showCancelFailed(httpDataBean.getMessage());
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
