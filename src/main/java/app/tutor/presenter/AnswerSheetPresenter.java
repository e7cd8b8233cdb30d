package app.tutor.presenter;

import g.app.config.presenter.BasePresenter;
import app.user.profile.view.AnswerSheetView;

/**
 * Holds only the AnswerSheetView binding; no requests are issued from here.
 */
public class AnswerSheetPresenter extends BasePresenter<AnswerSheetView> {
    public AnswerSheetPresenter(AnswerSheetView view) {
        super(view);
    }
}
