package com.draveno.detail.live.view.proxy;

import android.view.SurfaceView;

import com.draveno.common.CommonAppConfig;
import com.draveno.common.bean.UserBean;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.detail.R;
import com.draveno.detail.live.business.socket.teaching.callback.LiveControllListner;
import com.draveno.stub.live.LiveEngine;

/**
 * The room's video and voice, through the live engine: joins the stream as audience (role 2),
 * becomes a broadcaster (role 1) on the mic, follows the lecturer's mute orders and reports a
 * shared screen.
 */
public class LiveViewProxy extends RxViewProxy implements LiveControllListner {
    private LiveEngine mLiveEngine;
    private OnSharedScreenListner mOnSharedScreenListner;

    public interface OnSharedScreenListner {
        void isOpenScreen(SurfaceView surfaceView, int width, int height);

        void isCloseScreen();
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_live_video;
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }

    public void setOnSharedScreenListner(OnSharedScreenListner listner) {
        mOnSharedScreenListner = listner;
    }

    public void initSdk(String appId) {
        mLiveEngine = LiveEngine.create(getActivity(), appId, new LiveEngine.EventHandler() {
            @Override
            public void onScreenShared(SurfaceView view, int width, int height) {
                if (mOnSharedScreenListner != null) {
                    mOnSharedScreenListner.isOpenScreen(view, width, height);
                }
            }

            @Override
            public void onScreenClosed() {
                if (mOnSharedScreenListner != null) {
                    mOnSharedScreenListner.isCloseScreen();
                }
            }
        });
    }

    /**
     * Needs initSdk first; without an engine nothing is joined.
     */
    public void joinRoom(String stream) {
        if (mLiveEngine != null) {
            mLiveEngine.setClientRole(LiveEngine.ROLE_AUDIENCE);
            mLiveEngine.joinChannel(stream, CommonAppConfig.getUid());
        }
    }

    public void changeRole(int role) {
        if (mLiveEngine != null) {
            mLiveEngine.setClientRole(role);
        }
    }

    public void removeWheatUser(UserBean userBean) {
        if (mLiveEngine != null && userBean != null) {
            mLiveEngine.removeUser(userBean.getId());
        }
    }

    @Override
    public void muteAudio(String uid, boolean isMute) {
        if (mLiveEngine != null) {
            mLiveEngine.muteAudio(uid, isMute);
        }
    }

    @Override
    public void muteVideo(String uid, boolean isMute) {
        if (mLiveEngine != null) {
            mLiveEngine.muteVideo(uid, isMute);
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (mLiveEngine != null) {
            mLiveEngine.destroy();
            mLiveEngine = null;
        }
    }
}
