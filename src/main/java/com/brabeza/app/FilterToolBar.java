/*
 * Builds a Swing toolbar with five dropdowns (status, type, date, level, resource) and turns each
 * choice into a filter-rule key. Each key is stored in selectedValues at its FilterColumn ordinal,
 * and the keys are published as a FilterState. buildUi creates and fills the combos, then attaches
 * listener objects that receive this toolbar; the package-level static accessors near the end give
 * those collaborators access to private members. applyDatePreset computes day, week, month,
 * quarter and year bounds and picks the rule list for the chosen date item. setFilter applies
 * state from another view with the updating flag raised, so setFilterValue only stores keys
 * meanwhile; level and resource choices are rebuilt from the active document.
 */
package com.brabeza.app;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JToolBar;

import com.brabeza.DateFilters;
import com.brabeza.DayFilter;
import com.brabeza.FilterRule;
import com.brabeza.LastWeekFilter;
import com.brabeza.ListItem;
import com.brabeza.MonthFilter;
import com.brabeza.NoneFilter;
import com.brabeza.ParsedFilter;
import com.brabeza.PeriodFilters;
import com.brabeza.PrefixedFilter;
import com.brabeza.RangeFilters;
import com.brabeza.ResourceItem;
import com.brabeza.RuleOperator;
import com.brabeza.ThisMonthFilter;
import com.brabeza.ThisWeekFilter;
import com.brabeza.TodayFilter;
import com.brabeza.YesterdayFilter;
import com.brabeza.ActiveDocument;

/**
 * Toolbar with dropdown filters for status, type, date, level and resource.
 */
public class FilterToolBar extends JToolBar implements FilterAware, DataListener {

    /**
     * Resource dropdown; index 0 is always RESOURCE_ALL, and fillResources replaces the rest with
     * sorted resource names followed by prefixed tags.
     */
    private JComboBox resourceCombo;
    /**
     * Holds one key string per filter column, indexed by FilterColumn ordinal. setFilterValue uses
     * set(ordinal), which throws unless resetValues has already added the five entries.
     */
    private ArrayList<String> selectedValues = null;
    /**
     * Index of the date item last applied. It is restored when a range or day picker is cancelled,
     * so the combo does not keep showing a choice whose filter never took effect.
     */
    private int lastDateIndex = 0;
    /**
     * Returned by the isVisible override. When false, buildUi appends ten extra date choices.
     */
    private boolean visible = false;
    private Action resourceAction = null;
    /**
     * Set only by the data-source constructor; onItemsChanged reads the level count from it and
     * skips the refill when it is null.
     */
    private FilterDataSource dataSource = null;
    /**
     * True only while onItemsChanged or onResourcesLoaded refill a combo; collaborators read it
     * through isLoading.
     */
    private boolean loading = false;

    /** Creates a filter toolbar with default settings. */
    public FilterToolBar(String title, FilterHost host, boolean visible) {
        super(title);
        // Must be stored before buildUi runs, because buildUi reads it to decide whether the extra
        // date items are added.
        this.visible = visible;
        buildUi(host);
    }

    /** Creates a filter toolbar bound to a data source. */
    public FilterToolBar(String title, FilterHost host, FilterDataSource dataSource) {
        super(title);
        // This constructor always sets the flag to true, so its date combo holds only the thirteen
        // base items; dataSource is set before buildUi for the same ordering reason.
        visible = true;
        this.dataSource = dataSource;
        buildUi(host);
    }

    /** Stores the rule key for a column and publishes the new filter state. */
    private void setFilterValue(FilterColumn column, LinkedList<FilterRule> filters) {
        // A null rule list, as sent for DATE_ALL or an unpicked day, falls back to currentFilters,
        // which buildUi seeds with a single IS_ANY_VALUE rule.
        if (filters == null) filters = currentFilters;
        String key = SPVFrame.getActiveDocument().toKey(filters);
        selectedValues.set(column.ordinal(), key);
        // While setFilter is copying external state into the combos, the key is only stored and no
        // new FilterState is built.
        if (!updating) {
            // Keeps the previous state's key and passes the selectedValues list itself as the
            // values.
            filter = new FilterState(filter.getKey(), selectedValues);
            // The dialog and the host update below run only when SPVFrame allows a dialog and
            // Licensing reports no license.
            if (SPVFrame.canShowDialog()) {
			if ( ! Licensing.isLicensed() )
				{
				DialogFactory d = new DialogFactory(AppContext.instance().getSession().getOwner(),
						new FilterState(filter.getKey(),selectedValues));
				SPVFrame.show(d);
				host.update(false, this);
				}
			}
		}
	}

