package com.draveno.detail.live.business.socket.base.mannger;

/**
 * Room-level events: a user entering, and the live ending (sent by SocketProxy on "StopLive").
 */
public interface SystemMessageListnter {
    void enter(String uid, boolean isMe);

    void endLive();
}
