// Stand-in for the whiteboard service: keeps each joined room's state in memory so tests can read it.
package com.herewhite.sdk;

import java.util.HashMap;
import java.util.Map;

public class WhiteService {
    private static final Map<String, Room> sRooms = new HashMap<>();

    static synchronized Room join(String uuid, String token, WhiteboardView view) {
        Room room = new Room(uuid, token, view);
        sRooms.put(uuid, room);
        return room;
    }

    /**
     * The room last joined with this uuid, or null.
     */
    public static synchronized Room getRoom(String uuid) {
        return sRooms.get(uuid);
    }
}
