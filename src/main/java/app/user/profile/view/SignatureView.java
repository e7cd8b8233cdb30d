package app.user.profile.view;

import g.app.config.presenter.BaseView;

public interface SignatureView extends BaseView {
    void onSuccess(Object data);

    void showSignatureError(String data);

    void showSignature(Object data);

    void showSignatureEmpty();
}
