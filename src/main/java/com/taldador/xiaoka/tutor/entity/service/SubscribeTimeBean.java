/*
 * Pairs an int timeRange with an isFull flag. Both are set by the only constructor and can be
 * changed later through setFull and setTimeRange.
 */
package com.taldador.xiaoka.tutor.entity.service;

import java.io.Serializable;

public class SubscribeTimeBean implements Serializable {
    public SubscribeTimeBean(boolean isFull, int timeRange) {
        this.isFull = isFull;
        this.timeRange = timeRange;
    }
    public boolean isFull;
    public int timeRange;
    public int getTimeRange() {
        return timeRange;
    }

    public boolean isFull() {
        return isFull;
    }

    public void setFull(boolean full) {
        isFull = full;
    }

    public void setTimeRange(int timeRange) {
        this.timeRange = timeRange;
    }
}
