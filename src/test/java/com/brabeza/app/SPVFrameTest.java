/*
 * Opens the bundled sample document in a new main window and checks what the window derives from
 * it. The window lists eight items, the same list as the active document's, and its tool bar holds
 * five level choices and four resource choices.
 */
package com.brabeza.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.swing.JComboBox;

import org.junit.Test;

public class SPVFrameTest {

    @Test
    public void windowListsTheExampleAndFillsLevelAndResourceChoices() throws Exception {
        SPVFrame window = new SPVFrame();
        window.openDocument("examples/sample.xml");

        assertEquals(8, window.getListedItems().size());
        assertEquals(SPVFrame.getActiveDocument().getItems(), window.getListedItems());
        JComboBox levels = window.toolBar.getLevelCombo();
        assertEquals(5, levels.getItemCount());
        assertEquals("3", levels.getItemAt(4));
        JComboBox resources = window.toolBar.getResourceCombo();
        assertEquals(4, resources.getItemCount());
        // The last resource entry ends with a space followed by the document's first tag.
        assertTrue(((String) resources.getItemAt(3)).endsWith(" " + SPVFrame.getActiveDocument().getTags().iterator().next()));
    }
}
