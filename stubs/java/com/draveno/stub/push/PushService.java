// Stand-in for the push service, which is not rebuilt here: it only keeps whether push is on.
package com.draveno.stub.push;

public class PushService {
    private static boolean sPushOn;

    public static void resumePush() {
        sPushOn = true;
    }

    public static boolean isPushOn() {
        return sPushOn;
    }
}
