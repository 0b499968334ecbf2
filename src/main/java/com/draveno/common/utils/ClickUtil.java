package com.draveno.common.utils;

import android.os.SystemClock;

/**
 * 防止快速重复点击: 距上次允许的点击不足500ms时返回false
 */
public class ClickUtil {
    private static final long INTERVAL = 500;
    private static long sLastClickTime;

    public static boolean canClick() {
        long now = SystemClock.elapsedRealtime();
        if (sLastClickTime != 0 && now - sLastClickTime < INTERVAL) {
            return false;
        }
        sLastClickTime = now;
        return true;
    }
}
