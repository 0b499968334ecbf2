// Stand-in for the whiteboard service: keeps each joined room in memory so tests can read it.
package com.herewhite.sdk;

import java.util.HashMap;
import java.util.Map;

public class WhiteService {
    private static final Map<String, Room> sRooms = new HashMap<>();

    static synchronized Room join(String uuid, String token) {
        Room room = new Room(token);
        sRooms.put(uuid, room);
        return room;
    }

    public static synchronized Room getRoom(String uuid) {
        return sRooms.get(uuid);
    }
}
