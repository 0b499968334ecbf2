package com.draveno.detail.live.view.proxy;

import com.alibaba.fastjson.JSONObject;
import com.draveno.detail.R;

/**
 * The class tests the lecturer has given in this room, newest first.
 */
public class ClassTestPageListViewProxy extends LiveRoomListViewProxy {
    @Override
    protected String getService() {
        return "Live.ClassTests";
    }

    @Override
    protected int getTitle() {
        return R.string.live_class_test;
    }

    @Override
    protected String getItemText(JSONObject item) {
        return item.getString("title");
    }
}
