package com.draveno.shop.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 收货地址 (isDefault 1 为默认地址)
 */
public class AddressInfoBean {
    private String id;
    private String name;
    private String phone;
    private String area;
    private String detail;
    private int isDefault;

    /**
     * 地区 + 详细地址
     */
    @JSONField(serialize = false)
    public String getDetailArea() {
        return (area == null ? "" : area + " ") + (detail == null ? "" : detail);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }
}
