package com.brabeza.app;

import java.awt.Frame;

/**
 * The user's session: the window that owns its dialogs.
 */
public class AppSession {

    public Frame getOwner() {
        return SPVFrame.frame;
    }
}
