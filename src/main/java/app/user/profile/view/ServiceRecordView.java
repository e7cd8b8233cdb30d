/*
 * Extends BaseView with two untyped callbacks: onSuccess and showServiceStatus.
 */
package app.user.profile.view;

import g.app.config.presenter.BaseView;

public interface ServiceRecordView extends BaseView {
    void onSuccess(Object data);

    void showServiceStatus(Object data);
}
