// Stand-in for the NetEase IM SDK (not served by any registry): in-process, see NimCore.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.AbortableFuture;

public interface AuthService {
    /** Fails with code 302 when the account or the token is empty. */
    AbortableFuture<LoginInfo> login(LoginInfo info);

    void logout();
}
