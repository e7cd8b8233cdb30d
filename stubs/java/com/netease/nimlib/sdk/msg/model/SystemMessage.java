// Stand-in for the NetEase IM SDK (not served by any registry): in-process, see NimCore.
package com.netease.nimlib.sdk.msg.model;

/** A system notice (friend or team requests); nothing in-process sends one. */
public class SystemMessage {
    private final String content;

    public SystemMessage(String content) {
        this.content = content;
    }

    public String getContent() { return content; }
}
