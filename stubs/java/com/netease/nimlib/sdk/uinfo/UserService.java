// Stand-in for the NetEase IM SDK (not served by any registry): in-process, see NimCore.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;

public interface UserService {
    /** The profile known locally, or null. */
    NimUserInfo getUserInfo(String account);

    /** The profiles of those accounts that have one. */
    InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts);
}
