/*
 * Extends BaseView with six callbacks, each taking an untyped Object, so every implementer casts
 * the data it expects.
 */
package app.user.profile.view;

import g.app.config.presenter.BaseView;

public interface StudyPlanView extends BaseView {
    void onSuccess(Object data);

    void showClockShareCount(Object data);

    void showPlanMade(Object data);

    void showTotalStudy(Object data);

    void showPlanRemoved(Object data);

    void showClockInfo(Object data);
}
