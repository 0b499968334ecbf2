/*
 * Holds one course from the server's course lists. The price stays as the server's text and is
 * parsed only on demand.
 */
package com.draveno.inside.bean;

// isMaterial 0 虚拟 1 实物, isBuy 1 已购
public class ProjectBean {
    private String id;
    private String name;
    private String thumb;
    private String price;
    private int isMaterial;
    private int isBuy;
    /**
     * When this is empty, a bought course opens no live room and ProjectClickHelper shows a toast
     * instead.
     */
    private String liveId;

    /**
     * Parses the price text on each call: "12.5" gives 12.5, null throws NullPointerException and
     * non-numeric text throws NumberFormatException.
     */
    public double getNumberPrice() {
        return Double.parseDouble(price);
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

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getIsMaterial() {
        return isMaterial;
    }

    public void setIsMaterial(int isMaterial) {
        this.isMaterial = isMaterial;
    }

    public int getIsBuy() {
        return isBuy;
    }

    public void setIsBuy(int isBuy) {
        this.isBuy = isBuy;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }
}
