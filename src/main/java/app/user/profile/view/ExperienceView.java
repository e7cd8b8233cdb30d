/*
 * Callbacks for experience data, errors, empty state and hints, each given untyped data.
 */
package app.user.profile.view;

import g.app.config.presenter.BaseView;

public interface ExperienceView extends BaseView {
    void showExperience(Object data);

    void showExperienceError(Object data);

    void showExperienceEmpty(Object data);

    void showExperienceHint(Object data);
}
