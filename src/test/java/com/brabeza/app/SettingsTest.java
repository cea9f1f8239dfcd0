/*
 * Tests the preference-backed settings: the Pref wrapper, the date format lists, the digit-only
 * count field, and the settings dialog with its listeners. The @Before and @After pair snapshots
 * every key in the application's preference node and puts them back afterwards. That way the port,
 * sync, format and range values set here don't stay in the user's preferences or affect other
 * tests. The static date separator is also cleared after each test.
 */
package com.brabeza.app;

import static org.junit.Assert.*;

import java.awt.event.ItemEvent;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;
import java.util.prefs.Preferences;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.text.Document;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class SettingsTest {

    /**
     * Key/value snapshot of the preference node, taken before each test.
     */
    private final Map<String, String> saved = new HashMap<String, String>();

    @Before
    public void save() throws Exception {
        for (String key : AppPreferences.node().keys()) {
            saved.put(key, AppPreferences.node().get(key, null));
        }
    }

    @After
    public void restore() throws Exception {
        // Clearing first removes any key a test added that wasn't there before.
        AppPreferences.node().clear();
        for (Map.Entry<String, String> e : saved.entrySet()) {
            AppPreferences.node().put(e.getKey(), e.getValue());
        }
        // Flushing writes the restored values back to the backing store.
        AppPreferences.node().flush();
        DateFormats.setSeparator(null);
    }

    @Test
    public void preferenceIsStoredAndReset() throws Exception {
        Pref<Integer> port = AppPreferences.portPref();
        port.setValue(1234);
        AppPreferences.syncPref().setValue(false);
        // After flushing, the raw node is read directly to show the value is stored as a string
        // under "port". A fresh Pref with a different default then reads back the stored value.
        AppPreferences.node().flush();
        Preferences store = Preferences.userRoot().node("com/brabeza/spv");
        assertEquals("1234", store.get("port", null));
        assertEquals(1234, (int) new Pref<Integer>("port", 8080).getValue());
        assertFalse(new Pref<Boolean>("sync", true).getValue());
        assertFalse(port.isDefault());
        port.reset();
        // Reset removes the key from the store rather than writing the default into it.
        assertNull(store.get("port", null));
        assertTrue(port.isDefault());
        assertEquals(port.getDefaultValue(), port.getValue());
    }

    @Test
    public void dateFormatsListAndReadBack() {
        // GregorianCalendar months start at 0, so this is 31 January 2024.
        Date day = new GregorianCalendar(2024, 0, 31).getTime();
        DateFormats.setSeparator("-");
        // With separator "-", the first day-first entry is zero-padded (31-01-2024), while the
        // second year-first entry is unpadded (2024-1-31).
        assertEquals("31-01-2024", DateFormats.listFormats(day, DateFormats.DAY_FIRST).get(0));
        assertEquals("2024-1-31", DateFormats.listFormats(day, DateFormats.YEAR_FIRST).get(1));
        // An unknown kind such as "" yields the same list as month-first.
        assertEquals(DateFormats.listFormats(day, DateFormats.MONTH_FIRST), DateFormats.listFormats(day, ""));
        // convert reorders a pattern's fields for the kind (d.M.yyyy becomes yyyy/M/d). A pattern
        // with no day, month or year fields, such as "EEE", yields the padded pattern dd/MM/yyyy.
        assertEquals("yyyy/M/d", DateFormats.convert("d.M.yyyy", DateFormats.YEAR_FIRST));
        assertEquals("dd/MM/yyyy", DateFormats.convert("EEE", DateFormats.DAY_FIRST));

        AppPreferences.formatKindPref().setValue(DateFormats.DAY_FIRST);
        // Stores the third day-first format, so currentIndex finds it at index 2.
        AppPreferences.formatValuePref().setValue(DateFormats.formatAt(2, DateFormats.DAY_FIRST));
        assertEquals(2, DateFormats.currentIndex());
        // displayOf uses the stored index (2) to pick today's entry from the requested kind's
        // list, even though the stored value came from a different kind.
        assertEquals(DateFormats.listFormats(new Date(), DateFormats.YEAR_FIRST).get(2),
            DateFormats.displayOf(DateFormats.YEAR_FIRST));
        AppPreferences.formatValuePref().setValue("EEE");
        // A stored format that isn't in the list gives index -1.
        assertEquals(-1, DateFormats.currentIndex());
    }

    @Test
    public void countFieldTakesDigitsWithinRange() throws Exception {
        // Range 1 to 100. Traced: "0" is below 1 and "1x" has a non-digit, so both are refused and
        // the text stays empty. Then "10" plus "0" at position 2 gives 100. Appending "0" (1000)
        // or prefixing "1" (1100) would exceed 100, so the text stays "100".
        CountField field = new CountField(1, 100, 3);
        Document doc = field.getDocument();
        doc.insertString(0, "0", null);
        doc.insertString(0, "1x", null);
        assertEquals("", field.getText());
        doc.insertString(0, "10", null);
        doc.insertString(2, "0", null);
        assertEquals("100", field.getText());
        doc.insertString(3, "0", null);
        doc.insertString(0, "1", null);
        assertEquals("100", field.getText());
    }

    @Test
    public void dialogBuildsUntilRefusedConstraintAndListenersAct() {
        AppPreferences.rangeFromPref().setValue(3);
        AppPreferences.rangeToPref().setValue(7);
        try {
            // Building the dialog is expected to stop with an IllegalArgumentException about an
            // unknown constraint. The fields created before that point stay reachable through the
            // static getters used below.
            SettingsDialog.showDialog(null);
            fail();
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage().contains("unknown constraint"));
        } finally {
            // Resets the static result so the failed dialog leaves no outcome behind for later
            // code.
            SettingsDialog.result = 2;
        }
        JComboBox units = new JComboBox(new String[] {"from", "to"});
        units.setSelectedIndex(1);
        // The listener reads the selected index of the event's source box. Index 1 fills the range
        // field with the stored "to" value (7), and index 0 fills it with the "from" value (3).
        new RangeUnitListener(null).itemStateChanged(new ItemEvent(units, 0, "to", ItemEvent.SELECTED));
        assertEquals("7", SettingsDialog.getRangeField().getText());
        units.setSelectedIndex(0);
        new RangeUnitListener(null).itemStateChanged(new ItemEvent(units, 0, "from", ItemEvent.SELECTED));
        assertEquals("3", SettingsDialog.getRangeField().getText());
        JLabel label = SettingsDialog.getModeIconLabel();
        label.setText("x");
        // The listener clears the mode icon label's text and works with a null event.
        new ModeOneListener(null).actionPerformed(null);
        assertEquals("", label.getText());
    }
}
