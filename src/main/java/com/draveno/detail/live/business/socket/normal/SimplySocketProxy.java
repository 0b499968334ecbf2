/*
 * Routes socket events for the normal live mode. handle passes each event name to one of three
 * managers that are built on first use, then reacts to "disconnect" and "SendMsg" on its own by
 * ending through the listener's enter. The managers share the socket and listener held by
 * SocketProxy, and release drops them so that a later event builds fresh ones.
 */
package com.draveno.detail.live.business.socket.normal;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.bean.LiveInfo;
import com.draveno.common.utils.StringUtil;
import com.draveno.detail.live.business.socket.base.SocketProxy;
import com.draveno.detail.live.business.socket.normal.mannger.LiveTypeChangeMannger;
import com.draveno.detail.live.business.socket.normal.mannger.PPTMannger;
import com.draveno.detail.live.business.socket.teaching.mannger.RoomMannger;

public class SimplySocketProxy extends SocketProxy<NormalSocketMessageLisnerImpl> {

    private PPTMannger mPPTMannger;
    private RoomMannger mRoomMannger;
    private LiveTypeChangeMannger mLiveTypeChangeMannger;

    public SimplySocketProxy(String socketUrl, NormalSocketMessageLisnerImpl message, LiveInfo liveinfo) {
        super(socketUrl, message, liveinfo);
    }

    @Override
    protected void handle(String event, JSONObject data) {
        // Event names match exactly and are case-sensitive; an unknown name passes through the
        // switch with no effect, and the checks below still run for every event.
        switch (event) {
            case "setPPT":
                getPPTMannger().handle(data);
                break;
            case "Shutup":
            case "Kick":
            case "roomShutup":
                getRoomMannger().handle(data);
                break;
            case "ShareScreen":
            case "changeMode":
                getLiveTypeChangeMannger().handle(data);
                break;
        }
        // This runs after the switch, so "disconnect" and "SendMsg", which have no case above, are
        // handled only here.
        if (StringUtil.equals("disconnect", event)) {
            if (mSocketMessageListner != null) {
                //链接断开  直接结束
                mSocketMessageListner.enter(null, false);
            }
        } else if (StringUtil.equals("SendMsg", event)) {
            // A SendMsg whose "action" is missing or empty is ignored; any non-empty action ends
            // with enter(null, true), where a disconnect passes false.
            if (!TextUtils.isEmpty(data.getString("action"))) {
                //有消息指令    直接结束
                if (mSocketMessageListner != null) {
                    mSocketMessageListner.enter(null, true);
                }
            }
        }
    }


    public PPTMannger getPPTMannger() {
        // Built on the first matching event with the socket and listener the base class holds at
        // that moment, then reused for every later event of its kinds.
        if (mPPTMannger == null) {
            mPPTMannger = new PPTMannger(mILiveSocket, mSocketMessageListner);
        }
        return mPPTMannger;
    }

    public RoomMannger getRoomMannger() {
        if (mRoomMannger == null) {
            mRoomMannger = new RoomMannger(mILiveSocket, mSocketMessageListner);
        }
        return mRoomMannger;
    }

    public LiveTypeChangeMannger getLiveTypeChangeMannger() {
        if (mLiveTypeChangeMannger == null) {
            mLiveTypeChangeMannger = new LiveTypeChangeMannger(mILiveSocket, mSocketMessageListner);
        }
        return mLiveTypeChangeMannger;
    }

    @Override
    public void release() {
        // The base is released first; each manager that exists is then released and nulled, so a
        // second release skips it and a later event recreates it.
        super.release();
        if (mPPTMannger != null) {
            mPPTMannger.release();
            mPPTMannger = null;
        }
        if (mRoomMannger != null) {
            mRoomMannger.release();
            mRoomMannger = null;
        }
        if (mLiveTypeChangeMannger != null) {
            mLiveTypeChangeMannger.release();
            mLiveTypeChangeMannger = null;
        }
    }
}
