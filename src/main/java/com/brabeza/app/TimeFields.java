package com.brabeza.app;

/** The time of day the timeline snaps each day's bar to: midnight. */
public class TimeFields {

    public int getHours() {
        return 0;
    }

    public int getMinutes() {
        return 0;
    }

    public int getSeconds() {
        return 0;
    }
}
