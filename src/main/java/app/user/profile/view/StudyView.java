/*
 * Extends BaseView with five callbacks, each taking an untyped Object that the implementer must
 * cast.
 */
package app.user.profile.view;

import g.app.config.presenter.BaseView;

public interface StudyView extends BaseView {
    void showCourseStudy(Object data);

    void showPlanSaved(Object data);

    void onSuccess(Object data);

    void showCourseError(Object data);

    void showCheckContract(Object data);
}