    /**
     * Builds the whole toolbar: registers it, fills the default values and state, creates the five
     * combos in display order, then attaches listeners. Listeners are added last, so filling and
     * initially selecting the combos fires no filter events. It is public and reassigns every
     * combo, so calling it a second time would add a second set of controls.
     */
    public void buildUi(FilterHost host) {
        ListenerRegistry.get().register(this);
        // Kept for getHost and for the update call in setFilterValue.
        this.host = host;
        setFloatable(false);
        add(new JLabel(Constants.text(TEXTS[4])));
        addSeparator();
        helper = new FilterMenu(this);
        // The constructor argument only reserves capacity; the list stays empty until resetValues
        // adds the five defaults.
        selectedValues = new ArrayList<String>(FilterColumn.values().length);
        resetValues();
        // The initial state has an empty key and shares selectedValues.
        filter = new FilterState("", selectedValues);
        Vector<String> statusItems = new Vector<String>();
        statusItems.addElement(STATUS_ALL);
        statusItems.addElement(STATUS_PENDING);
        statusItems.addElement(STATUS_ACTIVE);
        statusItems.addElement(STATUS_CLOSED);
        statusItems.addElement(STATUS_OPEN);
        statusItems.addElement(STATUS_HOLD);
        statusItems.addElement(STATUS_DRAFT);
        statusItems.addElement(STATUS_ARCHIVED);
        statusCombo = new JComboBox(statusItems);
        // Capping the maximum at the preferred size stops the toolbar's layout from stretching the
        // combo across the spare width.
        statusCombo.setMaximumSize(statusCombo.getPreferredSize());
        add(statusCombo);
        addSeparator();
        Vector<String> typeItems = new Vector<String>();
        typeItems.addElement(TYPE_ALL);
        typeItems.addElement(TYPE_TWO);
        typeItems.addElement(TYPE_THREE);
        typeItems.addElement(TYPE_ONE);
        typeItems.addElement(TYPE_FOUR);
        typeCombo = new JComboBox(typeItems);
        typeCombo.setMaximumSize(typeCombo.getPreferredSize());
        add(typeCombo);
        addSeparator();
        // Item order matters: reset and setFilter use index 0 for DATE_ALL, and lastDateIndex
        // stores positions in this list.
        Vector<String> dateItems = new Vector<String>();
        dateItems.addElement(DATE_ALL);
        dateItems.addElement(DATE_TODAY);
        dateItems.addElement(DATE_PICK_RANGE);
        dateItems.addElement(DATE_THIS_WEEK);
        dateItems.addElement(DATE_LAST_WEEK);
        dateItems.addElement(DATE_THIS_MONTH);
        dateItems.addElement(DATE_LAST_MONTH);
        dateItems.addElement(DATE_PICK_DAY);
        dateItems.addElement(DATE_TODAY_FILTER);
        dateItems.addElement(DATE_YESTERDAY_FILTER);
        dateItems.addElement(DATE_THIS_WEEK_FILTER);
        dateItems.addElement(DATE_LAST_WEEK_FILTER);
        dateItems.addElement(DATE_THIS_MONTH_FILTER);
        // The extra items are appended after the thirteen base items, so indexes 0 to 12 mean the
        // same item in both modes.
        if (!visible) {
            dateItems.addElement(DATE_THIS_DAY);
            dateItems.addElement(DATE_LAST_DAY);
            dateItems.addElement(DATE_THIS_QUARTER);
            dateItems.addElement(DATE_LAST_QUARTER);
            dateItems.addElement(DATE_THIS_YEAR);
            dateItems.addElement(DATE_LAST_YEAR);
            dateItems.addElement(DATE_WEEK_OF_DATE);
            dateItems.addElement(DATE_MONTH_OF_DATE);
            dateItems.addElement(DATE_QUARTER_OF_DATE);
            dateItems.addElement(DATE_YEAR_OF_DATE);
        }
        dateCombo = new JComboBox(dateItems);
        dateCombo.setMaximumSize(dateCombo.getPreferredSize());
        add(dateCombo);
        addSeparator();
        currentFilters = new LinkedList<FilterRule>();
        // Default rule list: one rule on field 0 using IS_ANY_VALUE. setFilterValue falls back to
        // it, and refreshValues writes its key into every column.
        currentFilters.add(new FilterRule(0, RuleOperator.IS_ANY_VALUE, null, null, true));
        Vector<String> levelItems = new Vector<String>();
        levelItems.addElement(LEVEL_ALL);
        levelItems.addElement(LEVEL_NONE);
        levelCombo = new JComboBox(levelItems);
        levelCombo.setMaximumSize(new Dimension(
                (int) levelCombo.getPreferredSize().getWidth(),
                (int) levelCombo.getPreferredSize().getHeight()));
        add(levelCombo);
        addSeparator();
        Vector<String> resourceItems = new Vector<String>();
        resourceItems.addElement(RESOURCE_ALL);
        resourceCombo = new JComboBox(resourceItems);
        // Width is fixed at 200 pixels rather than the preferred width, which here reflects only
        // RESOURCE_ALL; names added later by fillResources may be longer.
        resourceCombo.setMaximumSize(new Dimension(
                200, (int) resourceCombo.getPreferredSize().getHeight()));
        add(resourceCombo);
        addSeparator();
        // Each of these listeners is given its combo's "all" item along with this toolbar.
        statusCombo.addActionListener(new StatusListener(this, STATUS_ALL));
        typeCombo.addActionListener(new TypeListener(this, TYPE_ALL));
        dateCombo.addActionListener(new DateListener(this, DATE_ALL));
        // Level and resource listeners go through install methods that remove the previous
        // listener first. These two combos are refilled later, so this keeps a single listener on
        // each.
        installLevelListener();
        installResourceListener();
    }

