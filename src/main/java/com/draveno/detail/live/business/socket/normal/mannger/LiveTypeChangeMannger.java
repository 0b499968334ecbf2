/*
 * Maps "changeMode" and "ShareScreen" events to one mode value for the listener. mLiveType holds
 * the last changeMode value, so that closing a screen share can restore it. For example, type 1
 * gives 1, then action 1 gives 2, then action 0 gives 1 again.
 */
package com.draveno.detail.live.business.socket.normal.mannger;

import com.alibaba.fastjson.JSONObject;
import com.draveno.detail.live.business.socket.base.ILiveSocket;
import com.draveno.detail.live.business.socket.base.mannger.SocketManager;
import com.draveno.detail.live.business.socket.normal.callback.LiveTypeChangeListner;

/**
 * "changeMode" {type: 0 video, 1 PPT}; "ShareScreen" {action: 1 open, 0 close} shows the
 * lecturer's screen, closing it goes back to the last mode.
 */
public class LiveTypeChangeMannger extends SocketManager<LiveTypeChangeListner> {
    public static final int PPT = 1;
    /**
     * Local value only; the server's changeMode types are 0 and 1.
     */
    public static final int SHARE_SCREEN = 2;
    /**
     * Starts at 0 (video) until a changeMode arrives.
     */
    private int mLiveType;

    public LiveTypeChangeMannger(ILiveSocket socket, LiveTypeChangeListner listner) {
        super(socket, listner);
    }

    @Override
    public void handle(JSONObject data) {
        if ("ShareScreen".equals(data.getString("_method_"))) {
            mSocketMessageListner.changeLiveType(data.getIntValue("action") == 1 ? SHARE_SCREEN : mLiveType);
        } else {
            // Any method other than ShareScreen is treated as changeMode; a missing type reads as
            // 0.
            mLiveType = data.getIntValue("type");
            mSocketMessageListner.changeLiveType(mLiveType);
        }
    }
}
