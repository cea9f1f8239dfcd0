/*
 * Drives the filter toolbar's combos on the example document and checks which items the window
 * lists afterwards. Every expected list is filtered straight from the open document in document
 * order, so it compares equal only if the listing keeps that order. One test also checks a licence
 * notice while the window is showing, and another checks CalendarUtil's truncation and quarter
 * numbers.
 */
package com.brabeza.app;

import static org.junit.Assert.*;

import java.awt.Window;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.JComboBox;

import org.junit.Test;

import com.brabeza.ListItem;

public class FilterToolBarTest {

    /** Builds the window as the program does, without showing it (no dialog can be shown). */
    private static SPVFrame open() throws Exception {
        // The frame is never made visible here, so canShowDialog stays false and no dialog can
        // block a test.
        SPVFrame f = new SPVFrame();
        // Opening the document lists every item before any combo is touched.
        f.openDocument("examples/sample.xml");
        return f;
    }

    private static List<ListItem> items(Predicate<ListItem> p) {
        List<ListItem> found = new ArrayList<ListItem>();
        for (ListItem i : SPVFrame.getActiveDocument().getItems()) {
            if (p.test(i)) {
                found.add(i);
            }
        }
        return found;
    }

    @Test
    public void levelChoiceListsThatLevelAndFirstEntryListsAllAgain() throws Exception {
        SPVFrame f = open();
        JComboBox levels = f.toolBar.getLevelCombo();
        levels.setSelectedItem("2");
        List<ListItem> two = items(i -> i.getLevel() == 2);
        // The size check makes sure level 2 actually narrows the list, so the equality below
        // proves that filtering happened.
        assertTrue(two.size() > 0 && two.size() < items(i -> true).size());
        assertEquals(two, f.getListedItems());
        levels.setSelectedIndex(0);
        assertEquals(items(i -> true), f.getListedItems());
    }

    @Test
    public void resourceAndTagEntriesFilterAndTheLevelsFirstEntryKeepsThem() throws Exception {
        SPVFrame f = open();
        JComboBox res = f.toolBar.getResourceCombo();
        String name = (String) res.getItemAt(1);
        res.setSelectedItem(name);
        List<ListItem> ofName = items(i -> name.equals(i.getResource()));
        assertTrue(ofName.size() > 0 && ofName.size() < items(i -> true).size());
        assertEquals(ofName, f.getListedItems());
        // Resetting the level combo must keep the resource rule, because the listing combines the
        // selected values of every column.
        f.toolBar.getLevelCombo().setSelectedIndex(0);
        assertEquals(ofName, f.getListedItems());
        String tag = SPVFrame.getActiveDocument().getTags().iterator().next();
        // The test takes the last resource entry to be the tag entry for the document's first tag.
        res.setSelectedIndex(res.getItemCount() - 1);
        List<ListItem> tagged = items(i -> i.getTags().contains(tag));
        assertFalse(tagged.isEmpty());
        assertEquals(tagged, f.getListedItems());
    }

    @Test
    public void unlicensedChangeWhileShowingListsAllAndShowsTheNotice() throws Exception {
        SPVFrame f = open();
        // Showing the window makes dialogs possible, and with that the notice this test looks for.
        f.setVisible(true);
        try {
            f.toolBar.getLevelCombo().setSelectedItem("2");
            assertEquals(items(i -> true), f.getListedItems());
            boolean shown = false;
            for (Window w : Window.getWindows()) {
                if (w instanceof DialogFactory && w.isShowing()) {
                    shown = true;
                    // Each open notice is disposed, and the frame is disposed in finally, so no
                    // window is left open for later tests.
                    w.dispose();
                }
            }
            assertTrue(shown);
        } finally {
            f.dispose();
        }
    }

    @Test
    public void anotherViewsStateThenAChangeStillFilters() throws Exception {
        SPVFrame f = open();
        // The state named "other" carries the current selected values, and a later level change
        // must still filter.
        f.toolBar.setFilter(new FilterState("other", new ArrayList<String>(f.toolBar.getSelectedValues())));
        f.toolBar.getLevelCombo().setSelectedItem("3");
        assertEquals(items(i -> i.getLevel() == 3), f.getListedItems());
    }

    @Test
    public void truncateAndQuarterEdges() {
        GregorianCalendar day = new GregorianCalendar(2024, Calendar.MARCH, 31, 23, 59, 59);
        // The last millisecond of the day is set so that truncation has to clear the milliseconds
        // as well as the time of day.
        day.set(Calendar.MILLISECOND, 999);
        GregorianCalendar month = (GregorianCalendar) day.clone();
        CalendarUtil.truncate(day, false);
        CalendarUtil.truncate(month, true);
        assertEquals(new GregorianCalendar(2024, Calendar.MARCH, 31).getTime(), day.getTime());
        assertEquals(new GregorianCalendar(2024, Calendar.MARCH, 1).getTime(), month.getTime());
        // quarterOf takes a zero-based month, as Calendar numbers months, and returns a quarter
        // from 1: months 0 and 2 give 1, 3 gives 2 and 11 gives 4.
        assertEquals(1, CalendarUtil.quarterOf(0));
        assertEquals(1, CalendarUtil.quarterOf(2));
        assertEquals(2, CalendarUtil.quarterOf(3));
        assertEquals(4, CalendarUtil.quarterOf(11));
    }
}
