/*
 * Builds outgoing chat frames and turns incoming "ct" payloads into LiveChatBean objects.
 * SocketProxy.dispatch calls handle on the main thread, and the result goes to the shared chat
 * listener.
 */
package com.draveno.detail.live.business.socket.base.mannger;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.utils.StringUtil;
import com.draveno.detail.live.bean.LiveChatBean;
import com.draveno.detail.live.business.socket.base.ILiveSocket;
import com.draveno.detail.live.business.socket.base.callback.ChatMessageListner;

/**
 * Chat goes out as {"_method_":"SendMsg","ct":{chat}} and comes back to everyone in the room.
 */
public class ChatMannger extends SocketManager<ChatMessageListner> {

    public ChatMannger(ILiveSocket socket, ChatMessageListner listner) {
        super(socket, listner);
    }

    public void sendMessage(LiveChatBean liveChatBean) {
        // After release() the socket reference is null and the message is dropped.
        if (mILiveSocket != null) {
            JSONObject message = new JSONObject();
            message.put("_method_", "SendMsg");
            message.put("ct", JSON.toJSON(liveChatBean));
            // No ack listener, so a send that fails is not reported.
            mILiveSocket.send(message, null);
        }
    }

    @Override
    public void handle(JSONObject data) {
        // Parses "ct" into a bean and then recomputes self locally by comparing the sender uid
        // with the current user's uid, whatever value arrived.
        LiveChatBean liveChatBean = data.getObject("ct", LiveChatBean.class);
        // The sender's "self" flag travels with the message.
        liveChatBean.setSelf(StringUtil.equals(liveChatBean.getUid(), CommonAppConfig.getUid()));
        mSocketMessageListner.onChat(liveChatBean);
    }
}
