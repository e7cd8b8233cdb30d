package app.user.profile.view;

import g.app.config.presenter.BaseView;

public interface CourseView extends BaseView {
    void showCourseHint(Object data);

    void showCourse(Object data);

    void onSuccess(Object data);

    void showCourseError(Object data);

    void showCheckContract(Object data);
}