    /** Replaces level listener. */
    private void installLevelListener() {
        // Without this removal, a second install would leave two listeners, and each selection
        // would be handled twice.
        if (levelAction != null) {
            levelCombo.removeActionListener(levelAction);
        }
        levelAction = new LevelListener(this);
        levelCombo.addActionListener(levelAction);
    }

    /** Replaces resource listener. */
    private void installResourceListener() {
        if (resourceAction != null) {
            resourceCombo.removeActionListener(resourceAction);
        }
        resourceAction = new ResourceListener(this);
        resourceCombo.addActionListener(resourceAction);
    }

    /** Logs a message and returns true when the environment restricts filtering. */
    private boolean checkAccess() {
        // Logs TEXTS[0] at level 10 when the profile flag is set; the flag is read again for the
        // return value.
        if (AppEnvironment.isFromProfile()) {
            Logger.log(10, TEXTS[0]);
        }
        return AppEnvironment.isFromProfile();
    }

    /** Applies a date preset; an empty name uses the date combo's selection. */
    public void applyDatePreset(String selectedItem, GregorianCalendar cal) {
        // An empty name means "use the current date selection"; a null name throws
        // NullPointerException at equals.
        if (selectedItem.equals("")) {
            selectedItem = (String) dateCombo.getSelectedItem();
        }
        // A fresh calendar is always used. Without a caller calendar it takes the current time and
        // inclusive stays false. With one, only the time is copied, so the setFirstDayOfWeek call
        // below never changes the caller's object.
        GregorianCalendar gcal = new GregorianCalendar();
        boolean inclusive = false;
        if (cal == null) {
            cal = gcal;
            cal.setTimeInMillis(System.currentTimeMillis());
        } else {
            // inclusive switches the TODAY and "of date" choices from DateFilters to RangeFilters.
            inclusive = true;
            gcal.setTimeInMillis(cal.getTimeInMillis());
            cal = gcal;
        }
        GregorianCalendar today = (GregorianCalendar) cal.clone();
        CalendarUtil.truncate(today, false);
        // The day end is one second before the start of the next day, so the range is closed; a
        // start at 00:00:00 gives an end at 23:59:59.
        GregorianCalendar todayEnd = (GregorianCalendar) today.clone();
        CalendarUtil.truncate(todayEnd, false);
        todayEnd.add(Calendar.DAY_OF_YEAR, 1);
        todayEnd.add(Calendar.SECOND, -1);
        // The week start comes from the active document and must be set before shift is computed.
        cal.setFirstDayOfWeek(SPVFrame.getActiveDocument().getWeekStart());
        // Days back to the week start, kept in 0..6 by adding 7 before the modulo. For example,
        // with Monday (2) as first day and cal on a Sunday (1), (1 - 2 + 7) % 7 = 6, so thisWeek
        // moves back six days to Monday.
        int shift = (cal.get(Calendar.DAY_OF_WEEK) - cal.getFirstDayOfWeek() + 7) % 7;
        GregorianCalendar thisWeek = (GregorianCalendar) cal.clone();
        thisWeek.add(Calendar.DATE, -shift);
        CalendarUtil.truncate(thisWeek, false);
        GregorianCalendar thisWeekEnd = (GregorianCalendar) thisWeek.clone();
        // The week end is seven days after the truncated start minus one second, the last second
        // of the week's final day.
        thisWeekEnd.add(Calendar.DATE, 7);
        thisWeekEnd.add(Calendar.SECOND, -1);
        GregorianCalendar thisMonth = (GregorianCalendar) cal.clone();
        CalendarUtil.truncate(thisMonth, true);
        GregorianCalendar thisMonthEnd = (GregorianCalendar) thisMonth.clone();
        thisMonthEnd.add(Calendar.MONTH, 1);
        thisMonthEnd.add(Calendar.SECOND, -1);
        int month = cal.get(Calendar.MONTH);
        int quarter = CalendarUtil.quarterOf(month);
        GregorianCalendar thisQuarter = (GregorianCalendar) cal.clone();
        // 3 * quarter - 3 maps quarters numbered 1 to 4 onto their first month index; if quarterOf
        // returns 2, the month becomes 3, which is Calendar.APRIL.
        thisQuarter.set(Calendar.MONTH, (3 * quarter - 3));
        CalendarUtil.truncate(thisQuarter, true);
        GregorianCalendar thisQuarterEnd = (GregorianCalendar) thisQuarter.clone();
        thisQuarterEnd.add(Calendar.MONTH, 3);
        thisQuarterEnd.add(Calendar.SECOND, -1);
        GregorianCalendar thisYear = (GregorianCalendar) cal.clone();
        thisYear.set(Calendar.MONTH, Calendar.JANUARY);
        CalendarUtil.truncate(thisYear, true);
        thisYear.set(GregorianCalendar.ERA, GregorianCalendar.AD);
        GregorianCalendar thisYearEnd = (GregorianCalendar) thisYear.clone();
        // The year end is one year after the January start minus one second.
        thisYearEnd.add(GregorianCalendar.YEAR, 1);
        thisYearEnd.add(Calendar.SECOND, -1);
        LinkedList<FilterRule> frules = null;
        // DATE_ALL passes null, so setFilterValue uses currentFilters. It returns early after
        // recording the index, skipping the shared tail.
        if (selectedItem.equals(DATE_ALL)) {
            frules = null;
            lastDateIndex = dateCombo.getSelectedIndex();
            setFilterValue(FilterColumn.DATE, frules);
            return;
        }
        if (selectedItem.equals(DATE_PICK_RANGE)) {
            DateRange.load(SPVFrame.mainFrame);
            // Only state 1 is taken as acceptance. Any other state puts the combo back on the last
            // applied item and leaves the filter untouched.
            if (1 != DateRange.state()) {
                dateCombo.setSelectedIndex(lastDateIndex);
                return;
            }
            frules = RangeFilters.of(DateRange.getStart(), DateRange.getEnd());
        } else if (selectedItem.equals(DATE_THIS_DAY)) {
            // Each "this" choice passes 2 with its period bounds. The matching "last" choice below
            // passes 3 with the same bounds, so the two differ only in that first argument.
            frules = PeriodFilters.of(2, today.getTime(),
                    todayEnd.getTime());
        } else if (selectedItem.equals(DATE_THIS_WEEK)) {
            frules = PeriodFilters.of(2, thisWeek.getTime(),
                    thisWeekEnd.getTime());
        } else if (selectedItem.equals(DATE_THIS_MONTH)) {
            frules = PeriodFilters.of(2, thisMonth.getTime(),
                    thisMonthEnd.getTime());
        } else if (selectedItem.equals(DATE_THIS_QUARTER)) {
            frules = PeriodFilters.of(2, thisQuarter.getTime(),
                    thisQuarterEnd.getTime());
        } else if (selectedItem.equals(DATE_THIS_YEAR)) {
            frules = PeriodFilters.of(2, thisYear.getTime(),
                    thisYearEnd.getTime());
        } else if (selectedItem.equals(DATE_LAST_DAY)) {
            frules = PeriodFilters.of(3, today.getTime(),
                    todayEnd.getTime());
        } else if (selectedItem.equals(DATE_LAST_WEEK)) {
            frules = PeriodFilters.of(3, thisWeek.getTime(),
                    thisWeekEnd.getTime());
        } else if (selectedItem.equals(DATE_LAST_MONTH)) {
            frules = PeriodFilters.of(3, thisMonth.getTime(),
                    thisMonthEnd.getTime());
        } else if (selectedItem.equals(DATE_LAST_QUARTER)) {
            frules = PeriodFilters.of(3, thisQuarter.getTime(),
                    thisQuarterEnd.getTime());
        } else if (selectedItem.equals(DATE_LAST_YEAR)) {
            frules = PeriodFilters.of(3, thisYear.getTime(),
                    thisYearEnd.getTime());
        } else if (selectedItem.equals(DATE_TODAY)) {
            Date startdate = today.getTime();
            Date enddate = todayEnd.getTime();
            // With a caller-supplied calendar the bounds go to RangeFilters, otherwise to
            // DateFilters; the four "of date" branches below follow the same rule with their own
            // period.
            if (inclusive) {
                frules = RangeFilters.of(startdate, enddate);
            } else {
                frules = DateFilters.of(startdate, enddate);
            }
        } else if (selectedItem.equals(DATE_WEEK_OF_DATE)) {
            Date startdate = thisWeek.getTime();
            Date enddate = thisWeekEnd.getTime();
            if (inclusive) {
                frules = RangeFilters.of(startdate, enddate);
            } else {
                frules = DateFilters.of(startdate, enddate);
            }
        } else if (selectedItem.equals(DATE_MONTH_OF_DATE)) {
            Date startdate = thisMonth.getTime();
            Date enddate = thisMonthEnd.getTime();
            if (inclusive) {
                frules = RangeFilters.of(startdate, enddate);
            } else {
                frules = DateFilters.of(startdate, enddate);
            }
        } else if (selectedItem.equals(DATE_QUARTER_OF_DATE)) {
            Date startdate = thisQuarter.getTime();
            Date enddate = thisQuarterEnd.getTime();
            if (inclusive) {
                frules = RangeFilters.of(startdate, enddate);
            } else {
                frules = DateFilters.of(startdate, enddate);
            }
        } else if (selectedItem.equals(DATE_YEAR_OF_DATE)) {
            Date startdate = thisYear.getTime();
            Date enddate = thisYearEnd.getTime();
            if (inclusive) {
                frules = RangeFilters.of(startdate, enddate);
            } else {
                frules = DateFilters.of(startdate, enddate);
            }
        } else if (selectedItem.equals(DATE_PICK_DAY)) {
            DatePicker.open(SPVFrame.mainFrame, PickerMode.DATE);
            // A result other than 1 reverts the combo as with the range dialog. An accepted but
            // null date leaves frules null, which falls back to currentFilters.
            if (DatePicker.getResult() != 1) {
                dateCombo.setSelectedIndex(lastDateIndex);
                return;
            }
            Date date = DatePicker.getDate();
            if (date != null) {
                frules = DayFilter.of(date);
            }
        } else if (selectedItem.equals(DATE_PICK_MONTH)) {
            DateRange.load(SPVFrame.mainFrame);
            // Reuses the range dialog; its start and end are handed to MonthFilter instead of
            // RangeFilters.
            if (1 == DateRange.state()) {
                frules = MonthFilter.of(DateRange.getStart(), DateRange.getEnd());
            } else {
                dateCombo.setSelectedIndex(lastDateIndex);
                return;
            }
        } else if (selectedItem.equals(DATE_TODAY_FILTER)) {
            // These presets get no bounds from this method; each filter class builds its own
            // rules.
            frules = TodayFilter.of();
        } else if (selectedItem.equals(DATE_YESTERDAY_FILTER)) {
            frules = YesterdayFilter.of();
        } else if (selectedItem.equals(DATE_THIS_WEEK_FILTER)) {
            frules = ThisWeekFilter.of();
        } else if (selectedItem.equals(DATE_LAST_WEEK_FILTER)) {
            frules = LastWeekFilter.of();
        } else if (selectedItem.equals(DATE_THIS_MONTH_FILTER)) {
            frules = ThisMonthFilter.of();
        } else if (selectedItem.equals(DATE_NONE)) {
            frules = NoneFilter.of();
        }
        // Recorded only after a choice has been applied, so a later cancellation can return to it.
        lastDateIndex = dateCombo.getSelectedIndex();
        setFilterValue(FilterColumn.DATE, frules);
    }

