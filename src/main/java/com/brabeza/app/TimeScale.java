package com.brabeza.app;

import java.util.Date;
import java.util.TimeZone;

/** Maps a date to an x position: 40 pixels a day from the start. */
public class TimeScale {

    private final long start;

    public TimeScale(Date start) {
        this.start = localMillis(start.getTime());
    }

    /** Local wall-clock millis, so that every calendar day is 40 pixels, also across DST changes. */
    private static long localMillis(long time) {
        return time + TimeZone.getDefault().getOffset(time);
    }

    public float getPosition(Date date) {
        return (float) ((localMillis(date.getTime()) - start) / 86400000.0 * 40.0);
    }
}
