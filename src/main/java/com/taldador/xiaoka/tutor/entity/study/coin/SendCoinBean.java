/*
 * Mutable serializable holder of two int coin values, miaowCoin and nextMiaowCoin. The fields are
 * public, so the getters and setters are optional access paths, not guards.
 */
package com.taldador.xiaoka.tutor.entity.study.coin;

import java.io.Serializable;

public class SendCoinBean implements Serializable {

    public int miaowCoin;

    public int nextMiaowCoin;

    public int getMiaowCoin() {
        return miaowCoin;
    }

    public int getNextMiaowCoin() {
        return nextMiaowCoin;
    }

    public void setMiaowCoin(int miaowCoin) {
        this.miaowCoin = miaowCoin;
    }

    public void setNextMiaowCoin(int nextMiaowCoin) {
        this.nextMiaowCoin = nextMiaowCoin;
    }
}
