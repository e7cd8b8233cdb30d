/*
 * Returns a new ReceiveFileMessageItem on every call, with no shared instance.
 */
package com.tz.imkit

import com.tz.imkit.item.ReceiveFileMessageItem

fun ChatRoomActivity.createReceiveFileItem():ReceiveFileMessageItem{
    return ReceiveFileMessageItem()
}
