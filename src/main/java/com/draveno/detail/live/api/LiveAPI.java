/*
 * Builds the live chat request forms and maps the replies to LiveChatBean through the shared
 * RequestManager.
 */
package com.draveno.detail.live.api;

import com.draveno.common.server.RequestFactory;
import com.draveno.detail.live.bean.LiveChatBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

public class LiveAPI {
    /**
     * 比 lastid 更早的聊天（"0" 取最新）。liveId 是直播 id，liveUid 和 lessionId 服务端用不到。
     */
    public static Observable<List<LiveChatBean>> getLiveChatList(String liveUid, String liveId, String lessionId, String lastid, int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("liveid", liveId);
        map.put("lastid", lastid);
        // The int type is sent as decimal text; a null liveId or lastid is left out of the form.
        map.put("type", type);
        return RequestFactory.getRequestManager().requestList("Live.ChatList", map, LiveChatBean.class);
    }

    /**
     * 保存消息，返回带服务端 id 的消息
     */
    public static Observable<LiveChatBean> sendLiveChat(LiveChatBean bean) {
        Map<String, Object> map = new HashMap<>();
        map.put("liveid", bean.getLiveId());
        map.put("type", bean.getType());
        map.put("content", bean.getContent());
        // Null fields are dropped by buildRequest rather than sent as the text null.
        map.put("url", bean.getUrl());
        map.put("voiceLength", bean.getVoiceLength());
        map.put("status", bean.getStatus());
        // The saved message comes back as info[0]; an empty info errors with ServerException.
        return RequestFactory.getRequestManager().requestInfo("Live.SendChat", map, LiveChatBean.class);
    }
}
