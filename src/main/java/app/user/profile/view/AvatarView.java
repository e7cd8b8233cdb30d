package app.user.profile.view;

import g.app.config.presenter.BaseView;

public interface AvatarView extends BaseView {
    void showAvatar(Object data);

    void onSuccess(Object data);
}