    /** Returns the date combo control. */
    public JComboBox getDateCombo() {
        return dateCombo;
    }

    /** Returns the level combo control. */
    public JComboBox getLevelCombo() {
        return levelCombo;
    }

    /** Returns the resource combo control. */
    public JComboBox getResourceCombo() {
        return resourceCombo;
    }

    /** Returns the status combo control. */
    public JComboBox getStatusCombo() {
        return statusCombo;
    }

    /** Returns the type combo control. */
    public JComboBox getTypeCombo() {
        return typeCombo;
    }

    /** Tells whether visible. */
    @Override
    public boolean isVisible() {
        // Reports the flag given at construction rather than anything set through setVisible,
        // which this class does not override.
        return visible;
    }

    /** Enables or disables the toolbar and all its components. */
    @Override
    public void setEnabled(boolean enabled) {
        // Every child component is switched first, then the toolbar itself, so the combos and
        // label follow the toolbar's state.
        Component[] comps = getComponents();
        for (Component comp : comps) {
            comp.setEnabled(enabled);
        }
        super.setEnabled(enabled);
    }

    /** Reset the panel. */
    public void reset() {
        // setSelectedIndex lets Swing fire each combo's action listeners. Unlike setFilter, this
        // runs with updating false.
        statusCombo.setSelectedIndex(0);
        typeCombo.setSelectedIndex(0);
        dateCombo.setSelectedIndex(0);
        levelCombo.setSelectedIndex(0);
        resourceCombo.setSelectedIndex(0);
        currentSelection = null;
    }

