/*
 * Colour helpers: parse a colour string, and split a colour int into red, green and blue.
 */
package com.draveno.detail.live.util;

import android.graphics.Color;

public class ColorUtil {
    public static int hex2Int(String hex) {
        // Throws IllegalArgumentException for strings Color cannot parse.
        return Color.parseColor(hex);
    }

    public static int[] int2Rgb(int color) {
        // Alpha is dropped. For example, 0xFFFF8000 gives {255, 128, 0}.
        return new int[]{Color.red(color), Color.green(color), Color.blue(color)};
    }
}
