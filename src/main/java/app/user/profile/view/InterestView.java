package app.user.profile.view;

import g.app.config.presenter.BaseView;

public interface InterestView extends BaseView {
    void onSuccess(Object data);

    void showInterestError(Object data);

    void showInterest(Object data);

    void showInterestHint(Object data);

    void showInterestEmpty(Object data);

    void showInterestCount(Object data);
}
