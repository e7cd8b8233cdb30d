/*
 * Fetches a course's learn plan and the course-study overview, submits a formulated plan and
 * checks a contract, all through StudyApi. Each reply goes to the StudyView held by BasePresenter.
 * Every method creates its Observable from the DefaultRetrofitClient singleton and hands it, with
 * an anonymous ApiObserver, to the inherited subscribe. None of the four methods tests the data
 * for null before delivering it, so only the status decides. Rejections go to showToast, except in
 * loadStudyMain, which uses onApiError just as a transport failure does.
 */
package app.tutor.presenter;

import com.taldador.common.beans.HttpDataBean;
import com.taldador.common.beans.RequestJsonBean;
import com.taldador.xiaoka.tutor.entity.study.CheckContractBean;
import com.taldador.xiaoka.tutor.entity.study.CourseStudyBean;
import com.taldador.xiaoka.tutor.entity.study.CourseStudyMainBean;
import com.taldador.xiaoka.tutor.entity.study.FormulatePlanBean;

import app.common.RequestFactory;
import app.user.profile.view.StudyView;
import g.app.config.constants.StatusCode;
import g.app.config.net.ApiObserver;
import g.app.config.net.DefaultRetrofitClient;
import g.app.config.presenter.BasePresenter;
import network.api.StudyApi;

import io.reactivex.Observable;


/**
 * Course-study calls for a StudyView. Status "0" means success. A null view or a null body ends
 * the callback with nothing shown.
 */
public class StudyPresenter extends BasePresenter<StudyView> {
    public StudyPresenter(StudyView view) {
        super(view);
    }

    /**
     * courseId is passed unchanged to getLearnPlan.
     */
    public void loadCourseStudy(String courseId) {
        Observable<HttpDataBean<CourseStudyBean>> observable = DefaultRetrofitClient.getInstance()
                .createService(StudyApi.class).getLearnPlan(courseId);
        subscribe(observable, new ApiObserver<HttpDataBean<CourseStudyBean>>(view, true) {
            @Override
            public void onSuccess(HttpDataBean<CourseStudyBean> httpDataBean) {
                if (view == null) {
                    return;
                }
                if (httpDataBean == null) {
                    return;
                }
                if (httpDataBean.getStatus().equals(StatusCode.CODE_SUCCESS)) {
                    // Data may be null even when the status is "0"; it reaches showCourseStudy
                    // unchecked.
                    view.showCourseStudy(httpDataBean.getData());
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
     * max and days go straight to getCourseStudyList. This is the only call here built with false
     * as the ApiObserver's second argument, and the only one whose success goes to the generic
     * onSuccess.
     */
    public void loadStudyMain(int max, int days) {
        Observable<HttpDataBean<CourseStudyMainBean>> observable = DefaultRetrofitClient.getInstance()
                .createService(StudyApi.class).getCourseStudyList(max, days);
        subscribe(observable, new ApiObserver<HttpDataBean<CourseStudyMainBean>>(view, false) {
            @Override
            public void onSuccess(HttpDataBean<CourseStudyMainBean> httpDataBean) {
                if (view == null) {
                    return;
                }
                if (httpDataBean == null) {
                    return;
                }
                // The data is not checked, so status "0" with a null CourseStudyMainBean passes
                // null to onSuccess. The list loads in the homework, service and subscribe
                // presenters send that case to onApiError instead.
                if (httpDataBean.getStatus().equals(StatusCode.CODE_SUCCESS)) {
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

    public void submitStudyPlan(FormulatePlanBean bean) {
        // The plan bean is flattened by RequestFactory. The response has no typed data, so on
        // success the whole HttpDataBean goes to showPlanSaved.
        RequestJsonBean params= RequestFactory.buildRequestBean(bean);
        Observable<HttpDataBean> observable=DefaultRetrofitClient.getInstance()
                .createService(StudyApi.class).formulatePlan(params);
        subscribe(observable, new ApiObserver<HttpDataBean>(view, true) {
            @Override
            public void onSuccess(HttpDataBean httpDataBean) {
                if (view == null) {
                    return;
                }
                if (httpDataBean == null) {
                    return;
                }
                if (httpDataBean.getStatus().equals(StatusCode.CODE_SUCCESS)) {
                    view.showPlanSaved(httpDataBean);
                } else {
                    // A rejected plan only shows the server message, and showPlanSaved is not
                    // called.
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
     * Sends courseId to StudyApi.checkContract. The reply is handled as in
     * ServicePresenter.checkServiceContract, where a success status alone delivers the
     * CheckContractBean to showCheckContract.
     */
    public void checkContract(String courseId) {
        Observable<HttpDataBean<CheckContractBean>> observable = DefaultRetrofitClient.getInstance()
                .createService(StudyApi.class).checkContract(courseId);
        subscribe(observable, new ApiObserver<HttpDataBean<CheckContractBean>>(view, true) {
            @Override
            public void onSuccess(HttpDataBean<CheckContractBean> httpDataBean) {
                if (view == null) {
                    return;
                }
                if (httpDataBean == null) {
                    return;
                }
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
