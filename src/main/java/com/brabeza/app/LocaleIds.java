/*
 * Holds two fixed lists of JDK Locale constants: seven for the interface texts and nine for
 * choosing fonts.
 */
package com.brabeza.app;

import java.util.Locale;

/**
 * The locales the program supports for its texts and those that pick its fonts.
 */
public class LocaleIds {

    public static final Locale firstUiLocale = Locale.GERMANY;
    public static final Locale secondUiLocale = Locale.FRANCE;
    public static final Locale thirdUiLocale = Locale.ITALY;
    public static final Locale fourthUiLocale = Locale.JAPAN;
    public static final Locale fifthUiLocale = Locale.KOREA;
    public static final Locale sixthUiLocale = Locale.CHINA;
    public static final Locale extraUiLocale = Locale.UK;

    public static final Locale firstFontLocale = Locale.JAPAN;
    /**
     * JAPAN is ja_JP while JAPANESE is the language alone (ja), so each font entry has both the
     * country and the plain-language form.
     */
    public static final Locale firstFontLocaleAlt = Locale.JAPANESE;
    public static final Locale secondFontLocale = Locale.CHINA;
    /**
     * SIMPLIFIED_CHINESE is zh_CN in the JDK, the same as CHINA, so these two constants are equal.
     */
    public static final Locale secondFontLocaleAlt = Locale.SIMPLIFIED_CHINESE;
    public static final Locale secondFontLocaleExtra = Locale.CHINESE;
    public static final Locale thirdFontLocale = Locale.TAIWAN;
    /**
     * TRADITIONAL_CHINESE is zh_TW, the same as TAIWAN.
     */
    public static final Locale thirdFontLocaleAlt = Locale.TRADITIONAL_CHINESE;
    public static final Locale fourthFontLocale = Locale.KOREA;
    public static final Locale fourthFontLocaleAlt = Locale.KOREAN;
}
