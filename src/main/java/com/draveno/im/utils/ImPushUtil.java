/*
 * Keeps one eagerly created shared instance that forwards push resumption to PushService.
 */
package com.draveno.im.utils;

import com.draveno.stub.push.PushService;

/**
 * 推送
 */
public class ImPushUtil {
    private static final ImPushUtil sInstance = new ImPushUtil();

    public static ImPushUtil getInstance() {
        return sInstance;
    }

    public void resumePush() {
        PushService.resumePush();
    }
}
