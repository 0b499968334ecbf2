/*
 * Plain data holder for a lecturer or user profile. MainAPI parses User.GetBaseInfo into one and
 * User.Follows into a list of them, and the search list reads the avatar and nickname from it. The
 * list field holds UserItemBean entries.
 */
package com.draveno.inside.bean;

import com.draveno.common.bean.UserItemBean;

import java.util.List;

public class LecturerBean {
    private String id;
    private String userNiceName;
    private String avatarThumb;
    private long followNum;
    private int type;
    private List<UserItemBean> list;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserNiceName() {
        return userNiceName;
    }

    public void setUserNiceName(String userNiceName) {
        this.userNiceName = userNiceName;
    }

    public String getAvatarThumb() {
        return avatarThumb;
    }

    public void setAvatarThumb(String avatarThumb) {
        this.avatarThumb = avatarThumb;
    }

    public long getFollowNum() {
        return followNum;
    }

    public void setFollowNum(long followNum) {
        this.followNum = followNum;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<UserItemBean> getList() {
        return list;
    }

    public void setList(List<UserItemBean> list) {
        this.list = list;
    }
}
