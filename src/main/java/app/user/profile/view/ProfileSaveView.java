package app.user.profile.view;

import g.app.config.presenter.BaseView;

public interface ProfileSaveView extends BaseView{
    void showSaveLoading(Object data);

    void showSaveDone(Object data);

    void showSaveSuccess(Object data);

    void showSaveError(Object data);

    void showSaveHint(Object data);

    void onSuccess(Object data);
}
