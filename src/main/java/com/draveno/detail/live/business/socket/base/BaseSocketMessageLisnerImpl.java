/*
 * Dispatch hub that implements the chat and system callbacks and forwards each one to a separately
 * set target. It is handed to SocketProxy and ChatMannger as the listener, and clear() cuts it off
 * from its targets once the socket is released.
 */
package com.draveno.detail.live.business.socket.base;

import com.draveno.detail.live.bean.LiveChatBean;
import com.draveno.detail.live.business.socket.base.callback.ChatMessageListner;
import com.draveno.detail.live.business.socket.base.mannger.SystemMessageListnter;

public class BaseSocketMessageLisnerImpl implements ChatMessageListner, SystemMessageListnter {
    private ChatMessageListner mChatMessageListner;
    private SystemMessageListnter mSystemMessageListnter;

    /**
     * There is no null check when forwarding, so targets must be set before the socket delivers
     * events of that kind.
     */
    public void setChatMessageListner(ChatMessageListner listner) {
        mChatMessageListner = listner;
    }

    public void setSystemMessageListnter(SystemMessageListnter listnter) {
        mSystemMessageListnter = listnter;
    }

    @Override
    public void onChat(LiveChatBean liveChatBean) {
        mChatMessageListner.onChat(liveChatBean);
    }

    @Override
    public void enter(String uid, boolean isMe) {
        mSystemMessageListnter.enter(uid, isMe);
    }

    @Override
    public void endLive() {
        mSystemMessageListnter.endLive();
    }

    /**
     * Drops both targets so that the screen that registered them can be collected;
     * SocketProxy.release posts this instead of calling it directly.
     */
    public void clear() {
        mChatMessageListner = null;
        mSystemMessageListnter = null;
    }
}
