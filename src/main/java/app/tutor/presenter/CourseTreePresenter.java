/*
 * Loads a chapter tree and the detail of one level from StudyApi, delivering each to its own view
 * method. Both handlers skip a null view and require non-null data plus a success status;
 * otherwise they show the server message as a toast. Observer failures go to onApiError. The two
 * calls share no state and run independently of each other.
 */
package app.tutor.presenter;

import com.taldador.common.beans.HttpDataBean;
import com.taldador.xiaoka.tutor.entity.homework.anwser.CourseQuestionMainBean;
import com.taldador.xiaoka.tutor.entity.study.node.CourseRootNode;

import g.app.config.constants.StatusCode;
import g.app.config.net.ApiObserver;
import g.app.config.net.DefaultRetrofitClient;
import g.app.config.presenter.BasePresenter;
import network.api.StudyApi;
import app.user.profile.view.CourseTreeView;

import java.util.List;

/**
 * Presenter for a CourseTreeView covering the chapter tree and level detail requests.
 */
public class CourseTreePresenter extends BasePresenter<CourseTreeView> {
    public CourseTreePresenter(CourseTreeView view) {
        super(view);
    }

    /**
     * param goes unchanged to getChapterContents. The list of root nodes is passed whole to
     * onSuccess, and an empty list still counts as success because only null is rejected.
     */
    public void loadCourseTree(String param) {
        subscribe(DefaultRetrofitClient.getInstance().createService(StudyApi.class).getChapterContents(param), new ApiObserver<HttpDataBean<List<CourseRootNode>>>(view, false) {
            @Override
            public void onSuccess(HttpDataBean<List<CourseRootNode>> resultBean) {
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
     * Same success rule as loadCourseTree, with courseId sent alongside param. The detail bean is
     * delivered to the view through showQuestionDetail.
     */
    public void loadQuestionDetail(String param, String courseId) {
        // Unlike loadCourseTree, this builds its observer with true. Both strings are passed
        // unchanged to getLevelDetail.
        subscribe(DefaultRetrofitClient.getInstance().createService(StudyApi.class).getLevelDetail(param, courseId), new ApiObserver<HttpDataBean<CourseQuestionMainBean>>(view, true) {
            @Override
            public void onSuccess(HttpDataBean<CourseQuestionMainBean> resultBean) {
                if (view == null) {
                    return;
                }
                if (resultBean.getData() != null && resultBean.getStatus().equals(StatusCode.CODE_SUCCESS)) {
                    view.showQuestionDetail(resultBean.getData());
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