    /** Returns the selected values. */
    public ArrayList<String> getSelectedValues() {
        // Returns the live list that FilterState instances also receive, so changes made through
        // it alter the toolbar's stored keys.
        return selectedValues;
    }

    /** Parses a filter key string. */
    private LinkedList<FilterRule> parseFilterKey(String original) {
        // Text that starts with the localized TEXTS[1] plus a space, the same prefix fillResources
        // puts on tag items, is handed without the prefix to PrefixedFilter. For an item built as
        // prefix + " " + t, the suffix passed on is t; any other text goes to ParsedFilter.
        String pfx = Constants.text(TEXTS[1]) + " ";
        if (original.startsWith(pfx)) {
            String suffix = original.substring(pfx.length());
            return PrefixedFilter.of(suffix, SPVFrame.getActiveDocument());
        }
        return ParsedFilter.of(original);
    }

    public FilterState getFilter() {
        return filter;
    }

    /**
     * Entries are added in the order status, type, date, level, resource. setFilter and
     * setFilterValue index them by FilterColumn ordinal, so that enum's order must match this one.
     */
    private void resetValues() {
        selectedValues.clear();
        selectedValues.add(STATUS_ALL);
        selectedValues.add(TYPE_ALL);
        selectedValues.add(DATE_ALL);
        selectedValues.add(LEVEL_ALL);
        selectedValues.add(RESOURCE_ALL);
    }

