package app.user.profile.view;

import g.app.config.presenter.BaseView;

public interface GoalView extends BaseView {
    void onSuccess(Object data);

    void showGoal(Object data);
}
