/*
 * Turns a "setLiveModel" event into a muteVideo or muteAudio call for the given uid.
 */
package com.draveno.detail.live.business.socket.teaching.mannger;

import com.alibaba.fastjson.JSONObject;
import com.draveno.detail.live.business.socket.base.ILiveSocket;
import com.draveno.detail.live.business.socket.base.mannger.SocketManager;
import com.draveno.detail.live.business.socket.teaching.callback.LiveControllListner;

/**
 * "setLiveModel" {uid, type: "audio" or "video", action: 1 mute, 0 unmute}.
 */
public class LiveControllMannger extends SocketManager<LiveControllListner> {

    public LiveControllMannger(ILiveSocket socket, LiveControllListner listner) {
        super(socket, listner);
    }

    @Override
    public void handle(JSONObject data) {
        String uid = data.getString("uid");
        // A missing action reads as 0, which means unmute.
        boolean isMute = data.getIntValue("action") == 1;
        // Any type other than "video", including a missing one, is treated as audio.
        if ("video".equals(data.getString("type"))) {
            mSocketMessageListner.muteVideo(uid, isMute);
        } else {
            mSocketMessageListner.muteAudio(uid, isMute);
        }
    }
}
