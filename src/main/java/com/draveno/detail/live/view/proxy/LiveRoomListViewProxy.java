/*
 * Shows a titled list of JSON records fetched for the current live room. The constructor fixes
 * three things: which service is called, which string resource titles the view, and which field of
 * each record becomes the row text. initView builds the adapter first. It then requests the list
 * with the room id and swaps the results into the adapter when they arrive.
 */
package com.draveno.detail.live.view.proxy;

import android.arch.lifecycle.ViewModelProviders;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.common.server.RequestFactory;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.detail.R;
import com.draveno.detail.live.model.LiveTeachingModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveRoomListViewProxy extends RxViewProxy {
    private String mService;
    private int mTitle;
    private String mField;

    public LiveRoomListViewProxy(String service, int title, String field) {
        mService = service;
        mTitle = title;
        mField = field;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_live_room_list;
    }

    @Override
    protected void initView(ViewGroup contentView) {
        super.initView(contentView);
        ((TextView) findViewById(R.id.tv_title)).setText(mTitle);
        // Starts with null data, so the list stays empty until the request delivers; each row
        // shows item.getString(mField) for the chosen field.
        final BaseQuickAdapter<JSONObject, BaseViewHolder> adapter = new BaseQuickAdapter<JSONObject, BaseViewHolder>(R.layout.item_live_room, null) {
            @Override
            protected void convert(BaseViewHolder helper, JSONObject item) {
                helper.setText(R.id.tv_name, item.getString(mField));
            }
        };
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        Map<String, Object> params = new HashMap<>();
        // The room id comes from the LiveTeachingModel scoped to the activity, so the activity
        // must already hold a live bean.
        params.put("liveId", ViewModelProviders.of(getActivity()).get(LiveTeachingModel.class).getLiveBean().getId());
        RequestFactory.getRequestManager().requestList(mService, params, JSONObject.class)
                .compose(this.<List<JSONObject>>bindToLifecycle())
                .subscribe(new DefaultObserver<List<JSONObject>>() {
                    @Override
                    public void onNext(List<JSONObject> list) {
                        // Replaces the whole list with the response rather than appending to it.
                        adapter.setNewData(list);
                    }
                });
    }
}
