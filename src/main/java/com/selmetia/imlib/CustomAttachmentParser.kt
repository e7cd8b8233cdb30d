package com.selmetia.imlib

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser

/**
 * Keeps a custom message's JSON as it came ({"msgType": 705/706/710, "extend": ...});
 * CustomMessage.castEntity reads it into the type a screen asks for.
 */
class CustomAttachmentParser : MsgAttachmentParser {
    override fun parse(attach: String): MsgAttachment = CustomAttachment(attach)
}

private class CustomAttachment(private val json: String) : MsgAttachment {
    override fun toJson(send: Boolean): String = json
}
