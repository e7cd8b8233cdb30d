package com.selmetia.imlib.model.other

/**
 * What an @IMSubscribe method receives: RECENT_CONTACT List<RecentContact>, LOGIN_STATUS
 * LoginStatus, MIX_MESSAGE List<Any> (its session's messages, newest first), USER_INFO IMUserInfo
 * (its session's peer), ATTACH_PROGRESS AttachmentProgress.
 */
enum class IMSubscribeEnum {
    RECENT_CONTACT, LOGIN_STATUS, MIX_MESSAGE, USER_INFO, ATTACH_PROGRESS
}
