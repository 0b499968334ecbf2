package com.draveno.common.bean;

/**
 * 个人中心菜单项, from the server; a non-empty href opens as a web page
 */
public class UserItemBean {
    private int id;
    private String name;
    private String href;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }
}
