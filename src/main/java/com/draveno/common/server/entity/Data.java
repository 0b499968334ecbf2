/*
 * Holds one parsed API reply: code, msg and the info list, filled by RequestManager.parse through
 * setters.
 */
package com.draveno.common.server.entity;

import java.util.List;

/**
 * 接口返回的数据 {"code":0,"msg":"","info":[...]}
 */
public class Data<T> {
    private int code;
    private String msg;
    private List<T> info;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<T> getInfo() {
        return info;
    }

    public void setInfo(List<T> info) {
        this.info = info;
    }

    /**
     * Returns the first info element, or null when info is empty.
     */
    public T getInfo_0() {
        return info.isEmpty() ? null : info.get(0);
    }
}
