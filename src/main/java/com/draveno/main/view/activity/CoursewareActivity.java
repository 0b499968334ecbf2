package com.draveno.main.view.activity;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.common.utils.ToastUtil;
import com.draveno.detail.business.download.DownLoadModel;
import com.draveno.main.R;
import com.draveno.main.api.MainAPI;

import io.reactivex.Observable;

import java.util.List;

/**
 * 我的课件: 点一条就下载
 */
public class CoursewareActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_mainb_list;
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }

    @Override
    public void init() {
        setTabTitle(R.string.mainb_courseware);
        DownLoadModel.getInstance().setContext(this);
        final BaseQuickAdapter<JSONObject, BaseViewHolder> adapter = new BaseQuickAdapter<JSONObject, BaseViewHolder>(R.layout.item_main_center, null) {
            @Override
            protected void convert(BaseViewHolder helper, JSONObject item) {
                boolean done = DownLoadModel.getInstance().isDone(item.getString("url"));
                helper.setText(R.id.tv_name, done ? getString(R.string.mainb_downloaded, item.getString("name")) : item.getString("name"));
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                JSONObject item = adapter.getItem(position);
                DownLoadModel.getInstance().download(item.getString("url"), item.getString("name"));
                ToastUtil.show(R.string.mainb_download_start);
            }
        });
        RxRefreshView<JSONObject> refreshView = findViewById(R.id.refreshView);
        refreshView.setAdapter(adapter);
        refreshView.setReclyViewSetting(RxRefreshView.ReclyViewSetting.createLinearSetting(this));
        refreshView.setDataListner(new RxRefreshView.DataListner<JSONObject>() {
            @Override
            public Observable<List<JSONObject>> loadData(int page) {
                return MainAPI.getCourseware(page).compose(CoursewareActivity.this.<List<JSONObject>>bindUntilOnDestoryEvent());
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
