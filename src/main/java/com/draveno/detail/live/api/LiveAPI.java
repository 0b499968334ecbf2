package com.draveno.detail.live.api;

import com.draveno.common.server.RequestFactory;
import com.draveno.detail.live.bean.LiveChatBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

public class LiveAPI {
    /**
     * 房间里比 lastid 更早的聊天记录（lastid 为 "0" 取最新的），
     * type 0 全部 / 1 讲师 / 2 提问。uid 是讲师 id，liveUid 是直播 id（调用方这样传）。
     */
    public static Observable<List<LiveChatBean>> getLiveChatList(String uid, String liveUid, String stream, String lastid, int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("liveuid", s(uid));
        map.put("liveid", s(liveUid));
        map.put("stream", s(stream));
        map.put("lastid", s(lastid));
        map.put("type", type);
        return RequestFactory.getRequestManager().requestList("Live.ChatList", map, LiveChatBean.class);
    }

    /**
     * 保存消息，返回带服务端 id 的消息
     */
    public static Observable<LiveChatBean> sendLiveChat(LiveChatBean bean) {
        Map<String, Object> map = new HashMap<>();
        map.put("liveuid", s(bean.getLiveUid()));
        map.put("liveid", s(bean.getLiveId()));
        map.put("type", bean.getType());
        map.put("content", s(bean.getContent()));
        map.put("url", s(bean.getUrl()));
        map.put("voiceLength", bean.getVoiceLength());
        map.put("status", bean.getStatus());
        return RequestFactory.getRequestManager().requestInfo("Live.SendChat", map, LiveChatBean.class);
    }

    private static String s(String value) {
        return value == null ? "" : value;
    }
}
