// Stand-in for the RTC engine (app.rtc.core; not served): the events the call screen listens to.
package app.rtc.core.model;

import com.example.p2pvideocall.model.TzVideoCallProvider;

import java.util.ArrayList;

public interface RtcEventListener {
    void onConnectionLost();

    void onTryToReconnect();

    void onConnectionRecovery();

    void onRemoteUserEnterRoom(String userId);

    void onRemoteUserLeaveRoom(String userId, int reason);

    void onEnterRoom(long roomId, TzVideoCallProvider provider);

    void onExitRoom(int reason, TzVideoCallProvider provider);

    void onError(int errorCode, TzVideoCallProvider provider);

    void onUserVideoAvailable(String userId, boolean available);

    void onUserSubStreamAvailable(String userId, boolean available);

    void onUserAudioAvailable(String userId, boolean available);

    void onSendFirstLocalVideoFrame(int streamType);

    void onUsersUpdate(RtcUser self, ArrayList<RtcUser> users);

    void onFirstAudioFrame(String userId);

    void onAudioRouteChanged(int newRoute, int oldRoute);
}
