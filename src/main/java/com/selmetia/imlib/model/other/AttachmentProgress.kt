package com.selmetia.imlib.model.other

import com.netease.nimlib.sdk.msg.model.AttachmentProgress as NimAttachmentProgress

/** Bytes of a message's attachment sent or received so far. */
class AttachmentProgress(progress: NimAttachmentProgress) {
    val uuid: String? = progress.uuid
    val transferred: Long = progress.transferred
    val total: Long = progress.total
}
