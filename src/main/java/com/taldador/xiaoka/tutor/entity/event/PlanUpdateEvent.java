/*
 * Carries an int code as an event; the four REFRESH constants are its named values.
 */
package com.taldador.xiaoka.tutor.entity.event;

public class PlanUpdateEvent {
    public static final int REFRESH_STUDY_DATA=1000;
    public static final int REFRESH_VIDEO_CLASS=2000;
    public static final int REFRESH_SERVICE=3000;
    public static final int REFRESH_MINE=4000;
    public int activityId;
    /**
     * No constructor or setter fills date, so getDate returns null unless a caller assigns the
     * field.
     */
    public String date;


    public PlanUpdateEvent(int activityId) {
        this.activityId = activityId;
    }

    public int getActivityId() {
        return activityId;
    }

    public String getDate() {
        return date;
    }

}
