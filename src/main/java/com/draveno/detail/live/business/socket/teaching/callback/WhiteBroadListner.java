package com.draveno.detail.live.business.socket.teaching.callback;

/**
 * Receives whether a user may draw on the whiteboard.
 */
public interface WhiteBroadListner {
    void setPermisson(String uid, boolean canEdit);
}
