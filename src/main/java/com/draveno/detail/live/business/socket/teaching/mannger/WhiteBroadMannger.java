/*
 * Turns a "setWhite" event into a whiteboard permission for one uid. Action 1 grants drawing; 0 or
 * a missing action denies it.
 */
package com.draveno.detail.live.business.socket.teaching.mannger;

import com.alibaba.fastjson.JSONObject;
import com.draveno.detail.live.business.socket.base.ILiveSocket;
import com.draveno.detail.live.business.socket.base.mannger.SocketManager;
import com.draveno.detail.live.business.socket.teaching.callback.WhiteBroadListner;

/**
 * "setWhite" {uid, action: 1 may draw on the whiteboard, 0 may not}.
 */
public class WhiteBroadMannger extends SocketManager<WhiteBroadListner> {

    public WhiteBroadMannger(ILiveSocket socket, WhiteBroadListner listner) {
        super(socket, listner);
    }

    @Override
    public void handle(JSONObject data) {
        mSocketMessageListner.setPermisson(data.getString("uid"), data.getIntValue("action") == 1);
    }
}
