/*
 * Carries one live-room chat message, built from the server's "ct" payload or filled locally
 * before sending. The two load overloads copy the sender's identity and the room's identity from a
 * user bean and a live bean, and each ignores null. isTeacher then compares the two so that a
 * message can be flagged as coming from the room's owner.
 */
package com.draveno.detail.live.bean;

import com.draveno.common.bean.UserBean;
import com.draveno.common.utils.StringUtil;
import com.draveno.inside.bean.LiveBean;

import java.io.File;

/**
 * 直播间聊天消息。type 0 文字 / 1 语音；status 0 普通，1 提问，2 已回答的提问。
 */
public class LiveChatBean {
    /**
     * Message id; nothing in this class sets it apart from the setter and JSON binding.
     */
    private String id;
    private String uid;
    private String userNiceName;
    private String liveUid;
    private String liveId;
    private int type;
    private String content;
    private String url;
    /**
     * Length of a voice message (type 1); the unit is not fixed by this class.
     */
    private long voiceLength;
    private int status;
    private boolean self;
    //本地录音文件，只在上传前使用
    private File file;

    /**
     * Fills only the sender fields (uid, userNiceName) and leaves the room fields untouched, so it
     * can be combined with load(LiveBean) in either order.
     */
    public void load(UserBean userBean) {
        if (userBean == null) return;
        uid = userBean.getId();
        userNiceName = userBean.getUserNiceName();
    }

    /**
     * Fills only liveUid and liveId from the room, so that isTeacher has an owner uid to compare
     * against.
     */
    public void load(LiveBean liveBean) {
        if (liveBean == null) return;
        liveUid = liveBean.getLiveUid();
        liveId = liveBean.getId();
    }

    /**
     * True when the sender's uid equals the room owner's uid. For example, uid "12" with liveUid
     * "12" gives true, and with liveUid "30" gives false. It depends on both load calls, or the
     * matching setters, having run first.
     */
    public boolean isTeacher() {
        return StringUtil.equals(uid, liveUid);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserNiceName() {
        return userNiceName;
    }

    public void setUserNiceName(String userNiceName) {
        this.userNiceName = userNiceName;
    }

    public String getLiveUid() {
        return liveUid;
    }

    public void setLiveUid(String liveUid) {
        this.liveUid = liveUid;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getVoiceLength() {
        return voiceLength;
    }

    public void setVoiceLength(long voiceLength) {
        this.voiceLength = voiceLength;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isSelf() {
        return self;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
