package com.draveno.common.utils;

import android.os.SystemClock;

/**
 * 防止快速重复点击: 距上次允许的点击不足500ms时返回false
 */
public class ClickUtil {
    private static long sLastClickTime = -500;

    public static boolean canClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - sLastClickTime < 500) {
            return false;
        }
        sLastClickTime = now;
        return true;
    }
}
