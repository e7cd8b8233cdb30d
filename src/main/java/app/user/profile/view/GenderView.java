package app.user.profile.view;

import g.app.config.presenter.BaseView;

public interface GenderView extends BaseView {
    void showGender(Object data);
}
