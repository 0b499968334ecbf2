package com.draveno.main.view.proxy.home;

import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.main.R;
import com.draveno.main.api.MainAPI;

import io.reactivex.Observable;

import java.util.List;

/**
 * 消息: 当前用户的消息
 */
public class HomeMessageViewProxy extends RxViewProxy {

    @Override
    public int getLayoutId() {
        return R.layout.view_home_list;
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initView(ViewGroup view) {
        super.initView(view);
        RxRefreshView<JSONObject> refreshView = (RxRefreshView<JSONObject>) findViewById(R.id.view_refresh);
        refreshView.setLoadMoreEnable(false);
        refreshView.setAdapter(new BaseQuickAdapter<JSONObject, BaseViewHolder>(R.layout.item_home_message, null) {
            @Override
            protected void convert(BaseViewHolder helper, JSONObject item) {
                helper.setText(R.id.tv_title, item.getString("title"));
                helper.setText(R.id.tv_content, item.getString("content"));
            }
        });
        refreshView.setReclyViewSetting(RxRefreshView.ReclyViewSetting.createLinearSetting(getActivity()));
        refreshView.setDataListner(new RxRefreshView.DataListner<JSONObject>() {
            @Override
            public Observable<List<JSONObject>> loadData(int page) {
                return MainAPI.getMessages();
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
