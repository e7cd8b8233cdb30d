package com.selmetia.imlib.model.session

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum

/**
 * Screens pass a session type as its ordinal, so P2P stays first.
 */
enum class SessionType(val nim: SessionTypeEnum) {
    P2P(SessionTypeEnum.P2P),
    TEAM(SessionTypeEnum.Team);

    companion object {
        @JvmStatic
        fun of(type: SessionTypeEnum): SessionType = values().firstOrNull { it.nim == type } ?: P2P
    }
}
