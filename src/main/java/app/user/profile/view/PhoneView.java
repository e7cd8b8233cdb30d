package app.user.profile.view;

import g.app.config.presenter.BaseView;

public interface PhoneView extends BaseView {
    void onSuccess(Object data);

    void showPhoneError(Object data);

    void showPhone(Object data);
}
