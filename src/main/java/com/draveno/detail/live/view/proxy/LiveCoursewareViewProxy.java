package com.draveno.detail.live.view.proxy;

import com.alibaba.fastjson.JSONObject;
import com.draveno.detail.R;

public class LiveCoursewareViewProxy extends LiveRoomListViewProxy {
    @Override
    protected String getService() {
        return "Live.Courseware";
    }

    @Override
    protected int getTitle() {
        return R.string.live_courseware;
    }

    @Override
    protected String getItemText(JSONObject item) {
        return item.getString("name");
    }
}
