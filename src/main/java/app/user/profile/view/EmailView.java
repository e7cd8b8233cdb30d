package app.user.profile.view;

import g.app.config.presenter.BaseView;

public interface EmailView extends BaseView {
    void showEmail(Object data);
}
