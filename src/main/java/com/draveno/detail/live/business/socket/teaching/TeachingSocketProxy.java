/*
 * Routes socket events for the teaching live mode to five managers by event name. Each manager is
 * built on first use with the socket and message listener held by SocketProxy, then reused for its
 * events. release frees the base first, then each manager that exists, and nulls them so later
 * events rebuild them.
 */
package com.draveno.detail.live.business.socket.teaching;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.bean.LiveInfo;
import com.draveno.detail.live.business.socket.base.SocketProxy;
import com.draveno.detail.live.business.socket.base.mannger.SocketManager;
import com.draveno.detail.live.business.socket.teaching.mannger.ExamListnerMannger;
import com.draveno.detail.live.business.socket.teaching.mannger.LiveControllMannger;
import com.draveno.detail.live.business.socket.teaching.mannger.RoomMannger;
import com.draveno.detail.live.business.socket.teaching.mannger.SimpleWheatMannger;
import com.draveno.detail.live.business.socket.teaching.mannger.WhiteBroadMannger;

public class TeachingSocketProxy extends SocketProxy<TeachingSocketMessageLisnerImpl> {

    private SimpleWheatMannger mSimpleWheatMannger;
    private LiveControllMannger mLiveControllMannger;
    private WhiteBroadMannger mWhiteBroadMannger;
    private RoomMannger mRoomMannger;
    private ExamListnerMannger mExamMannger;

    public TeachingSocketProxy(String socketUrl, TeachingSocketMessageLisnerImpl message, LiveInfo liveinfo) {
        super(socketUrl, message, liveinfo);
    }


    @Override
    protected void handle(String event, JSONObject data) {
        // Events with no case, such as "disconnect", are ignored here; unlike the normal proxy,
        // this handler never calls the listener's enter itself.
        switch (event) {
            case "LinkMic":
                getSimpleWheatMannger().handle(data);
                break;
            case "setWhite":
                getWhiteBroadMannger().handle(data);
                break;
            case "setLiveModel":
                getLiveControllMannger().handle(data);
                break;
            case "Shutup":
            case "Kick":
            case "roomShutup":
                getRoomMannger().handle(data);
                break;
            // "robans" and "exam" go to the same exam manager, and its handle receives only data,
            // not the event name.
            case "robans":
                getExamMannger().handle(data);
                break;
            case "exam":
                getExamMannger().handle(data);
                break;
        }

    }

    /**
     * Declared as SocketManager, which is all that handle needs; unlike the other getters, it is
     * private.
     */
    private SocketManager getExamMannger() {
        if (mExamMannger == null) {
            mExamMannger = new ExamListnerMannger(mILiveSocket, mSocketMessageListner);
        }
        return mExamMannger;
    }

    public WhiteBroadMannger getWhiteBroadMannger() {
        if (mWhiteBroadMannger == null) {
            mWhiteBroadMannger = new WhiteBroadMannger(mILiveSocket, mSocketMessageListner);
        }
        return mWhiteBroadMannger;
    }

    public RoomMannger getRoomMannger() {
        if (mRoomMannger == null) {
            mRoomMannger = new RoomMannger(mILiveSocket, mSocketMessageListner);
        }
        return mRoomMannger;
    }

    public SimpleWheatMannger getSimpleWheatMannger() {
        if (mSimpleWheatMannger == null) {
            mSimpleWheatMannger = new SimpleWheatMannger(mILiveSocket, mSocketMessageListner);
        }
        return mSimpleWheatMannger;
    }


    public LiveControllMannger getLiveControllMannger() {
        if (mLiveControllMannger == null) {
            mLiveControllMannger = new LiveControllMannger(mILiveSocket, mSocketMessageListner);
        }
        return mLiveControllMannger;
    }

    @Override
    public void release() {
        // The base is released first, then each manager that was created; each is nulled, so a
        // second release skips it and the next matching event builds a new one.
        super.release();
        if (mSimpleWheatMannger != null) {
            mSimpleWheatMannger.release();
            mSimpleWheatMannger = null;
        }
        if (mLiveControllMannger != null) {
            mLiveControllMannger.release();
            mLiveControllMannger = null;
        }

        if (mWhiteBroadMannger != null) {
            mWhiteBroadMannger.release();
            mWhiteBroadMannger = null;
        }

        if (mRoomMannger != null) {
            mRoomMannger.release();
            mRoomMannger = null;
        }
        if (mExamMannger != null) {
            mExamMannger.release();
            mExamMannger = null;
        }
    }
}
