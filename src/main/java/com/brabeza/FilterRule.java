/*
 * Tests one item against one condition: matches reads the named field through valueOf, then
 * applies the operator. EQUALS uses Objects.equals, except on TAG, where it checks that the tag
 * set contains first. BETWEEN always reads the date whatever the field, and IS_ANY_VALUE falls to
 * the default and passes every item.
 */
package com.brabeza;

import java.util.Date;
import java.util.Objects;

/**
 * One condition on an item's field; a list of rules selects the items that pass all of them.
 */
public class FilterRule {

    /**
     * Any field value other than 0 to 4 makes valueOf return the tags.
     */
    public static final int STATUS = 0, TYPE = 1, DATE = 2, LEVEL = 3, RESOURCE = 4, TAG = 5;

    private final int field;
    private final RuleOperator operator;
    private final Object first;
    private final Object second;
    private final boolean inclusive;

    /** Creates a rule; for BETWEEN, inclusive says whether the end bound itself passes. */
    public FilterRule(int field, RuleOperator operator, Object first, Object second, boolean inclusive) {
        this.field = field;
        this.operator = operator;
        this.first = first;
        this.second = second;
        this.inclusive = inclusive;
    }

    public int getField() {
        return field;
    }

    public RuleOperator getOperator() {
        return operator;
    }

    public Object getFirst() {
        return first;
    }

    public Object getSecond() {
        return second;
    }

    public boolean isInclusive() {
        return inclusive;
    }

    /** Tells whether the item passes this rule. */
    public boolean matches(ListItem item) {
        Object value = valueOf(item);
        switch (operator) {
            case EQUALS:
                if (field == TAG) {
                    return item.getTags() != null && item.getTags().contains(first);
                }
                return Objects.equals(first, value);
            case BETWEEN:
                Date date = item.getDate();
                // A dateless item never passes BETWEEN; first must be a Date, or the cast throws
                // ClassCastException.
                if (date == null || date.before((Date) first)) {
                    return false;
                }
                // Inclusive lets a date equal to second pass; otherwise it must be strictly before
                // second.
                return inclusive ? !date.after((Date) second) : date.before((Date) second);
            case IS_EMPTY:
                // Level is an int and never null, so empty on LEVEL means 0.
                return field == LEVEL ? item.getLevel() == 0 : value == null;
            default:
                return true;
        }
    }

    private Object valueOf(ListItem item) {
        switch (field) {
            case STATUS:
                return item.getStatus();
            case TYPE:
                return item.getType();
            case DATE:
                return item.getDate();
            case LEVEL:
                return item.getLevel();
            case RESOURCE:
                return item.getResource();
            default:
                return item.getTags();
        }
    }
}
