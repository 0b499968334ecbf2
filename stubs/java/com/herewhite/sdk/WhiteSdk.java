// Stand-in for the whiteboard SDK entry point: joins a room of the in-memory WhiteService.
package com.herewhite.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.herewhite.sdk.domain.Promise;
import com.herewhite.sdk.domain.SDKError;

public class WhiteSdk {
    public WhiteSdk(WhiteboardView whiteboardView, Context context) {
    }

    /**
     * Answers later on the main thread; an empty uuid or token is refused.
     */
    public void joinRoom(final RoomParams params, final Promise<Room> promise) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(params.getUuid()) || TextUtils.isEmpty(params.getRoomToken())) {
                    promise.catchEx(new SDKError("invalid room uuid or token"));
                } else {
                    promise.then(WhiteService.join(params.getUuid(), params.getRoomToken()));
                }
            }
        });
    }
}
