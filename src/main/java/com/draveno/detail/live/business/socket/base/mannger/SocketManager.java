package com.draveno.detail.live.business.socket.base.mannger;

import com.alibaba.fastjson.JSONObject;
import com.draveno.detail.live.business.socket.base.ILiveSocket;

/**
 * Handles one group of room events (data still holds "_method_") and sends that group's messages.
 * After release() it neither sends nor calls its listener.
 */
public abstract class SocketManager<T> {
    protected ILiveSocket mILiveSocket;
    protected T mSocketMessageListner;

    public SocketManager(ILiveSocket socket, T listner) {
        mILiveSocket = socket;
        mSocketMessageListner = listner;
    }

    public abstract void handle(JSONObject data);

    protected void send(JSONObject message) {
        if (mILiveSocket != null) {
            mILiveSocket.send(message);
        }
    }

    public void release() {
        mILiveSocket = null;
        mSocketMessageListner = null;
    }
}
