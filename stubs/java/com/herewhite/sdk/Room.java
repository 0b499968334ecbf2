// Stand-in for the whiteboard SDK's room: holds writable and member state in memory (see WhiteService).
package com.herewhite.sdk;

import android.os.Handler;
import android.os.Looper;

import com.herewhite.sdk.domain.MemberState;
import com.herewhite.sdk.domain.Promise;

public class Room {
    private String uuid;
    private String roomToken;
    private WhiteboardView whiteboardView;
    private boolean writable;
    private boolean disconnected;
    private MemberState memberState = new MemberState();

    Room(String uuid, String roomToken, WhiteboardView whiteboardView) {
        this.uuid = uuid;
        this.roomToken = roomToken;
        this.whiteboardView = whiteboardView;
    }

    /**
     * Answers later on the main thread, as the SDK does.
     */
    public void setWritable(final boolean writable, final Promise<Boolean> promise) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!disconnected) {
                    Room.this.writable = writable;
                }
                if (promise != null) {
                    promise.then(Room.this.writable);
                }
            }
        });
    }

    /**
     * Ignored while the room is read-only or disconnected. The state is copied, as the SDK sends it away.
     */
    public void setMemberState(MemberState state) {
        if (!writable || disconnected || state == null) {
            return;
        }
        MemberState copy = new MemberState();
        copy.setStrokeColor(state.getStrokeColor() == null ? null : state.getStrokeColor().clone());
        if (state.getStrokeWidth() != null) copy.setStrokeWidth(state.getStrokeWidth());
        if (state.getTextSize() != null) copy.setTextSize(state.getTextSize());
        copy.setCurrentApplianceName(state.getCurrentApplianceName());
        memberState = copy;
    }

    public MemberState getMemberState() {
        return memberState;
    }

    public void disconnect() {
        disconnected = true;
        writable = false;
    }

    public boolean isDisconnected() {
        return disconnected;
    }

    public boolean getWritable() {
        return writable;
    }

    public String getUuid() {
        return uuid;
    }

    public String getRoomToken() {
        return roomToken;
    }

    public WhiteboardView getWhiteboardView() {
        return whiteboardView;
    }
}
