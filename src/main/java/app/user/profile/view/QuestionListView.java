/*
 * Extends BaseView with one showQuestionList callback carrying an untyped result.
 */
package app.user.profile.view;

import g.app.config.presenter.BaseView;

public interface QuestionListView extends BaseView {
    void showQuestionList(Object data);
}
