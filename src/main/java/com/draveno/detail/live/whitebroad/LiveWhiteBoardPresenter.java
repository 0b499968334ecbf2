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
 * 白板房间：加入房间、切换可写、设置画笔状态、离开时断开。
 * 房间加入前的调用没有房间可用，直接忽略。
 */
public class LiveWhiteBoardPresenter {
    private Activity mActivity;
    private IWhiteBoardView mWhiteBoardView;
    private WhiteSdk mWhiteSdk;
    private Room mRoom;

    public LiveWhiteBoardPresenter(Activity activity, IWhiteBoardView whiteBoardView) {
        mActivity = activity;
        mWhiteBoardView = whiteBoardView;
    }

    public void joinRoom(String uuid, String token, final SuccessLisnter lisnter) {
        if (mWhiteSdk == null) {
            mWhiteSdk = new WhiteSdk(mWhiteBoardView.getWhiteBoardView(), mActivity);
        }
        mWhiteBoardView.showProgress(true);
        mWhiteSdk.joinRoom(new RoomParams(uuid, token), new Promise<Room>() {
            @Override
            public void then(Room room) {
                // release() 之后才加入成功：直接断开
                if (mWhiteBoardView == null) {
                    room.disconnect();
                    return;
                }
                mRoom = room;
                mWhiteBoardView.showProgress(false);
                if (lisnter != null) {
                    lisnter.succ();
                }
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
        mWhiteSdk = null;
        mWhiteBoardView = null;
        mActivity = null;
    }

    public interface SuccessLisnter {
        void succ();
    }
}
