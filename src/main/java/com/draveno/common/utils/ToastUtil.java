/*
 * Shows short toasts with the application context; null or empty text shows nothing, which also
 * covers an empty server msg.
 */
package com.draveno.common.utils;

import android.text.TextUtils;
import android.widget.Toast;

import com.draveno.common.AppContext;

public class ToastUtil {
    public static void show(int res) {
        show(AppContext.sInstance.getString(res));
    }

    public static void show(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(AppContext.sInstance, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
