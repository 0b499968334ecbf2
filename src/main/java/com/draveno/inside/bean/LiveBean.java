/*
 * Carries a live room's fields from Live.GetLiveInfo and crosses Parcels as a single JSON string.
 * writeToParcel serializes the whole bean with fastjson and CREATOR parses it back, so each field
 * needs a getter and setter to survive the trip. parseLiveInfo copies the id, owner uid, stream
 * and lesson id into a LiveInfo; expandParm, chatserver, liveGuide and type are not carried over.
 */
package com.draveno.inside.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.draveno.common.bean.LiveInfo;

/**
 * A live room (Live.GetLiveInfo): type 1 teaching room, 0 normal live; expandParm is JSON text.
 * Parcelled as its JSON.
 */
public class LiveBean implements Parcelable {
    private String id;
    private String liveUid;
    private String stream;
    private String lessionId;
    private String expandParm;
    private String chatserver;
    private String liveGuide;
    /**
     * ProjectClickHelper opens LiveTeachingActivity when this is 1 and LiveActivity for any other
     * value.
     */
    private int type;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // One string holds every field, and createFromParcel must read exactly this one string
        // back.
        dest.writeString(JSON.toJSONString(this));
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    public static final Creator<LiveBean> CREATOR = new Creator<LiveBean>() {
        @Override
        public LiveBean createFromParcel(Parcel in) {
            return JSON.parseObject(in.readString(), LiveBean.class);
        }

        @Override
        public LiveBean[] newArray(int size) {
            return new LiveBean[size];
        }
    };

    /**
     * Builds a fresh LiveInfo on each call, so later edits to this bean don't reach it.
     */
    public LiveInfo parseLiveInfo() {
        LiveInfo liveInfo = new LiveInfo();
        liveInfo.setLiveId(id);
        liveInfo.setLiveUid(liveUid);
        liveInfo.setStream(stream);
        liveInfo.setLessionId(lessionId);
        return liveInfo;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getExpandParm() {
        return expandParm;
    }

    public void setExpandParm(String expandParm) {
        this.expandParm = expandParm;
    }

    public String getChatserver() {
        return chatserver;
    }

    public void setChatserver(String chatserver) {
        this.chatserver = chatserver;
    }

    public String getLiveGuide() {
        return liveGuide;
    }

    public void setLiveGuide(String liveGuide) {
        this.liveGuide = liveGuide;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
