/*
 * Formats a price with a yuan sign and two decimals, so 12.5 becomes ¥12.50.
 */
package com.draveno.inside.busniess.ui;

import java.util.Locale;

public class UIFactory {

    public static String getFormatPrice(double price) {
        // Locale.ENGLISH keeps the decimal point a dot whatever the device language.
        return String.format(Locale.ENGLISH, "¥%.2f", price);
    }
}
