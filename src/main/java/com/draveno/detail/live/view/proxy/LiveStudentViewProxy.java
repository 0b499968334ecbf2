package com.draveno.detail.live.view.proxy;

import com.alibaba.fastjson.JSONObject;
import com.draveno.detail.R;

/**
 * The users in the room now.
 */
public class LiveStudentViewProxy extends LiveRoomListViewProxy {
    @Override
    protected String getService() {
        return "Live.Students";
    }

    @Override
    protected int getTitle() {
        return R.string.live_students;
    }

    @Override
    protected String getItemText(JSONObject item) {
        return item.getString("userNiceName");
    }
}
