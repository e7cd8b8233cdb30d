/*
 * Holds one day of a week view: a date string, a week string, a reserveType flag and an isSelect
 * flag that setSelect changes.
 */
package com.taldador.xiaoka.tutor.entity;

import java.io.Serializable;

/**
 *  周计划存储bean
 */

public class WeekCalBean implements Serializable {
    public String date;
    public boolean reserveType;
    public String week;
    public boolean isSelect;

    /**
     * Takes isSelect first, unlike the field order, so callers must pass isSelect, date,
     * reserveType and week in that order.
     */
    public WeekCalBean(boolean isSelect, String date, boolean reserveType, String week) {
        this.date = date;
        this.reserveType = reserveType;
        this.week = week;
        this.isSelect = isSelect;
    }

    public String getDate() {
        return date;
    }


    public String getWeek() {
        return week;
    }

    public boolean isReserveType() {
        return reserveType;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public boolean isSelect() {
        return isSelect;
    }


    public void setDate(String date) {
        this.date = date;
    }

    public void setReserveType(boolean reserveType) {
        this.reserveType = reserveType;
    }

    public void setWeek(String week) {
        this.week = week;
    }
}
