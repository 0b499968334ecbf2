// Stand-in for the whiteboard SDK's room: holds writable and member state in memory (see WhiteService).
package com.herewhite.sdk;

import android.os.Handler;
import android.os.Looper;

import com.herewhite.sdk.domain.MemberState;
import com.herewhite.sdk.domain.Promise;

public class Room {
    private String roomToken;
    private boolean writable;
    private boolean disconnected;
    private MemberState memberState = new MemberState();

    Room(String roomToken) {
        this.roomToken = roomToken;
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
     * Ignored while the room is read-only. The state is copied, as the SDK sends it away.
     */
    public void setMemberState(MemberState state) {
        if (writable) {
            memberState = new MemberState();
            memberState.setStrokeColor(state.getStrokeColor().clone());
            memberState.setStrokeWidth(state.getStrokeWidth());
            memberState.setTextSize(state.getTextSize());
            memberState.setCurrentApplianceName(state.getCurrentApplianceName());
        }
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

    public String getRoomToken() {
        return roomToken;
    }
}
