package com.draveno.detail.live.business.socket.base.callback;

import com.draveno.detail.live.bean.LiveChatBean;

/**
 * Receives each chat message parsed from a room broadcast.
 */
public interface ChatMessageListner {
    void onChat(LiveChatBean liveChatBean);
}
