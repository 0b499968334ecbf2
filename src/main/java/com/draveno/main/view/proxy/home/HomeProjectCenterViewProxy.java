/*
 * Single-page course list used as the base for other home tabs. initView gives the RxRefreshView
 * the adapter from createAdapter, a linear layout, and a data listener whose every load calls
 * requestList. It then starts the first load. It also observes the BuyStateEvent bus key for the
 * host activity's lifecycle and reloads the list whenever a value arrives. Subclasses change the
 * rows and the data source by overriding createAdapter and requestList.
 */
package com.draveno.main.view.proxy.home;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.inside.adapter.ProjectAdapter;
import com.draveno.main.R;
import com.draveno.main.api.MainAPI;

import io.reactivex.Observable;

import java.util.List;

/**
 * 课程中心: 全部课程; 首页和消息页沿用这个列表, 换掉适配器和请求
 */
public class HomeProjectCenterViewProxy extends RxViewProxy {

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
        final RxRefreshView refreshView = (RxRefreshView) findViewById(R.id.view_refresh);
        // Load more is turned off because requestList takes no page, so every load fetches the
        // same full list.
        refreshView.setLoadMoreEnable(false);
        refreshView.setAdapter(createAdapter());
        refreshView.setReclyViewSetting(RxRefreshView.ReclyViewSetting.createLinearSetting(getActivity()));
        refreshView.setDataListner(new RxRefreshView.DataListner() {
            @Override
            public Observable loadData(int page) {
                // The page number is ignored here; each refresh fetches the full list again.
                return requestList();
            }

            @Override
            public void compelete(List data) {
            }

            @Override
            public void error(Throwable e) {
            }
        });
        refreshView.initData();
        // 购买成功后重新加载, 已购课程显示为已购
        LiveEventBus.get("BuyStateEvent", Boolean.class).observe(getActivity(), new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean bought) {
                refreshView.initData();
            }
        });
    }

    protected BaseQuickAdapter createAdapter() {
        return new ProjectAdapter(null);
    }

    protected Observable<? extends List> requestList() {
        return MainAPI.getCourses();
    }
}
