package com.brabeza.app;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import com.brabeza.ListItem;

/** The timeline's model: the number of listed items on each day. */
public class Tracker {

    /** Always 0: the branches of the timeline assume so. */
    public static int flag = 0;

    private final List<ListItem> items;
    private final HashMap<Long, Integer> counts = new HashMap<Long, Integer>();
    private final LinkedList<Long> timestamps = new LinkedList<Long>();
    private final LinkedList<HashMap<Long, Integer>> groups = new LinkedList<HashMap<Long, Integer>>();
    private final Dataset dataset;

    /** Counts the items per day (local midnight); items with no date are not counted. */
    public Tracker(List<ListItem> items) {
        this.items = new ArrayList<ListItem>(items);
        for (ListItem item : this.items) {
            if (item.getDate() != null) {
                Long day = Long.valueOf(midnight(item.getDate()).getTimeInMillis());
                Integer count = counts.get(day);
                counts.put(day, Integer.valueOf(count == null ? 1 : count.intValue() + 1));
            }
        }
        timestamps.addAll(counts.keySet());
        Collections.sort(timestamps);
        groups.add(counts);

        Calendar first = midnight(new Date());
        Calendar last = midnight(new Date());
        if (!timestamps.isEmpty()) {
            first.setTimeInMillis(timestamps.getFirst().longValue());
            last.setTimeInMillis(timestamps.getLast().longValue());
        }
        last.add(Calendar.DATE, 1);
        dataset = new Dataset(first.getTime(), last.getTime());
    }

    private static Calendar midnight(Date date) {
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(date);
        CalendarUtil.truncate(cal, false);
        return cal;
    }

    /** The span shown: the first counted day to the day after the last (today..tomorrow when none). */
    public Dataset getDataset() {
        return dataset;
    }

    /** The counted days, earliest first. */
    public LinkedList<Long> getTimestamps() {
        return timestamps;
    }

    /** The one group: day (millis) to number of items. */
    public LinkedList<HashMap<Long, Integer>> getGroups() {
        return groups;
    }

    public List<ListItem> getItems() {
        return items;
    }

    public int getSelectedGroup() {
        return 0;
    }

    /** The highest count in the group (0 when empty). */
    public int getMaxValue(HashMap<Long, Integer> group) {
        int max = 0;
        for (Integer count : group.values()) {
            max = Math.max(max, count.intValue());
        }
        return max;
    }

    /**
     * The value of one grid row: 20 up to a highest value of 200 (so a value
     * over 100 gets 6 to 10 rows), then a tenth of it rounded up to tens.
     */
    public int getStepSize(int value) {
        return Math.max(20, (int) Math.ceil(value / 100.0) * 10);
    }
}
