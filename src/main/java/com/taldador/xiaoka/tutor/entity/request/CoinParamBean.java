/*
 * Pairs a relaId string with an int type as a Serializable parameter, both fixed by its only
 * constructor.
 */
package com.taldador.xiaoka.tutor.entity.request;

import java.io.Serializable;

public class CoinParamBean implements Serializable {
    public String relaId;
    public int type;

    public CoinParamBean(String relaId, int type) {
        this.relaId = relaId;
        this.type = type;
    }
}
