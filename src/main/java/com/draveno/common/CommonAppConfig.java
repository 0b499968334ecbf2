package com.draveno.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.draveno.common.bean.ConfigBean;
import com.draveno.common.bean.UserBean;

/**
 * Signed-in user (uid, token, UserBean), kept in SharedPreferences so a restart stays signed in,
 * and the server config loaded at start.
 */
public class CommonAppConfig {
    private static final String PREFS = "common_app_config";
    private static final String KEY_UID = "uid";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_USER = "user";
    private static ConfigBean sConfig;

    private static SharedPreferences prefs() {
        return AppContext.sInstance.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static ConfigBean getConfig() {
        return sConfig;
    }

    public static void setConfig(ConfigBean config) {
        sConfig = config;
    }

    public static String getUid() {
        return prefs().getString(KEY_UID, null);
    }

    public static String getToken() {
        return prefs().getString(KEY_TOKEN, null);
    }

    public static UserBean getUserBean() {
        String json = prefs().getString(KEY_USER, null);
        return TextUtils.isEmpty(json) ? null : JSON.parseObject(json, UserBean.class);
    }

    public static boolean isSelf(UserBean bean) {
        return bean != null && bean.getId() != null && bean.getId().equals(getUid());
    }

    public static void setLoginInfo(String uid, String token, UserBean bean) {
        prefs().edit()
                .putString(KEY_UID, uid)
                .putString(KEY_TOKEN, token)
                .putString(KEY_USER, bean == null ? null : JSON.toJSONString(bean))
                .apply();
    }

    public static void clearLoginInfo() {
        prefs().edit().clear().apply();
    }

    public static boolean isLogin() {
        return !TextUtils.isEmpty(getUid()) && !TextUtils.isEmpty(getToken());
    }

    public static int getWindowWidth() {
        return AppContext.sInstance.getResources().getDisplayMetrics().widthPixels;
    }

    public static String getHostUrl() {
        return AppContext.sInstance.getString(R.string.host_url);
    }
}
