package com.draveno.detail.live.business.socket.normal.callback;

/**
 * Receives the URL of the PPT page to display.
 */
public interface PPTListner {
    void setPPT(String url);
}
