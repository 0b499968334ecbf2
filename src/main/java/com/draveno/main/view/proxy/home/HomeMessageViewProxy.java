/*
 * Reuses the course-center list for messages by changing only the row adapter and the request.
 * Refresh, layout and reload-on-purchase behave as in HomeProjectCenterViewProxy.
 */
package com.draveno.main.view.proxy.home;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draveno.main.R;
import com.draveno.main.api.MainAPI;

import io.reactivex.Observable;

import java.util.List;

/**
 * 消息: 当前用户的消息
 */
public class HomeMessageViewProxy extends HomeProjectCenterViewProxy {

    @Override
    protected BaseQuickAdapter createAdapter() {
        // Rows are raw JSON objects, and each one shows its title and content strings.
        return new BaseQuickAdapter<JSONObject, BaseViewHolder>(R.layout.item_home_message, null) {
            @Override
            protected void convert(BaseViewHolder helper, JSONObject item) {
                helper.setText(R.id.tv_title, item.getString("title"));
                helper.setText(R.id.tv_content, item.getString("content"));
            }
        };
    }

    @Override
    protected Observable<List<JSONObject>> requestList() {
        // The whole list comes back in one request, since the parent ignores the page number.
        return MainAPI.getMessages();
    }
}