    /** Applies external state from another view. */
    public void setFilter(FilterState fs) {
        // While Locks reports a lock, incoming state is ignored entirely and the combos keep their
        // selections.
        if (Locks.isLocked()) return;
        filter = fs;
        // Raised for the whole update, so combo changes made below reach setFilterValue only as
        // stored keys, not as new published state.
        updating = true;
        // State whose text contains the localized TEXTS[2] is cleared to the defaults before use.
        if (filter.getText().contains(Constants.text(TEXTS[2]))) {
            filter.setText("");
            resetValues();
            filter.setValues(selectedValues);
        }
        // An empty state moves every combo back to its first, "all" item.
        if (fs.isEmpty()) {
            getStatusCombo().setSelectedIndex(0);
            getTypeCombo().setSelectedIndex(0);
            getDateCombo().setSelectedIndex(0);
            getLevelCombo().setSelectedIndex(0);
            getResourceCombo().setSelectedIndex(0);
        } else {
            ArrayList<String> svals = fs.getValues();
            // Each combo is selected by the value stored at its column's ordinal, so fs must carry
            // at least five values in resetValues order.
            getStatusCombo().setSelectedItem(svals.get(FilterColumn.STATUS.ordinal()));
            getTypeCombo().setSelectedItem(svals.get(FilterColumn.TYPE.ordinal()));
            getDateCombo().setSelectedItem(svals.get(FilterColumn.DATE.ordinal()));
            getLevelCombo().setSelectedItem(svals.get(FilterColumn.LEVEL.ordinal()));
            getResourceCombo().setSelectedItem(svals.get(FilterColumn.RESOURCE.ordinal()));
            // The local list is replaced only after the combos are set, so it ends up equal to the
            // incoming values.
            selectedValues.clear();
            selectedValues.addAll(svals);
        }
        updating = false;
    }

    /** Sets every column's value to the key of the current filters. */
    public void refreshValues() {
        ActiveDocument doc = SPVFrame.getActiveDocument();
        // Every column receives the same key, computed once per column from currentFilters.
        selectedValues.set(FilterColumn.STATUS.ordinal(), doc.toKey(currentFilters));
        selectedValues.set(FilterColumn.TYPE.ordinal(), doc.toKey(currentFilters));
        selectedValues.set(FilterColumn.DATE.ordinal(), doc.toKey(currentFilters));
        selectedValues.set(FilterColumn.LEVEL.ordinal(), doc.toKey(currentFilters));
        selectedValues.set(FilterColumn.RESOURCE.ordinal(), doc.toKey(currentFilters));
    }

    /** Rebuilds the level and resource choices. */
    public void setLevelCount(int levels) {
        // Levels are rebuilt from the given count, while resources are reloaded from the active
        // document.
        fillLevels(levels);
        fillResources();
    }

    /**
     * Refills the level combo with the two fixed items, then the numbers 1 to levelCount as text.
     * For example, 3 gives ALL, NONE, "1", "2", "3", and zero or a negative count leaves only the
     * two fixed items.
     */
    private void fillLevels(int levelCount) {
        JComboBox cbo = getLevelCombo();
        cbo.removeAllItems();
        cbo.addItem(LEVEL_ALL);
        cbo.addItem(LEVEL_NONE);
        int i = 1;
        while (i <= levelCount) {
            cbo.addItem(String.valueOf(i));
            ++i;
        }
    }

