package com.brabeza;

/**
 * How a filter rule compares an item's field with its operands.
 */
public enum RuleOperator {
    /** Matches every item. */
    IS_ANY_VALUE,
    /** The field equals the first operand; for tags, the item has that tag. */
    EQUALS,
    /** The date lies from the first operand to the second. */
    BETWEEN,
    /** The item has no date, or no level. */
    IS_EMPTY
}
