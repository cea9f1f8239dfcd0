package com.brabeza.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class AnnotationDialogTest {

    @Test
    public void iconOfKnownAndUnknownName() {
        // the icon names are hidden strings, "" as they stand
        assertNotNull(AnnotationDialog.getIcon(""));
        assertNull(AnnotationDialog.getIcon("no such icon"));
    }
}
