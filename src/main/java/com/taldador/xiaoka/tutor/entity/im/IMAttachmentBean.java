package com.taldador.xiaoka.tutor.entity.im;

import com.google.gson.annotations.SerializedName;

/**
 * The JSON attachment of an IM file message.
 */
public class IMAttachmentBean {
    @SerializedName("name")
    public String name;

    public String getName() {
        return name;
    }
}
