/*
 * Joins a whiteboard room through the view's board and forwards writability and member-state
 * changes to it. joinRoom shows progress and hands the board view to a new WhiteSdk. On success it
 * keeps the Room and tells the listener. release disconnects and drops the view and activity,
 * after which the setters do nothing.
 */
package com.draveno.detail.live.whitebroad;

import android.app.Activity;

import com.herewhite.sdk.Room;
import com.herewhite.sdk.RoomParams;
import com.herewhite.sdk.WhiteSdk;
import com.herewhite.sdk.domain.MemberState;
import com.herewhite.sdk.domain.Promise;
import com.herewhite.sdk.domain.SDKError;
import com.draveno.common.utils.L;

/**
 * 白板房间。加入前的调用直接忽略。
 */
public class LiveWhiteBoardPresenter {
    private Activity mActivity;
    private IWhiteBoardView mWhiteBoardView;
    private Room mRoom;

    public LiveWhiteBoardPresenter(Activity activity, IWhiteBoardView whiteBoardView) {
        mActivity = activity;
        mWhiteBoardView = whiteBoardView;
    }

    public void joinRoom(String uuid, String token, final SuccessLisnter lisnter) {
        mWhiteBoardView.showProgress(true);
        new WhiteSdk(mWhiteBoardView.getWhiteBoardView(), mActivity).joinRoom(new RoomParams(uuid, token), new Promise<Room>() {
            @Override
            public void then(Room room) {
                // release() 之后才加入成功：直接断开
                if (mWhiteBoardView == null) {
                    room.disconnect();
                    return;
                }
                mRoom = room;
                mWhiteBoardView.showProgress(false);
                lisnter.succ();
            }

            @Override
            public void catchEx(SDKError t) {
                L.e("joinRoom error==" + t.getMessage());
                if (mWhiteBoardView != null) {
                    mWhiteBoardView.showProgress(false);
                }
            }
        });
    }

    public void setWriteable(boolean writeable) {
        // Same as the two-argument form, with no promise.
        setWriteable(writeable, null);
    }

    public void setWriteable(boolean writeable, Promise<Boolean> promise) {
        if (mRoom != null) {
            mRoom.setWritable(writeable, promise);
        }
    }

    public void setMemberState(MemberState memberState) {
        if (mRoom != null) {
            mRoom.setMemberState(memberState);
        }
    }

    public void release() {
        if (mRoom != null) {
            mRoom.disconnect();
            mRoom = null;
        }
        // Clearing the view is also the signal a late join success checks in order to disconnect
        // at once.
        mWhiteBoardView = null;
        mActivity = null;
    }

    public interface SuccessLisnter {
        void succ();
    }
}
