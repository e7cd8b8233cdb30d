// Stand-in for the NetEase IM SDK (not served by any registry): in-process, see NimCore.
package com.netease.nimlib.sdk;

/** Callback of the SDK's observe* registrations. */
public interface Observer<T> extends java.io.Serializable {
    void onEvent(T t);
}
