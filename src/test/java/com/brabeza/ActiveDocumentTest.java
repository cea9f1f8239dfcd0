/*
 * Tests reading the example document, writing it and reading it back, refusing an export without a
 * licence, and turning filter rules into a key and back. The describe helper joins the document's
 * settings, resources and every item's fields into one string, so two documents compare equal only
 * when all of these match in order.
 */
package com.brabeza;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;

import org.junit.Test;

public class ActiveDocumentTest {

    private static final File SAMPLE = new File("examples/sample.xml");

    @Test
    public void readsTheExample() throws Exception {
        ActiveDocument doc = ActiveDocument.read(SAMPLE);
        // These values pin the example file's contents. Changing examples/sample.xml means
        // updating them.
        assertEquals(8, doc.getItems().size());
        ListItem item = doc.getItems().get(2);
        assertEquals("Fix the login", item.getName());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse("2026-11-20"), item.getDate());
        assertEquals(3, item.getLevel());
        assertEquals("Anna", item.getResource());
        assertEquals("note", item.getAnnotation().getIconName());
        assertEquals("Check with Ben before closing.", item.getAnnotation().getText());
        assertEquals(1795167000000L, item.getAnnotation().getTime());
        assertEquals("Ben", doc.getResources().get(1).getName());
        assertEquals("[urgent]", doc.getTags().toString());
        assertEquals(DateOrder.DAY_FIRST, doc.getFormat().getFormatFirst());
        assertEquals(java.util.Calendar.MONDAY, doc.getWeekStart());
        // The assertion after this requires that adding to the returned list leaves the document's
        // disabled indices empty.
        doc.getDisabledIndices().add(4);
        assertTrue(doc.getDisabledIndices().isEmpty());
    }

    @Test
    public void writingThenReadingGivesTheSameDocument() throws Exception {
        File copy = File.createTempFile("doc", ".xml");
        copy.deleteOnExit();
        String text = new String(Files.readAllBytes(SAMPLE.toPath()), "UTF-8");
        // The text is edited before reading so that the profile flag, the disabled indices and a
        // tag list with two entries all take values other than their defaults and are really
        // written out.
        text = text.replace("fromProfile=\"false\" disabled=\"\"", "fromProfile=\"true\" disabled=\"1,3\"");
        Files.write(copy.toPath(), text.replace("\"urgent\">", "\"urgent,later\">").getBytes("UTF-8"));
        ActiveDocument doc = ActiveDocument.read(copy);
        // The prefix is week start 2, the format value, the separator, the date order, the profile
        // flag and the disabled list, followed by the resource names, all joined with no
        // separators.
        assertTrue(describe(doc).startsWith("2dd/MM/yyyy/DAY_FIRSTtrue[1, 3]|Anna|Ben|"));
        // Writing over the file that was just read, then reading it again, must give the same
        // description.
        doc.write(copy);
        assertEquals(describe(doc), describe(ActiveDocument.read(copy)));
    }

    /** Needs the integrated build: Licensing answers false while no licence exists. */
    @Test
    public void exportIsRefusedWhileUnlicensed() throws Exception {
        File target = new File(System.getProperty("java.io.tmpdir"), "refused-export.xml");
        // The old file is deleted first so that the exists check below can only pass if the
        // refused export wrote nothing.
        target.delete();
        try {
            ActiveDocument.read(SAMPLE).export(target.getPath());
            fail("exported without a licence");
        } catch (LicenseException expected) {
            assertFalse(target.exists());
        }
    }

    @Test
    public void keysReadBackIntoTheSameRules() throws Exception {
        ActiveDocument doc = ActiveDocument.read(SAMPLE);
        LinkedList<FilterRule> rules = new LinkedList<FilterRule>();
        rules.add(new FilterRule(0, RuleOperator.IS_ANY_VALUE, null, null, true));
        rules.add(new FilterRule(FilterRule.DATE, RuleOperator.BETWEEN, new Date(5), new Date(9), false));
        rules.add(new FilterRule(FilterRule.LEVEL, RuleOperator.EQUALS, 3, null, true));
        // The tag value holds a space, a semicolon, a comma and a percent sign, to check that the
        // key carries these characters through unchanged.
        rules.add(new FilterRule(FilterRule.TAG, RuleOperator.EQUALS, "a b;c,d%e", null, true));
        String key = doc.toKey(rules);
        // Round trip: parsing the key and turning the rules back into a key must give the same
        // string.
        assertEquals(key, doc.toKey(ParsedFilter.of(key)));
        LinkedList<FilterRule> read = ParsedFilter.of(key);
        // An item dated exactly at the upper bound must not match the date rule that was read
        // back.
        assertFalse(read.get(1).matches(new ListItem("x", "", "", new Date(9), 3, "", null)));
        // The level rule must match on level alone, here for an item with no date.
        assertTrue(read.get(2).matches(new ListItem("x", "", "", null, 3, "", null)));

        // A plain name key reads back to itself, and an empty key gives no rules.
        assertEquals("Anna", doc.toKey(ParsedFilter.of("Anna")));
        assertTrue(ParsedFilter.of("").isEmpty());
    }

    private static String describe(ActiveDocument doc) {
        StringBuilder s = new StringBuilder();
        s.append(doc.getWeekStart()).append(doc.getFormat().getValue()).append(doc.getFormat().getDateSeparator())
                .append(doc.getFormat().getFormatFirst()).append(doc.isFromProfile()).append(doc.getDisabledIndices());
        doc.getResources().forEach(r -> s.append('|').append(r.getName()));
        for (ListItem i : doc.getItems()) {
            s.append('|').append(String.join(",", i.getName(), i.getStatus(), i.getType(), i.getResource()))
                    .append(i.getDate()).append(i.getLevel()).append(i.getTags());
            if (i.getAnnotation() != null) {
                s.append(i.getAnnotation().getTime()).append(i.getAnnotation().getIconName())
                        .append(i.getAnnotation().getText());
            }
        }
        return s.toString();
    }
}
