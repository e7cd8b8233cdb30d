/*
 * Requests homework data from HomeWorkApi and sends each reply to the HomeworkView held by
 * BasePresenter. Each method builds an Observable from the DefaultRetrofitClient singleton. It
 * then hands that Observable, with an anonymous ApiObserver, to the inherited subscribe, so
 * results arrive later in onSuccess or onFailure. The three calls differ in endpoint, payload type
 * and how strictly the data is checked. Transport failures and rejected statuses both reach
 * view.onApiError with an empty second argument.
 */
package app.tutor.presenter;

import com.taldador.common.beans.HttpDataBean;
import com.taldador.xiaoka.tutor.entity.homework.CourseHomeWorkBean;
import com.taldador.xiaoka.tutor.entity.homework.HomeWorkListBean;

import app.user.profile.view.HomeworkView;
import g.app.config.constants.StatusCode;
import g.app.config.net.ApiObserver;
import g.app.config.net.DefaultRetrofitClient;
import g.app.config.presenter.BasePresenter;
import network.api.HomeWorkApi;

import io.reactivex.Observable;

import java.util.List;

/**
 * Homework calls for a HomeworkView. A null view or a null body ends the callback silently.
 */
public class HomeworkPresenter extends BasePresenter<HomeworkView> {
    public HomeworkPresenter(HomeworkView view) {
        super(view);
    }

    /**
     * Fetches the homework course list with no parameters. A result reaches view.onSuccess only
     * when its data is non-null and its status matches CODE_SUCCESS.
     */
    public void loadHomeworkList() {
        Observable<HttpDataBean<List<HomeWorkListBean>>> observable = DefaultRetrofitClient
                .getInstance().createService(HomeWorkApi.class)
                .getHomeWorkCourseList();

        // The two list calls pass false to ApiObserver; only checkStudyStatus passes true.
        subscribe(observable, new ApiObserver<HttpDataBean<List<HomeWorkListBean>>>(view, false) {
            @Override
            public void onSuccess(HttpDataBean<List<HomeWorkListBean>> httpDataBean) {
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
     * courseId, max and excellent go unchanged to getHomeWorkList. The reply is judged as in
     * loadHomeworkList, and a List of CourseHomeWorkBean goes to the same onSuccess name.
     */
    public void loadCourseHomework(String courseId, int max, boolean excellent) {
        Observable<HttpDataBean<List<CourseHomeWorkBean>>> observable = DefaultRetrofitClient
                .getInstance()
                .createService(HomeWorkApi.class)
                .getHomeWorkList(courseId, max, excellent);

        subscribe(observable, new ApiObserver<HttpDataBean<List<CourseHomeWorkBean>>>(view, false) {
            @Override
            public void onSuccess(HttpDataBean<List<CourseHomeWorkBean>> httpDataBean) {
                if (view == null) {
                    return;
                }
                if (httpDataBean == null) {
                    return;
                }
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
     * Asks the server about the study status of one goodsId and syllabusId pair and passes its
     * Boolean reply to view.onSuccess.
     */
    public void checkStudyStatus(String goodsId, String syllabusId) {
        Observable<HttpDataBean<Boolean>> observable = DefaultRetrofitClient
                .getInstance().createService(HomeWorkApi.class)
                .checkStudyStatus(goodsId, syllabusId);

        subscribe(observable, new ApiObserver<HttpDataBean<Boolean>>(view, true) {
            @Override
            public void onSuccess(HttpDataBean<Boolean> httpDataBean) {
                if (view == null) {
                    return;
                }
                if (httpDataBean == null) {
                    return;
                }
                // Only the status is tested here, so a success reply with null data passes a null
                // Boolean on to view.onSuccess.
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
}
