/*
 * Plain data holder for the values a socket needs to join a live room: liveId, liveUid, stream and
 * lessionId. Each field is null until its setter is called, and nothing here checks that all four
 * are set before use.
 */
package com.draveno.common.bean;

/**
 * What a socket needs to join a live room (built by LiveBean.parseLiveInfo()).
 */
public class LiveInfo {
    private String liveId;
    private String liveUid;
    private String stream;
    private String lessionId;

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getLiveUid() {
        return liveUid;
    }

    public void setLiveUid(String liveUid) {
        this.liveUid = liveUid;
    }

    public String getStream() {
        return stream;
    }

    public void setStream(String stream) {
        this.stream = stream;
    }

    public String getLessionId() {
        return lessionId;
    }

    public void setLessionId(String lessionId) {
        this.lessionId = lessionId;
    }
}
