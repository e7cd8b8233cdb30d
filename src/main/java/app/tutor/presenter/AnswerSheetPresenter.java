package app.tutor.presenter;

import g.app.config.presenter.BasePresenter;
import app.user.profile.view.NicknameView;

/**
 * Holds only the NicknameView binding; no requests are issued from here.
 */
public class AnswerSheetPresenter extends BasePresenter<NicknameView> {
    public AnswerSheetPresenter(NicknameView view) {
        super(view);
    }
}
