package com.draveno.detail.live.business.socket.teaching.callback;

/**
 * Receives per-user audio or video mute changes.
 */
public interface LiveControllListner {
    void muteAudio(String uid, boolean isMute);

    void muteVideo(String uid, boolean isMute);
}
