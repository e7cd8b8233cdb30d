package com.selmetia.imlib.model.session

import com.netease.nimlib.sdk.msg.model.RecentContact as NimRecentContact

/** A pinned conversation. */
class TopRecentContact(contact: NimRecentContact) : RecentContact(contact)
