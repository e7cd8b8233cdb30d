package app.user.profile.view;

import g.app.config.presenter.BaseView;

public interface ResumeView extends BaseView {
    void showResume(Object data);
}
