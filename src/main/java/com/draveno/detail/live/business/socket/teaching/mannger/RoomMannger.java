package com.draveno.detail.live.business.socket.teaching.mannger;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.utils.StringUtil;
import com.draveno.detail.live.business.socket.base.BaseSocketMessageLisnerImpl;
import com.draveno.detail.live.business.socket.base.ILiveSocket;
import com.draveno.detail.live.business.socket.base.mannger.SocketManager;
import com.draveno.detail.live.business.socket.teaching.callback.RoomManngerListner;

/**
 * Keeps this user's mute state. "Shutup" {uid, action: 1 mute, 0 lift} (only this user's matter),
 * "roomShutup" {action} mutes the whole room, "Kick" {uid} puts a user out. The listener hears
 * them only if it is a RoomManngerListner, after the flags are set.
 */
public class RoomMannger extends SocketManager<BaseSocketMessageLisnerImpl> {
    private boolean mShutUpAll;
    private boolean mShutSelf;

    public RoomMannger(ILiveSocket socket, BaseSocketMessageLisnerImpl listner) {
        super(socket, listner);
    }

    @Override
    public void handle(JSONObject data) {
        String method = data.getString("_method_");
        String uid = data.getString("uid");
        boolean is = data.getIntValue("action") == 1;
        RoomManngerListner listner = mSocketMessageListner instanceof RoomManngerListner ? (RoomManngerListner) mSocketMessageListner : null;
        if ("Shutup".equals(method)) {
            if (!StringUtil.equals(uid, CommonAppConfig.getUid())) {
                return;
            }
            mShutSelf = is;
            if (listner != null) {
                listner.forbiddenUser(uid, is);
            }
        } else if ("roomShutup".equals(method)) {
            mShutUpAll = is;
            if (listner != null) {
                listner.forbiddenAllUser(is);
            }
        } else if ("Kick".equals(method) && listner != null) {
            listner.kickUser(uid);
        }
    }

    public boolean isShutUpAll() {
        return mShutUpAll;
    }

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
