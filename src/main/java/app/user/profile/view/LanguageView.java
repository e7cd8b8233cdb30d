package app.user.profile.view;

import g.app.config.presenter.BaseView;

public interface LanguageView extends BaseView {
    void showLanguage(Object data);
}
