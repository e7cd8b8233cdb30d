/*
 * TzMessage.getDirect maps the SDK's Out to OUT and anything else to IN.
 */
package com.selmetia.imlib.model.message;

public enum MsgDirection {
    IN, OUT
}
