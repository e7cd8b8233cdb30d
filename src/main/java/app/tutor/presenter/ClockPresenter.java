/*
 * Groups independent study, service and misc requests behind one ClockView, each started by
 * subscribe with a one-off ApiObserver. Loaders pass their result to a view method.
 * submitLastLevel, addComingCourse and reportPageAccess have empty callbacks, so their outcome
 * never reaches the view. submitLearnReport and reportVideoComplete show something only on success
 * and ignore failures. The loaders differ in whether they also need non-null data and whether an
 * error becomes a toast or an onApiError call.
 */
package app.tutor.presenter;

import com.taldador.common.beans.HttpDataBean;
import com.taldador.xiaoka.tutor.entity.ClockInfo;
import com.taldador.xiaoka.tutor.entity.PopBoxBean;
import com.taldador.xiaoka.tutor.entity.homework.anwser.LearnReportBean;
import com.taldador.xiaoka.tutor.entity.login.AppUpDataBean;
import com.taldador.xiaoka.tutor.entity.request.ColletPageAccessBean;
import com.taldador.xiaoka.tutor.entity.request.CommonParamBean;
import com.taldador.xiaoka.tutor.entity.service.ServiceItemBean;
import com.taldador.xiaoka.tutor.entity.study.CourseDetailBean;

import app.common.RequestFactory;
import g.app.config.constants.StatusCode;
import g.app.config.net.ApiObserver;
import g.app.config.net.DefaultRetrofitClient;
import g.app.config.presenter.BasePresenter;
import network.api.MiscApi;
import network.api.ServiceApi;
import network.api.StudyApi;
import app.user.profile.view.ClockView;

import java.util.List;

/**
 * Presenter for a ClockView that bundles study, service and misc requests. Several of them
 * only report to the server and never touch the view.
 */
public class ClockPresenter extends BasePresenter<ClockView> {
    public ClockPresenter(ClockView view) {
        super(view);
    }

