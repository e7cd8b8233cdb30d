// Stand-in for the CC video SDK's player error listener (not served): the SDK reports account and
// video verification failures through it.
package app.video.sdk.media.player;

import com.bokecc.sdk.mobile.exception.HuodeException;

public interface OnPlayerErrorListener {
    void onVerifyError(HuodeException exception);
}
