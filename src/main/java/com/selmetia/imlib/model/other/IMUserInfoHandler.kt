package com.selmetia.imlib.model.other

/**
 * Supplies name and avatar of an IM account (the screens know them from the backend); null when
 * it does not know the account.
 */
interface IMUserInfoHandler {
    fun onPullUserInfo(account: String): IMUserInfo?
}
