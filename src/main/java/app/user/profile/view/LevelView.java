package app.user.profile.view;

import g.app.config.presenter.BaseView;

public interface LevelView extends BaseView {
    void onSuccess(Object data);

    void showLevel(Object data);
}
