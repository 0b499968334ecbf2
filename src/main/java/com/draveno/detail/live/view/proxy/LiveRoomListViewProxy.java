package com.draveno.detail.live.view.proxy;

import android.arch.lifecycle.ViewModelProviders;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.common.server.RequestFactory;
import com.draveno.detail.R;
import com.draveno.detail.live.model.LiveTeachingModel;
import com.draveno.inside.bean.LiveBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

/**
 * A titled list of the room's data, asked from the server service getService() with the live id.
 */
public abstract class LiveRoomListViewProxy extends RxViewProxy {

    protected abstract String getService();

    protected abstract int getTitle();

    protected abstract String getItemText(JSONObject item);

    @Override
    public int getLayoutId() {
        return R.layout.view_live_room_list;
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }

    @Override
    protected void initView(ViewGroup contentView) {
        super.initView(contentView);
        ((TextView) findViewById(R.id.tv_title)).setText(getTitle());
        LiveBean liveBean = ViewModelProviders.of(getActivity()).get(LiveTeachingModel.class).getLiveBean();
        final Map<String, Object> params = new HashMap<>();
        params.put("liveId", liveBean == null ? "" : liveBean.getId());
        RxRefreshView<JSONObject> refreshView = findViewById(R.id.refreshView);
        refreshView.setReclyViewSetting(RxRefreshView.ReclyViewSetting.createLinearSetting(getActivity()));
        refreshView.setAdapter(new BaseQuickAdapter<JSONObject, BaseViewHolder>(R.layout.item_live_room, null) {
            @Override
            protected void convert(BaseViewHolder helper, JSONObject item) {
                helper.setText(R.id.tv_name, getItemText(item));
            }
        });
        refreshView.setLoadMoreEnable(false);
        refreshView.setDataListner(new RxRefreshView.DataListner<JSONObject>() {
            @Override
            public Observable<List<JSONObject>> loadData(int page) {
                return RequestFactory.getRequestManager().requestList(getService(), params, JSONObject.class)
                        .compose(LiveRoomListViewProxy.this.<List<JSONObject>>bindToLifecycle());
            }

            @Override
            public void compelete(List<JSONObject> data) {
            }

            @Override
            public void error(Throwable e) {
            }
        });
        refreshView.initData();
    }
}
