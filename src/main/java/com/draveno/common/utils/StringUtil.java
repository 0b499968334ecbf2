/*
 * String helpers: null-safe equality, joining without a separator (a and b give ab), and
 * Base64-to-UTF-8 decoding.
 */
package com.draveno.common.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class StringUtil {
    public static boolean equals(String a, String b) {
        return TextUtils.equals(a, b);
    }

    public static String contact(String... strs) {
        return TextUtils.join("", strs);
    }

    /**
     * 服务器发来的 expandParm 中的值是 UTF-8 文本的 Base64
     */
    public static String decryptUrl(String url) {
        // Null or empty input gives an empty string; malformed Base64 makes decode throw
        // IllegalArgumentException.
        return TextUtils.isEmpty(url) ? "" : new String(Base64.decode(url, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
