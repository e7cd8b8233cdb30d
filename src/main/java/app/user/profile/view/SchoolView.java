package app.user.profile.view;

import g.app.config.presenter.BaseView;

public interface SchoolView extends BaseView {
    void showSchoolHint(Object data);

    void showSchool(Object data);

    void showSchoolError(String data);
}
