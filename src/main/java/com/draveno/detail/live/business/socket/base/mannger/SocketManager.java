/*
 * Base for per-feature handlers. Each one holds the channel used to send and a typed listener that
 * handle(data) reports to, and release() drops both.
 */
package com.draveno.detail.live.business.socket.base.mannger;

import com.alibaba.fastjson.JSONObject;
import com.draveno.detail.live.business.socket.base.ILiveSocket;

public abstract class SocketManager<T> {
    protected ILiveSocket mILiveSocket;
    protected T mSocketMessageListner;

    public SocketManager(ILiveSocket socket, T listner) {
        mILiveSocket = socket;
        mSocketMessageListner = listner;
    }

    public abstract void handle(JSONObject data);

    /**
     * Callers such as ChatMannger check mILiveSocket afterwards to skip sending.
     */
    public void release() {
        mILiveSocket = null;
        mSocketMessageListner = null;
    }
}
