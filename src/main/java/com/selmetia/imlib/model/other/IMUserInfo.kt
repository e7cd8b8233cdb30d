/*
 * Holds the name and avatar of an account, as given by the user-info handler or copied from the
 * SDK's profile.
 */
package com.selmetia.imlib.model.other

import com.netease.nimlib.sdk.uinfo.model.NimUserInfo

class IMUserInfo(val account: String?, val avatar: String?, val name: String?) {
    constructor(info: NimUserInfo) : this(info.account, info.avatar, info.name)
}
