package com.draveno.detail.live.business.socket.base;

import com.alibaba.fastjson.JSONObject;

public interface ILiveSocket {
    // The listener (may be null) hears on the main thread whether the server took the message.
    void send(JSONObject message, SuccessListner listner);
}
