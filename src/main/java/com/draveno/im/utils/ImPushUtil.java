package com.draveno.im.utils;

import com.draveno.stub.push.PushService;

/**
 * 推送
 */
public class ImPushUtil {
    private static ImPushUtil sInstance;

    public static ImPushUtil getInstance() {
        if (sInstance == null) {
            sInstance = new ImPushUtil();
        }
        return sInstance;
    }

    /**
     * 恢复推送
     */
    public void resumePush() {
        PushService.resumePush();
    }
}
