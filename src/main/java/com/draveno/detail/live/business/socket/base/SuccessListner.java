package com.draveno.detail.live.business.socket.base;

/**
 * Reports whether the server acknowledged a sent message; delivered on the main thread.
 */
public interface SuccessListner {
    void success(boolean isSuccess);
}
