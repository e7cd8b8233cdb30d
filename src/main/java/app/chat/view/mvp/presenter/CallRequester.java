package app.chat.view.mvp.presenter;

import com.tz.imkit.entity.VideoCallRequestBean;

import app.chat.view.mvp.contract.ChatViewCallback;
import app.tutor.presenter.VideoCallPresenter;

/** The call screen's call requests (answer, cancel, reject, no answer, hang up): VideoCallPresenter's. */
public class CallRequester extends VideoCallPresenter {
    public CallRequester(ChatViewCallback view) {
        super(view);
    }

    public void sendRequest(VideoCallRequestBean bean) {
        requestVideoCall(bean);
    }
}
