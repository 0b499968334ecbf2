package com.draveno.common.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.Charset;

public class StringUtil {
    public static boolean equals(String a, String b) {
        return TextUtils.equals(a, b);
    }

    /**
     * 拼接字符串, null 当作 ""
     */
    public static String contact(String... strs) {
        StringBuilder builder = new StringBuilder();
        for (String s : strs) {
            if (s != null) {
                builder.append(s);
            }
        }
        return builder.toString();
    }

    /**
     * 服务器发来的 expandParm 中的值是 UTF-8 文本的 Base64
     */
    public static String decryptUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        return new String(Base64.decode(url, Base64.DEFAULT), Charset.forName("UTF-8"));
    }
}
