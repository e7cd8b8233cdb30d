/*
 * Extends BaseView with six callbacks, each taking an untyped Object that the implementer must
 * cast.
 */
package app.user.profile.view;

import g.app.config.presenter.BaseView;

public interface ClockView extends BaseView{
    void showVideoReported(Object data);

    void showServiceItems(Object data);

    void showPopBox(Object data);

    void showClockShareCount(Object data);

    void showClockInfo(Object data);

    void onSuccess(Object data);
}
