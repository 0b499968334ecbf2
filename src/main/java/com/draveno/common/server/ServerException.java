package com.draveno.common.server;

/**
 * 服务器返回code!=0
 */
public class ServerException extends Exception {
    private int code;

    public ServerException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
