/*
 * Tracks whether the room, and the current user, are muted, and passes room-management events on.
 * The setters seed both flags from the room's initial state, and handle keeps them current.
 * Screens read the flags back through the getters after each callback.
 */
package com.draveno.detail.live.business.socket.teaching.mannger;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.utils.StringUtil;
import com.draveno.detail.live.business.socket.base.ILiveSocket;
import com.draveno.detail.live.business.socket.base.mannger.SocketManager;
import com.draveno.detail.live.business.socket.teaching.callback.RoomManngerListner;

/**
 * Keeps this user's mute flags: "Shutup" {uid, action 1/0}, "roomShutup" {action}; "Kick" {uid}.
 */
public class RoomMannger extends SocketManager<RoomManngerListner> {
    private boolean mShutUpAll;
    private boolean mShutSelf;

    public RoomMannger(ILiveSocket socket, RoomManngerListner listner) {
        super(socket, listner);
    }

    @Override
    public void handle(JSONObject data) {
        String method = data.getString("_method_");
        String uid = data.getString("uid");
        // A missing action reads as 0, so the event clears the mute.
        boolean is = data.getIntValue("action") == 1;
        // A "Shutup" aimed at another user changes no state and raises no callback.
        if ("Shutup".equals(method) && StringUtil.equals(uid, CommonAppConfig.getUid())) {
            mShutSelf = is;
            mSocketMessageListner.forbiddenUser(uid, is);
        } else if ("roomShutup".equals(method)) {
            mShutUpAll = is;
            mSocketMessageListner.forbiddenAllUser(is);
        } else if ("Kick".equals(method)) {
            // Kick is forwarded for any uid, so the listener must compare it with the current
            // user.
            mSocketMessageListner.kickUser(uid);
        }
    }

    public boolean isShutUpAll() {
        return mShutUpAll;
    }

    /**
     * Sets the flag without a callback; used to load the starting state.
     */
    public void setShutUpAll(boolean shutUpAll) {
        mShutUpAll = shutUpAll;
    }

    public boolean isShutSelf() {
        return mShutSelf;
    }

    public void setShutSelf(boolean shutSelf) {
        mShutSelf = shutSelf;
    }
}
