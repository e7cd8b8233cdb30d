package com.selmetia.imlib.model.message;

/** The time line shown between two messages far apart in time. */
public class TimeTintData {
    private final String time;

    public TimeTintData(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }
}
