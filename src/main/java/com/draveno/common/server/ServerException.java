/*
 * Carries the server's msg as its message; DefaultObserver shows it in a toast.
 */
package com.draveno.common.server;

/**
 * 服务器返回code!=0
 */
public class ServerException extends Exception {
    public ServerException(String msg) {
        super(msg);
    }
}
