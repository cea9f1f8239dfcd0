package com.brabeza;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.LinkedList;

/**
 * Reads a filter key back into rules, and writes rules as a key.
 * A key is MARKER, then the rules separated by ';', each as
 * "field OPERATOR first second inclusive", an operand being n (null), s + URL-encoded text,
 * i + a number or d + milliseconds. Any other non-empty text is a resource name.
 */
public class ParsedFilter {

    /** Starts every structured key; XML 1.0 text cannot hold it, so no name read from a document does. */
    static final String MARKER = "\u001F";

    /** Reads a key: "" gives no rules, a plain name gives "resource is that name". */
    public static LinkedList<FilterRule> of(String key) {
        LinkedList<FilterRule> rules = new LinkedList<FilterRule>();
        if (key.isEmpty()) {
            return rules;
        }
        if (!key.startsWith(MARKER)) {
            rules.add(new FilterRule(FilterRule.RESOURCE, RuleOperator.EQUALS, key, null, true));
            return rules;
        }
        for (String rule : key.substring(MARKER.length()).split(";")) {
            String[] parts = rule.split(" ");
            rules.add(new FilterRule(Integer.parseInt(parts[0]), RuleOperator.valueOf(parts[1]),
                    operand(parts[2]), operand(parts[3]), Boolean.parseBoolean(parts[4])));
        }
        return rules;
    }

    /** Writes rules as a key; a lone resource rule is written as the plain name, as the toolbar lists it. */
    public static String keyOf(LinkedList<FilterRule> rules) {
        if (rules.isEmpty()) {
            return "";
        }
        FilterRule only = rules.getFirst();
        if (rules.size() == 1 && only.getField() == FilterRule.RESOURCE && only.getOperator() == RuleOperator.EQUALS
                && only.getSecond() == null && only.isInclusive()) {
            String name = (String) only.getFirst();
            if (!name.isEmpty() && !name.startsWith(MARKER)) {
                return name;
            }
        }
        StringBuilder key = new StringBuilder(MARKER);
        for (FilterRule rule : rules) {
            if (key.length() > MARKER.length()) {
                key.append(';');
            }
            key.append(rule.getField()).append(' ').append(rule.getOperator().name()).append(' ')
                    .append(text(rule.getFirst())).append(' ').append(text(rule.getSecond())).append(' ')
                    .append(rule.isInclusive());
        }
        return key.toString();
    }

    private static String text(Object operand) {
        if (operand == null) {
            return "n";
        }
        if (operand instanceof Integer) {
            return "i" + operand;
        }
        if (operand instanceof Date) {
            return "d" + ((Date) operand).getTime();
        }
        return "s" + URLEncoder.encode((String) operand, StandardCharsets.UTF_8);
    }

    private static Object operand(String text) {
        String value = text.substring(1);
        switch (text.charAt(0)) {
            case 'i':
                return Integer.valueOf(value);
            case 'd':
                return new Date(Long.parseLong(value));
            case 's':
                return URLDecoder.decode(value, StandardCharsets.UTF_8);
            default:
                return null;
        }
    }
}
