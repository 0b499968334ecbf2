package com.draveno.detail.live.business.socket.normal.callback;

public interface LiveTypeChangeListner {
    /**
     * type: LiveTypeChangeMannger.VIDEO, PPT or SHARE_SCREEN.
     */
    void changeLiveType(int type);
}
