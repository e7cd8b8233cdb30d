package app.user.profile.view;

import g.app.config.presenter.BaseView;

public interface ProfileEditView extends BaseView {
    void onSuccess(Object data);

    void showLoadError(Object data);
}
