package app.user.profile.view;

import g.app.config.presenter.BaseView;

public interface AddressView extends BaseView {
    void onSuccess(Object data);

    void showAddressError(Object data);

    void showAddress(Object data);

    void showCheckContract(Object data);
}
