package com.draveno.detail.live.business.socket.base;

import com.draveno.detail.live.bean.LiveChatBean;
import com.draveno.detail.live.business.socket.base.callback.ChatMessageListner;
import com.draveno.detail.live.business.socket.base.mannger.SystemMessageListnter;

/**
 * Forwards chat and system events to the one listener set for each; unset listeners drop them.
 */
public class BaseSocketMessageLisnerImpl implements ChatMessageListner, SystemMessageListnter {
    private ChatMessageListner mChatMessageListner;
    private SystemMessageListnter mSystemMessageListnter;

    public void setChatMessageListner(ChatMessageListner listner) {
        mChatMessageListner = listner;
    }

    public void setSystemMessageListnter(SystemMessageListnter listnter) {
        mSystemMessageListnter = listnter;
    }

    @Override
    public void onChat(LiveChatBean liveChatBean) {
        if (mChatMessageListner != null) {
            mChatMessageListner.onChat(liveChatBean);
        }
    }

    @Override
    public void enter(String uid, boolean isMe) {
        if (mSystemMessageListnter != null) {
            mSystemMessageListnter.enter(uid, isMe);
        }
    }

    @Override
    public void endLive() {
        if (mSystemMessageListnter != null) {
            mSystemMessageListnter.endLive();
        }
    }

    public void clear() {
        mChatMessageListner = null;
        mSystemMessageListnter = null;
    }
}