    private void fillResources() {
        List<ResourceItem> resList;
        // If reading resources throws an Exception, a warning is logged and the combo keeps its
        // old items; an OutOfMemoryError is rethrown.
        try {
            resList = SPVFrame.getActiveDocument().getResources();
        } catch (OutOfMemoryError oom) {
            throw oom;
        } catch (Exception ex) {
            Logger.warn(TEXTS[3]);
            return;
        }
        LinkedList<String> lresources = new LinkedList<String>();
        for (ResourceItem ri : resList) {
            String name = ri.getName();
            // Null and empty names are skipped; duplicates are kept.
            if (name != null && name.length() > 0) {
                lresources.add(name);
            }
        }
        // Natural String order, which is case-sensitive, so uppercase names sort before lowercase
        // ones.
        Collections.sort(lresources);
        JComboBox ctrl = getResourceCombo();
        ctrl.removeAllItems();
        ctrl.addItem(RESOURCE_ALL);
        for (String rs : lresources) {
            ctrl.addItem(rs);
        }
        // Tags are appended after the sorted names with the same prefix that parseFilterKey strips
        // off; they appear in the set's iteration order.
        String tagPrefix = Constants.text(TEXTS[1]) + " ";
        for (String t : (Set<String>) SPVFrame.getActiveDocument().getTags()) {
            ctrl.addItem(tagPrefix + t);
        }
    }

    public void onRefresh() {
    }

    public void onClear() {
    }

    /** Rebuilds the level choices when items arrive. */
    public void onItemsChanged(ListItem sortField, List<ListItem> items) {
        // A null or empty item list leaves the level combo as it is; loading is raised only around
        // the refill.
        if (items != null && items.size() > 0) {
            loading = true;
            if (dataSource != null) fillLevels(dataSource.getLevelCount());
            loading = false;
        }
    }

    /** Rebuilds the resource choices when resources arrive. */
    public void onResourcesLoaded(List<ResourceItem> resources) {
        // An empty or null resource list is ignored; otherwise fillResources reads the resources
        // again from the active document.
        if (resources != null && resources.size() > 0) {
            loading = true;
            fillResources();
            loading = false;
        }
    }

    /** Package-level accessors for collaborating classes. */
    static FilterHost getHost(FilterToolBar toolBar) {
        return toolBar.host;
    }

    /**
     * Lets package collaborators run the access check, which logs as a side effect.
     */
    static boolean checkAccessOf(FilterToolBar toolBar) {
        return toolBar.checkAccess();
    }

    /**
     * Routes a listener's rules into setFilterValue, with the same null fallback and updating
     * rule.
     */
    static void applyFilterValue(FilterToolBar toolBar, FilterColumn column, LinkedList<FilterRule> filters) {
        toolBar.setFilterValue(column, filters);
    }

    static JComboBox statusComboOf(FilterToolBar toolBar) {
        return toolBar.statusCombo;
    }

    static JComboBox dateComboOf(FilterToolBar toolBar) {
        return toolBar.dateCombo;
    }

    static JComboBox levelComboOf(FilterToolBar toolBar) {
        return toolBar.levelCombo;
    }

    static JComboBox resourceComboOf(FilterToolBar toolBar) {
        return toolBar.resourceCombo;
    }

    /**
     * Lets collaborators tell refills started by onItemsChanged or onResourcesLoaded apart from
     * other combo events.
     */
    static boolean isLoading(FilterToolBar toolBar) {
        return toolBar.loading;
    }

    /**
     * Gives collaborators the prefix-aware parser, so a tag item is parsed differently from other
     * text.
     */
    static LinkedList<FilterRule> parseFilterKeyOf(FilterToolBar toolBar, String original) {
        return toolBar.parseFilterKey(original);
    }

