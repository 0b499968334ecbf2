/*
 * Wraps the live engine for the room's audio and video, and forwards screen-sharing events to a
 * listener. initSdk creates the engine, joinRoom enters the channel under the current user id, and
 * onFinish destroys the engine. Mute calls arrive through LiveControllListner; role changes and
 * user removal go straight to the engine.
 */
package com.draveno.detail.live.view.proxy;

import android.view.SurfaceView;
import android.view.ViewGroup;

import com.draveno.common.CommonAppConfig;
import com.draveno.common.bean.UserBean;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.detail.R;
import com.draveno.detail.live.business.socket.teaching.callback.LiveControllListner;
import com.draveno.stub.live.LiveEngine;

/**
 * The room's video and voice through the live engine: role 2 audience, 1 on the mic.
 */
public class LiveViewProxy extends RxViewProxy implements LiveControllListner {
    private LiveEngine mLiveEngine;
    private OnSharedScreenListner mOnSharedScreenListner;
    /**
     * The last shared-screen view, kept so it can be detached from its parent when sharing ends.
     */
    private SurfaceView mScreenView;

    public interface OnSharedScreenListner {
        void isOpenScreen(SurfaceView surfaceView, int width, int height);

        void isCloseScreen();
    }

    @Override
    public int getLayoutId() {
        return R.layout.live_frame;
    }

    public void setOnSharedScreenListner(OnSharedScreenListner listner) {
        mOnSharedScreenListner = listner;
    }

    public void initSdk(String appId) {
        mLiveEngine = LiveEngine.create(getActivity(), appId, new LiveEngine.EventHandler() {
            @Override
            public void onScreenShared(SurfaceView view, int width, int height) {
                // Stored before the listener is notified, so a later close can find this view and
                // remove it wherever the listener placed it.
                mScreenView = view;
                if (mOnSharedScreenListner != null) {
                    mOnSharedScreenListner.isOpenScreen(view, width, height);
                }
            }

            @Override
            public void onScreenClosed() {
                // The closed screen leaves the board it was laid over.
                if (mScreenView != null && mScreenView.getParent() != null) {
                    ((ViewGroup) mScreenView.getParent()).removeView(mScreenView);
                }
                if (mOnSharedScreenListner != null) {
                    mOnSharedScreenListner.isCloseScreen();
                }
            }
        });
    }

    // Without initSdk (bad expandParm) nothing is joined.
    public void joinRoom(String stream) {
        if (mLiveEngine != null) {
            mLiveEngine.joinChannel(stream, CommonAppConfig.getUid());
        }
    }

    /**
     * Unlike joinRoom, this call and the mute and remove calls use the engine without a null
     * check, so they need initSdk first and must not follow onFinish.
     */
    public void changeRole(int role) {
        mLiveEngine.setClientRole(role);
    }

    public void removeWheatUser(UserBean userBean) {
        mLiveEngine.removeUser(userBean.getId());
    }

    @Override
    public void muteAudio(String uid, boolean isMute) {
        mLiveEngine.muteAudio(uid, isMute);
    }

    @Override
    public void muteVideo(String uid, boolean isMute) {
        mLiveEngine.muteVideo(uid, isMute);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (mLiveEngine != null) {
            mLiveEngine.destroy();
            // Nulling the field makes a later joinRoom a no-op instead of touching a destroyed
            // engine.
            mLiveEngine = null;
        }
    }
}
