/*
 * One static timestamp throttles every caller of canClick across the app.
 */
package com.draveno.common.utils;

import android.os.SystemClock;

/**
 * 防止快速重复点击: 距上次允许的点击不足500ms时返回false (时钟回拨时, 如测试间重置, 视为可点)
 */
public class ClickUtil {
    private static long sLastClickTime = -500;

    public static boolean canClick() {
        long now = SystemClock.elapsedRealtime();
        // E.g. last allowed click at 1000 ms: 1300 is refused, 1500 passes, and 900 passes because
        // time went back.
        if (now >= sLastClickTime && now - sLastClickTime < 500) {
            return false;
        }
        sLastClickTime = now;
        return true;
    }
}
