/*
 * Lazily creates one shared RequestManager; synchronized so concurrent first calls cannot build
 * two.
 */
package com.draveno.common.server;

public class RequestFactory {
    private static RequestManager sRequestManager;

    public static synchronized RequestManager getRequestManager() {
        if (sRequestManager == null) {
            sRequestManager = new RequestManager();
        }
        return sRequestManager;
    }
}
