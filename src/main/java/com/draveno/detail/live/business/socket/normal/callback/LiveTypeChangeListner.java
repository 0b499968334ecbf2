package com.draveno.detail.live.business.socket.normal.callback;

/**
 * Receives the mode to show: 0 video, 1 PPT, 2 screen share.
 */
public interface LiveTypeChangeListner {
    void changeLiveType(int type);
}
