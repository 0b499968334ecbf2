// Stand-in for the push service, which is not rebuilt here: resuming push does nothing.
package com.draveno.stub.push;

public class PushService {
    public static void resumePush() {
    }
}
