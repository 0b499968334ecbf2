/*
 * Teaching-room model that returns its proxy as TeachingSocketProxy. It also stores chat messages
 * in arrival order so that the chat can be rebuilt when its view comes back.
 */
package com.draveno.detail.live.model;

import com.draveno.detail.live.bean.LiveChatBean;
import com.draveno.detail.live.business.socket.teaching.TeachingSocketProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * Also keeps the room's chat while the chat dialog is closed.
 */
public class LiveTeachingModel extends AbsLiveModel {
    private List<LiveChatBean> mLiveChatBeanList = new ArrayList<>();

    @Override
    public TeachingSocketProxy getSocketProxy() {
        // Throws ClassCastException if a proxy of another type was set.
        return (TeachingSocketProxy) super.getSocketProxy();
    }

    public void addLiveChatBean(LiveChatBean liveChatBean) {
        mLiveChatBeanList.add(liveChatBean);
    }

    public List<LiveChatBean> getLiveChatBeanList() {
        // Returns the live list itself, so changes made by callers affect the stored chat.
        return mLiveChatBeanList;
    }
}