    /**
     * Message texts by index: 0 is logged by checkAccess, 1 is the tag prefix, 2 is the text
     * setFilter searches for, 3 is the fillResources warning, and 4 is the toolbar label.
     */
    private static final String[] TEXTS = {decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars(""))};
    /**
     * Combo labels pass through Constants.text. applyDatePreset tells date items apart only by
     * equals, so if two date labels were equal, the earlier branch would always win.
     */
    public static final String STATUS_ALL = Constants.text(decodeString(toXorChars("")));
    public static final String TYPE_ALL = Constants.text(decodeString(toXorChars("")));
    public static final String DATE_ALL = Constants.text(decodeString(toXorChars("")));
    public static final String LEVEL_ALL = Constants.text(decodeString(toXorChars("")));
    public static final String RESOURCE_ALL = Constants.text(decodeString(toXorChars("")));
    public static final String DATE_THIS_WEEK = Constants.text(decodeString(toXorChars("")));
    public static final String DATE_LAST_WEEK = Constants.text(decodeString(toXorChars("")));
    public static final String DATE_THIS_MONTH = Constants.text(decodeString(toXorChars("")));
    public static final String DATE_LAST_MONTH = Constants.text(decodeString(toXorChars("")));
    public static final String DATE_THIS_DAY = Constants.text(decodeString(toXorChars("")));
    public static final String DATE_LAST_DAY = Constants.text(decodeString(toXorChars("")));
    public static final String DATE_THIS_QUARTER = Constants.text(decodeString(toXorChars("")));
    public static final String DATE_LAST_QUARTER = Constants.text(decodeString(toXorChars("")));
    public static final String DATE_THIS_YEAR = Constants.text(decodeString(toXorChars("")));
    public static final String DATE_LAST_YEAR = Constants.text(decodeString(toXorChars("")));
    public static final String DATE_TODAY = Constants.text(decodeString(toXorChars("")));
    public static final String DATE_WEEK_OF_DATE = Constants.text(decodeString(toXorChars("")));
    public static final String DATE_MONTH_OF_DATE = Constants.text(decodeString(toXorChars("")));
    public static final String DATE_QUARTER_OF_DATE = Constants.text(decodeString(toXorChars("")));
    public static final String DATE_YEAR_OF_DATE = Constants.text(decodeString(toXorChars("")));
    public static final String DATE_NONE = Constants.text(decodeString(toXorChars("")));
    public static final String DATE_PICK_RANGE = Constants.text(decodeString(toXorChars("")));
    public static final String DATE_PICK_DAY = Constants.text(decodeString(toXorChars("")));
    public static final String DATE_PICK_MONTH = Constants.text(decodeString(toXorChars("")));
    public static final String DATE_TODAY_FILTER = Constants.text(decodeString(toXorChars("")));
    public static final String DATE_YESTERDAY_FILTER = Constants.text(decodeString(toXorChars("")));
    public static final String DATE_THIS_WEEK_FILTER = Constants.text(decodeString(toXorChars("")));
    public static final String DATE_LAST_WEEK_FILTER = Constants.text(decodeString(toXorChars("")));
    public static final String DATE_THIS_MONTH_FILTER = Constants.text(decodeString(toXorChars("")));
    public static final String STATUS_OPEN = Constants.text(decodeString(toXorChars("")));
    public static final String STATUS_CLOSED = Constants.text(decodeString(toXorChars("")));
    public static final String STATUS_PENDING = Constants.text(decodeString(toXorChars("")));
    public static final String STATUS_ACTIVE = Constants.text(decodeString(toXorChars("")));
    public static final String STATUS_ARCHIVED = Constants.text(decodeString(toXorChars("")));
    public static final String STATUS_DRAFT = Constants.text(decodeString(toXorChars("")));
    public static final String STATUS_HOLD = Constants.text(decodeString(toXorChars("")));
    public static final String TYPE_ONE = Constants.text(decodeString(toXorChars("")));
    public static final String TYPE_TWO = Constants.text(decodeString(toXorChars("")));
    public static final String TYPE_THREE = Constants.text(decodeString(toXorChars("")));
    public static final String TYPE_FOUR = Constants.text(decodeString(toXorChars("")));
    public static final String RESOURCE_EXTRA = Constants.text(decodeString(toXorChars("")));
    public static final String RESOURCE_OTHER = Constants.text(decodeString(toXorChars("")));
    public static final String LEVEL_OTHER = Constants.text(decodeString(toXorChars("")));
    public static final String LEVEL_NONE = Constants.text(decodeString(toXorChars("")));
    public static int guard = 0;
    
    /**
     * Only an array of exactly one character is changed, with that character XORed with 13; every
     * other length is returned as is.
     */
    private static char[] toXorChars(String text) {
        char[] chars = text.toCharArray();
        if (chars.length < 2) {
            if (chars.length > 0) {
                chars[0] ^= (char) 13;
            }
        }
        return chars;
    }

    /** XORs each character with a five-value repeating key. */
    private static String decodeString(char[] input) {
        // Works in place on the given array; position index uses key entry index % 5, so position
        // 7 uses maskedChar(2). intern makes equal results share one String instance.
        for (int index = 0; index < input.length; index++) {
            input[index] = (char) (input[index] ^ maskedChar(index % 5));
        }
        return new String(input).intern();
    }

    /**
     * Indexes 0 to 3 each have their own value; every other index, including the 4 that
     * decodeString passes, gets 13.
     */
    private static int maskedChar(int index) {
        int answer;
        if (index == 0) {
            answer = 105;
        } else if (index == 1) {
            answer = 79;
        } else if (index == 2) {
            answer = 117;
        } else if (index == 3) {
            answer = 67;
        } else {
            answer = 13;
        }
        return answer;
    }
    /** Host notified of filter changes. */
    private FilterHost host = null;
    /** Current selection; cleared on reset. */
    FilterSelection currentSelection = null;
    /** Status filter dropdown. */
    private JComboBox statusCombo;
    /** Type filter dropdown. */
    private JComboBox typeCombo;
    /** Date filter dropdown. */
    private JComboBox dateCombo;
    /** Filter menu bound to this toolbar. */
    FilterMenu helper;
    /** Default rules used when no rules are given. */
    LinkedList<FilterRule> currentFilters = null;
    /** Current filter state. */
    FilterState filter = null;
    /** Set while external state is applied; suppresses publishing. */
    private boolean updating = false;
    /** Listener installed on the level dropdown. */
    private Action levelAction = null;
    /** Level filter dropdown. */
    private JComboBox levelCombo;

}