    /**
     * Fetches share info with no arguments. Both a success status and non-null data are required,
     * and any other response sends the server message to onApiError.
     */
    public void loadClockInfo() {
        subscribe(DefaultRetrofitClient.getInstance().createService(StudyApi.class).getClockShareInfo(), new ApiObserver<HttpDataBean<ClockInfo>>(view, false) {
            @Override
            public void onSuccess(HttpDataBean<ClockInfo> resultBean) {
                if (view == null || resultBean == null) {
                    return;
                }
                if (resultBean.getStatus().equals(StatusCode.CODE_SUCCESS) && (resultBean.getData() != null)) {
                    view.showClockInfo(resultBean.getData());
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
     * The response is a raw HttpDataBean, so showClockShareCount receives the data untyped. It follows
     * the same status-and-data rule as loadClockInfo.
     */
    public void loadClockShareCount() {
        // The raw HttpDataBean type means getData yields an untyped value, and no cast is made
        // before it reaches the view.
        subscribe(DefaultRetrofitClient.getInstance().createService(StudyApi.class).getClockShareCount(), new ApiObserver<HttpDataBean>(view, false) {
            @Override
            public void onSuccess(HttpDataBean resultBean) {
                if (view == null || resultBean == null) {
                    return;
                }
                if (resultBean.getStatus().equals(StatusCode.CODE_SUCCESS) && (resultBean.getData() != null)) {
                    view.showClockShareCount(resultBean.getData());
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
     * The id goes unchanged to getCourseDetail. On success the CourseDetailBean is passed to the
     * generic onSuccess. A failed status or missing data shows the server message as a toast
     * rather than an API error.
     */
    public void loadCourseDetail(String id) {
        subscribe(DefaultRetrofitClient.getInstance().createService(StudyApi.class).getCourseDetail(id), new ApiObserver<HttpDataBean<CourseDetailBean>>(view, true) {
            @Override
            public void onSuccess(HttpDataBean<CourseDetailBean> resultBean) {
                if (view == null) {
                    return;
                }
                if (resultBean.getData() != null && resultBean.getStatus().equals(StatusCode.CODE_SUCCESS)) {
                    view.onSuccess(resultBean.getData());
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

    /**
     * Sends the wrapped param and drops the outcome: both callbacks are empty, so neither success
     * nor failure is visible to the view or the caller.
     */
    public void submitLastLevel(CommonParamBean param) {
        subscribe(DefaultRetrofitClient.getInstance().createService(StudyApi.class).submitLastLevel(RequestFactory.buildRequestBean(param)), new ApiObserver<HttpDataBean>(view, false) {
            @Override
            public void onSuccess(HttpDataBean resultBean) {
            }

            @Override
            public void onFailure(String apiException) {
            }
        });
    }

    /**
     * Status "0" alone counts as success here, so the list passed to showServiceItems may be null.
     */
    public void loadServiceItems(String param) {
        subscribe(DefaultRetrofitClient.getInstance().createService(ServiceApi.class).getServiceList(param), new ApiObserver<HttpDataBean<List<ServiceItemBean>>>(view, true) {
            @Override
            public void onSuccess(HttpDataBean<List<ServiceItemBean>> resultBean) {
                if (view == null || resultBean == null) {
                    return;
                }
                if (resultBean.getStatus().equals(StatusCode.CODE_SUCCESS)) {
                    view.showServiceItems(resultBean.getData());
                } else {
                    // A non-success status becomes onApiError here, while loadCourseDetail uses a
                    // toast for the same case.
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
     * Posts the wrapped report. A PopBoxBean in a successful response is handed to showPopBox; any
     * other response or failure produces no view call.
     */
    public void submitLearnReport(LearnReportBean param) {


        subscribe(DefaultRetrofitClient.getInstance().createService(StudyApi.class).submitLearnReport(RequestFactory.buildRequestBean(param)), new ApiObserver<HttpDataBean<PopBoxBean>>(view, false) {
            @Override
            public void onSuccess(HttpDataBean<PopBoxBean> resultBean) {

                // Both non-null data and a success status are needed; for example, status
                // CODE_SUCCESS with null data shows nothing.
                if (resultBean.getData() != null && resultBean.getStatus().equals(StatusCode.CODE_SUCCESS)) {
                    view.showPopBox(resultBean.getData());
                }
            }

            @Override
            public void onFailure(String apiException) {

            }
        });
    }

    /**
     * Shares LearnReportBean with submitLearnReport but calls reportVideoComplete. On status "0" it
     * passes the server message, not the data, to showVideoReported.
     */
    public void reportVideoComplete(LearnReportBean param) {
        subscribe(DefaultRetrofitClient.getInstance().createService(StudyApi.class).reportVideoComplete(RequestFactory.buildRequestBean(param)), new ApiObserver<HttpDataBean>(view, false) {
            @Override
            public void onSuccess(HttpDataBean resultBean) {
                if (view == null) {
                    return;
                }
                // A non-success status is dropped without any view call, as are transport failures
                // in onFailure below.
                if (resultBean.getStatus().equals(StatusCode.CODE_SUCCESS)) {
                    view.showVideoReported(resultBean.getMessage());
                }

            }

            @Override
            public void onFailure(String apiException) {

            }
        });
    }

    /**
     * Same fire-and-forget shape as submitLastLevel, but the wrapped param goes through
     * StudyApi.addComingCourse.
     */
    public void addComingCourse(CommonParamBean param) {
        subscribe(DefaultRetrofitClient.getInstance().createService(StudyApi.class).addComingCourse(RequestFactory.buildRequestBean(param)), new ApiObserver<HttpDataBean>(view, false) {
            @Override
            public void onSuccess(HttpDataBean resultBean) {
            }

            @Override
            public void onFailure(String apiException) {
            }
        });
    }
    /**
     * Reports a page visit through MiscApi.collectPageAccess. The response is typed as
     * AppUpDataBean, but both callbacks ignore it.
     */
    public void reportPageAccess(ColletPageAccessBean param) {
        subscribe(DefaultRetrofitClient.getInstance().createService(MiscApi.class).collectPageAccess(RequestFactory.buildRequestBean(param)), new ApiObserver<HttpDataBean<AppUpDataBean>>(view, false) {
            @Override
            public void onSuccess(HttpDataBean<AppUpDataBean> resultBean) {

            }

            @Override
            public void onFailure(String apiException) {

            }
        });
    }
}
