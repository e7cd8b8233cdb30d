/*
 * Mutable serializable holder pairing an int coin amount with a related id string and an int type
 * code, exposed both as public fields and through plain getters and setters.
 */
package com.taldador.xiaoka.tutor.entity.study.coin;

import java.io.Serializable;

public class CompleteCoinBean implements Serializable {

    public int miaowCoin;

    public String relaId;

    public int type;

    public int getMiaowCoin() {
        return miaowCoin;
    }

    public String getRelaId() {
        return relaId;
    }

    public int getType() {
        return type;
    }

    public void setMiaowCoin(int miaowCoin) {
        this.miaowCoin = miaowCoin;
    }

    public void setRelaId(String relaId) {
        this.relaId = relaId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
