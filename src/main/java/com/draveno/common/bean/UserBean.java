/*
 * Plain data holder for a user's id, userNiceName, avatar and avatarThumb. CommonAppConfig stores
 * it as JSON at sign-in and reads it back, and isSelf compares its id with the stored uid as exact
 * strings.
 */
package com.draveno.common.bean;

public class UserBean {
    private String id;
    private String userNiceName;
    private String avatar;
    private String avatarThumb;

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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatarThumb() {
        return avatarThumb;
    }

    public void setAvatarThumb(String avatarThumb) {
        this.avatarThumb = avatarThumb;
    }
}
