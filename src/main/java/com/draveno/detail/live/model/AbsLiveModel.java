/*
 * ViewModel holding the room's LiveBean and its socket proxy. Code that obtains the same ViewModel
 * can reach them without passing them around.
 */
package com.draveno.detail.live.model;

import android.arch.lifecycle.ViewModel;

import com.draveno.detail.live.business.socket.base.SocketProxy;
import com.draveno.inside.bean.LiveBean;

public abstract class AbsLiveModel extends ViewModel {
    private LiveBean mLiveBean;
    /**
     * Raw type; subclasses narrow it by casting in their own getter.
     */
    private SocketProxy mSocketProxy;

    public LiveBean getLiveBean() {
        return mLiveBean;
    }

    public void setLiveBean(LiveBean liveBean) {
        mLiveBean = liveBean;
    }

    public SocketProxy getSocketProxy() {
        return mSocketProxy;
    }

    public void setSocketProxy(SocketProxy socketProxy) {
        mSocketProxy = socketProxy;
    }
}
