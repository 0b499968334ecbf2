// Stand-in for the whiteboard SDK's room parameters: the room uuid and its token.
package com.herewhite.sdk;

public class RoomParams {
    private String uuid;
    private String roomToken;

    public RoomParams(String uuid, String roomToken) {
        this.uuid = uuid;
        this.roomToken = roomToken;
    }

    public String getUuid() {
        return uuid;
    }

    public String getRoomToken() {
        return roomToken;
    }
}
