/*
 * Requests a homework detail as a list of question entries from HomeWorkApi and hands it to the
 * view. It skips the callback when the view is null. When the status or data check fails it shows
 * the server message as a toast, and observer failures go to onApiError.
 */
package app.tutor.presenter;

import com.taldador.common.beans.HttpDataBean;
import com.taldador.xiaoka.tutor.entity.homework.anwser.CourseQuestionListBean;

import java.util.List;

import g.app.config.constants.StatusCode;
import g.app.config.net.ApiObserver;
import g.app.config.net.DefaultRetrofitClient;
import g.app.config.presenter.BasePresenter;
import network.api.HomeWorkApi;
import app.user.profile.view.QuestionListView;

/**
 * Presenter for a QuestionListView that loads the homework question list.
 */
public class QuestionListPresenter extends BasePresenter<QuestionListView> {
    public QuestionListPresenter(QuestionListView view) {
        super(view);
    }

    /**
     * Requires status "0" and a non-null list before calling showQuestionList. An empty list still
     * counts as success.
     */
    public void loadQuestionList(String param) {
        // param is passed unchanged as the only argument of getHomeWorkDetail, and the observer is
        // built with the view and true.
        subscribe(DefaultRetrofitClient.getInstance().createService(HomeWorkApi.class).getHomeWorkDetail(param), new ApiObserver<HttpDataBean<List<CourseQuestionListBean>>>(view, true) {
            @Override
            public void onSuccess(HttpDataBean<List<CourseQuestionListBean>> resultBean) {
                if (view == null) {
                    return;
                }
                if (resultBean.getData() != null && resultBean.getStatus().equals(StatusCode.CODE_SUCCESS)) {
                    view.showQuestionList(resultBean.getData());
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
