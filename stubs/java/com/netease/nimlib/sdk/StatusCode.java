// Stand-in for the NetEase IM SDK (not served by any registry): in-process, see NimCore.
package com.netease.nimlib.sdk;

/** Online status of the logged-in account. */
public enum StatusCode {
    UNLOGIN, LOGINING, LOGINED, PWD_ERROR
}
