package app.user.profile.view;

import g.app.config.presenter.BaseView;

public interface NicknameView extends BaseView {
    void onSuccess(Object data);
}
