/*
 * Forwards network-change broadcasts to one settable listener, sending it the fixed string "wifi"
 * whenever NetworkUtils reports a network type other than 1.
 */
package com.taldador.xiaoka.tutor.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.taldador.commonlib.utils.NetworkUtils;

/**
 *  描述：网络变化监听广播
 */
public class NetStateChangeReceiver extends BroadcastReceiver {

    public NetStateListener listener;

    /**
     * Replaces any earlier listener; null silences the receiver.
     */
    public void setListener(NetStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (this.listener != null && NetworkUtils.getNetworkType(context) != 1) {
            listener.onNetworkChanged("wifi");
        }
    }

    public interface NetStateListener {
        void onNetworkChanged(String network);
    }
}
