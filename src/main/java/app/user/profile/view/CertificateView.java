package app.user.profile.view;

import g.app.config.presenter.BaseView;

public interface CertificateView extends BaseView {
    void onSuccess(Object data);

    void showCertificate(Object data);
}
