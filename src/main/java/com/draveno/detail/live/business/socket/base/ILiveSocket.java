package com.draveno.detail.live.business.socket.base;

import com.alibaba.fastjson.JSONObject;

/**
 * The room socket as the managers see it. A message carries its event in "_method_"; the server
 * relays it to everyone in the room, the sender included.
 */
public interface ILiveSocket {
    void send(JSONObject message);

    /**
     * The listener hears whether the server accepted the message, on the main thread.
     */
    void send(JSONObject message, SuccessListner listner);
}
