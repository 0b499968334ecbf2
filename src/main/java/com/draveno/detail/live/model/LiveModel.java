package com.draveno.detail.live.model;

import com.draveno.detail.live.business.socket.normal.SimplySocketProxy;

/**
 * The normal live room's model.
 */
public class LiveModel extends AbsLiveModel {

    @Override
    public SimplySocketProxy getSocketProxy() {
        return (SimplySocketProxy) super.getSocketProxy();
    }
}
