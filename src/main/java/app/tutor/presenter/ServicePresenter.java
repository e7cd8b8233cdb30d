/*
 * Loads service-course lists and the items of one course from ServiceApi, and checks a contract
 * through StudyApi. Each reply goes to the ServiceView held by BasePresenter. Each method builds
 * its Observable from the DefaultRetrofitClient singleton and passes it, with an anonymous
 * ApiObserver, to the inherited subscribe. Transport failures always reach view.onApiError with an
 * empty second argument.
 */
package app.tutor.presenter;

import com.taldador.common.beans.HttpDataBean;
import com.taldador.xiaoka.tutor.entity.service.OneServiceBean;
import com.taldador.xiaoka.tutor.entity.service.ServiceItemBean;
import com.taldador.xiaoka.tutor.entity.study.CheckContractBean;

import app.user.profile.view.ServiceView;
import g.app.config.constants.StatusCode;
import g.app.config.net.ApiObserver;
import g.app.config.net.DefaultRetrofitClient;
import g.app.config.presenter.BasePresenter;
import network.api.ServiceApi;
import network.api.StudyApi;

import io.reactivex.Observable;

import java.util.List;

/**
 * Service-course calls for a ServiceView. A null view or a null body ends the callback silently.
 */
public class ServicePresenter extends BasePresenter<ServiceView> {
    public ServicePresenter(ServiceView view) {
        super(view);
    }

    public void loadServiceList() {
        Observable<HttpDataBean<List<OneServiceBean>>> observable = DefaultRetrofitClient.getInstance()
                .createService(ServiceApi.class).getOneServiceCourseList();

        // Only this call passes false as the ApiObserver's second argument; the item and contract
        // calls pass true.
        subscribe(observable, new ApiObserver<HttpDataBean<List<OneServiceBean>>>(view, false) {
            @Override
            public void onSuccess(HttpDataBean<List<OneServiceBean>> httpDataBean) {
                if (view == null) {
                    return;
                }
                if (httpDataBean == null) {
                    return;
                }
                // Data is tested before status. So status "0" with a null list is reported through
                // onApiError with the server message, not through onSuccess.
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

    /**
     * Fetches the items of one course by courseId. The acceptance rules match loadServiceList, but
     * the list goes to showServiceItems.
     */
    public void loadServiceItems(String courseId) {
        Observable<HttpDataBean<List<ServiceItemBean>>> observable = DefaultRetrofitClient.getInstance()
                .createService(ServiceApi.class).getServiceList(courseId);

        subscribe(observable, new ApiObserver<HttpDataBean<List<ServiceItemBean>>>(view, true) {
            @Override
            public void onSuccess(HttpDataBean<List<ServiceItemBean>> httpDataBean) {
                if (view == null) {
                    return;
                }
                if (httpDataBean == null) {
                    return;
                }
                if (httpDataBean.getData() != null && httpDataBean.getStatus().equals(StatusCode.CODE_SUCCESS)) {
                    view.showServiceItems(httpDataBean.getData());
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

    /**
     * Sends orderId to StudyApi.checkContract, the same call StudyPresenter.checkContract makes.
     * Rejections here become toasts rather than onApiError calls.
     */
    public void checkServiceContract(String orderId) {
        Observable<HttpDataBean<CheckContractBean>> observable = DefaultRetrofitClient.getInstance()
                .createService(StudyApi.class).checkContract(orderId);
        subscribe(observable, new ApiObserver<HttpDataBean<CheckContractBean>>(view, true) {
            @Override
            public void onSuccess(HttpDataBean<CheckContractBean> httpDataBean) {
                if (view == null) {
                    return;
                }
                if (httpDataBean == null) {
                    return;
                }
                // The status alone decides, so a success reply with a null CheckContractBean still
                // reaches showCheckContract.
                if (httpDataBean.getStatus().equals(StatusCode.CODE_SUCCESS)) {
                    view.showCheckContract(httpDataBean.getData());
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
