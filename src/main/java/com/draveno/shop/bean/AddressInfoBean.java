/*
 * Plain data holder for one shipping address, serialized to JSON and parsed back with fastjson in
 * CreateAddressActivity. getDetailArea joins area and detail for display.
 */
package com.draveno.shop.bean;

// isDefault 1 为默认地址
public class AddressInfoBean {
    private String id;
    private String name;
    private String phone;
    private String area;
    private String detail;
    /**
     * An int field, so a value absent from the JSON leaves it at 0, which is not the default
     * address.
     */
    private int isDefault;

    /**
     * Joins the two parts with a single space, so area "X" and detail "Room 5" give "X Room 5". A
     * null part shows up as the text null.
     */
    public String getDetailArea() {
        return area + " " + detail;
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
