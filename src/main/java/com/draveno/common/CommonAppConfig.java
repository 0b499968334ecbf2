/*
 * Holds the signed-in user's uid, token and UserBean in a private SharedPreferences file, so they
 * survive a restart, and keeps the server config in a static field that lasts only as long as the
 * process. Every call reaches the app through AppContext.sInstance, so it works only after the
 * Application's onCreate has run. setLoginInfo writes the three login keys together,
 * clearLoginInfo wipes the whole file, and isLogin and isSelf read the stored uid.
 */
package com.draveno.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.draveno.common.bean.ConfigBean;
import com.draveno.common.bean.UserBean;

/**
 * Signed-in user (uid, token, UserBean), kept in SharedPreferences so a restart stays signed in,
 * and the server config loaded at start.
 */
public class CommonAppConfig {
    /**
     * In memory only; null until setConfig is called.
     */
    private static ConfigBean sConfig;

    private static SharedPreferences prefs() {
        return AppContext.sInstance.getSharedPreferences("common_app_config", Context.MODE_PRIVATE);
    }

    public static ConfigBean getConfig() {
        return sConfig;
    }

    public static void setConfig(ConfigBean config) {
        sConfig = config;
    }

    public static String getUid() {
        return prefs().getString("uid", null);
    }

    public static String getToken() {
        return prefs().getString("token", null);
    }

    public static UserBean getUserBean() {
        return JSON.parseObject(prefs().getString("user", null), UserBean.class);
    }

    /**
     * False for a null bean or id; otherwise the id must equal the stored uid exactly, as strings.
     */
    public static boolean isSelf(UserBean bean) {
        return bean != null && bean.getId() != null && bean.getId().equals(getUid());
    }

    public static void setLoginInfo(String uid, String token, UserBean bean) {
        prefs().edit().putString("uid", uid).putString("token", token).putString("user", JSON.toJSONString(bean)).apply();
    }

    public static void clearLoginInfo() {
        prefs().edit().clear().apply();
    }

    /**
     * Signed-in state rests on the stored uid alone.
     */
    public static boolean isLogin() {
        return getUid() != null;
    }

    public static int getWindowWidth() {
        return AppContext.sInstance.getResources().getDisplayMetrics().widthPixels;
    }

    public static String getHostUrl() {
        return AppContext.sInstance.getString(R.string.host_url);
    }
}
