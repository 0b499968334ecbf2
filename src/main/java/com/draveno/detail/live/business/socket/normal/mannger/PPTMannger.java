/*
 * Passes the "url" of a "setPPT" event to the PPT listener; a missing url is passed as null.
 */
package com.draveno.detail.live.business.socket.normal.mannger;

import com.alibaba.fastjson.JSONObject;
import com.draveno.detail.live.business.socket.base.ILiveSocket;
import com.draveno.detail.live.business.socket.base.mannger.SocketManager;
import com.draveno.detail.live.business.socket.normal.callback.PPTListner;

/**
 * "setPPT" {url}: the PPT page now shown.
 */
public class PPTMannger extends SocketManager<PPTListner> {

    public PPTMannger(ILiveSocket socket, PPTListner listner) {
        super(socket, listner);
    }

    @Override
    public void handle(JSONObject data) {
        mSocketMessageListner.setPPT(data.getString("url"));
    }
}
