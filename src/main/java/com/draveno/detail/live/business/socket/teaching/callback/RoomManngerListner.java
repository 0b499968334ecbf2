package com.draveno.detail.live.business.socket.teaching.callback;

/**
 * Receives a mute of the whole room, a mute of one user, and a kick.
 */
public interface RoomManngerListner {
    void forbiddenAllUser(boolean isForbidden);

    void forbiddenUser(String uid, boolean isForbidden);

    void kickUser(String uid);
}
