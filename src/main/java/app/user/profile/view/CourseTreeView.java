/*
 * Extends BaseView with two untyped callbacks: onSuccess and showQuestionDetail.
 */
package app.user.profile.view;

import g.app.config.presenter.BaseView;

public interface CourseTreeView extends BaseView {
    void onSuccess(Object data);

    void showQuestionDetail(Object data);
}
