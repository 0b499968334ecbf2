/*
 * Extends the base dispatch hub with room-management, PPT and live-mode callbacks. Each one
 * forwards to a target registered through its own setter. A screen can therefore register itself
 * once for every callback that a normal room's socket can raise.
 */
package com.draveno.detail.live.business.socket.normal;

import com.draveno.detail.live.business.socket.base.BaseSocketMessageLisnerImpl;
import com.draveno.detail.live.business.socket.normal.callback.LiveTypeChangeListner;
import com.draveno.detail.live.business.socket.normal.callback.PPTListner;
import com.draveno.detail.live.business.socket.teaching.callback.RoomManngerListner;

public class NormalSocketMessageLisnerImpl extends BaseSocketMessageLisnerImpl implements RoomManngerListner, PPTListner, LiveTypeChangeListner {
    /**
     * Like the base targets, these have no null guard and must be set before such events arrive.
     */
    private RoomManngerListner mRoomManngerListner;
    private PPTListner mPPTListner;
    private LiveTypeChangeListner mLiveTypeChangeListner;

    public void setRoomManngerListner(RoomManngerListner listner) {
        mRoomManngerListner = listner;
    }

    public void setPPTListner(PPTListner listner) {
        mPPTListner = listner;
    }

    public void setLiveTypeChangeListner(LiveTypeChangeListner listner) {
        mLiveTypeChangeListner = listner;
    }

    @Override
    public void forbiddenAllUser(boolean isForbidden) {
        mRoomManngerListner.forbiddenAllUser(isForbidden);
    }

    @Override
    public void forbiddenUser(String uid, boolean isForbidden) {
        mRoomManngerListner.forbiddenUser(uid, isForbidden);
    }

    @Override
    public void kickUser(String uid) {
        mRoomManngerListner.kickUser(uid);
    }

    @Override
    public void setPPT(String url) {
        mPPTListner.setPPT(url);
    }

    @Override
    public void changeLiveType(int type) {
        mLiveTypeChangeListner.changeLiveType(type);
    }
}
