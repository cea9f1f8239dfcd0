package com.brabeza.app;

import java.util.prefs.Preferences;

/**
 * The program's preferences, each kept in one {@code java.util.prefs} node so they survive a restart.
 */
public class AppPreferences {

    private static final String NODE = "com/brabeza/spv";

    private static final Pref<String> pageMode = new Pref<String>("pageMode", ""),
        styleName = new Pref<String>("styleName", ""),
        mode = new Pref<String>("mode", ""),
        formatValue = new Pref<String>("formatValue", DateFormats.formatAt(0, DateFormats.MONTH_FIRST)),
        dateSeparator = new Pref<String>("dateSeparator", "/"),
        formatKind = new Pref<String>("formatKind", DateFormats.MONTH_FIRST),
        user = new Pref<String>("user", ""),
        host = new Pref<String>("host", ""),
        secret = new Pref<String>("secret", "");

    private static final Pref<Integer> pageCount = new Pref<Integer>("pageCount", 1),
        rangeFrom = new Pref<Integer>("rangeFrom", 1),
        rangeTo = new Pref<Integer>("rangeTo", 1),
        port = new Pref<Integer>("port", 8080);

    private static final Pref<Boolean> enabled = new Pref<Boolean>("enabled", true),
        option = new Pref<Boolean>("option", false),
        override = new Pref<Boolean>("override", false),
        print = new Pref<Boolean>("print", false),
        sync = new Pref<Boolean>("sync", true);

    private static final ExportSettings exportSettings = new ExportSettings();

    /** The node that holds every preference of the program. */
    static Preferences node() {
        return Preferences.userRoot().node(NODE);
    }

    /** Folder under which the licence data folder lies. */
    public static String getDataRoot() {
        return SPVFrame.getHomeDir();
    }

    /** Name of the folder, under {@link #getDataRoot()}, that holds the licence data file. */
    public static String getDataSubdir() {
        return "data";
    }

    public static ExportSettings getExportSettings() {
        return exportSettings;
    }

    public static Pref<String> pageMode() {
        return pageMode;
    }

    public static Pref<Integer> pageCountPref() {
        return pageCount;
    }

    public static Pref<Integer> rangeFromPref() {
        return rangeFrom;
    }

    public static Pref<Integer> rangeToPref() {
        return rangeTo;
    }

    public static Pref<String> styleNamePref() {
        return styleName;
    }

    public static Pref<Boolean> enabledPref() {
        return enabled;
    }

    public static Pref<Boolean> optionPref() {
        return option;
    }

    public static Pref<String> modePref() {
        return mode;
    }

    public static Pref<Boolean> overridePref() {
        return override;
    }

    public static Pref<Boolean> printPref() {
        return print;
    }

    public static Pref<Boolean> syncPref() {
        return sync;
    }

    /** The chosen date pattern, as listed by {@link DateFormats} (with "/" between the fields). */
    public static Pref<String> formatValuePref() {
        return formatValue;
    }

    public static Pref<String> dateSeparatorPref() {
        return dateSeparator;
    }

    /** The kind of date format (which field comes first), see {@link DateFormats}. */
    public static Pref<String> formatKindPref() {
        return formatKind;
    }

    public static Pref<String> userPref() {
        return user;
    }

    public static Pref<String> hostPref() {
        return host;
    }

    public static Pref<Integer> portPref() {
        return port;
    }

    public static Pref<String> secretPref() {
        return secret;
    }
}
