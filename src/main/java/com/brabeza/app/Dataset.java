package com.brabeza.app;

import java.util.Date;

/** The span of days the timeline shows. */
public class Dataset {

    /** Which tick spacing the panel draws; 0 = a line every 7 days. */
    public int scaleMode = 0;

    private final Date endDate;
    private final TimeScale timeScale;

    /** A span from the start day (local midnight) to the end (exclusive). */
    public Dataset(Date start, Date end) {
        this.endDate = end;
        this.timeScale = new TimeScale(start);
    }

    public Date getEndDate() {
        return endDate;
    }

    public TimeScale getTimeScale() {
        return timeScale;
    }
}
