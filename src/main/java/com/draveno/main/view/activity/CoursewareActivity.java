/*
 * Lists the user's courseware in the shared ProjectListActivity list, loading pages from
 * User.Courseware. Each row shows the item's name. A tap starts a download of its url under that
 * name and shows a toast.
 */
package com.draveno.main.view.activity;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draveno.common.utils.ToastUtil;
import com.draveno.detail.business.download.DownLoadModel;
import com.draveno.main.R;
import com.draveno.main.api.MainAPI;
import com.draveno.main.api.project.ProjectDataProvider;

import io.reactivex.Observable;

import java.util.List;

/**
 * 我的课件: 点一条就下载
 */
public class CoursewareActivity extends ProjectListActivity {

    @Override
    public void init() {
        // The download model gets this activity as its context before any row can be tapped.
        DownLoadModel.getInstance().setContext(this);
        // Starts with no data; initList fills it from the provider.
        final BaseQuickAdapter<JSONObject, BaseViewHolder> adapter = new BaseQuickAdapter<JSONObject, BaseViewHolder>(R.layout.item_main_center, null) {
            @Override
            protected void convert(BaseViewHolder helper, JSONObject item) {
                helper.setText(R.id.tv_name, item.getString("name"));
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                JSONObject item = adapter.getItem(position);
                DownLoadModel.getInstance().download(item.getString("url"), item.getString("name"));
                // The toast only confirms that the download was handed off, not that the file
                // arrived.
                ToastUtil.show(R.string.mainb_download_start);
            }
        });
        initList(R.string.mainb_courseware, adapter, new ProjectDataProvider<JSONObject>() {
            @Override
            public Observable<List<JSONObject>> loadData(int page) {
                return MainAPI.getCourseware(page);
            }
        });
    }
}
