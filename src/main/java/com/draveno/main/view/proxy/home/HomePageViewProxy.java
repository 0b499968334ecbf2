/*
 * Home tab built on the course-center list. It uses its own layout with a search button that opens
 * SearchActivity, and it loads recommended courses instead of all courses while keeping the
 * parent's ProjectAdapter.
 */
package com.draveno.main.view.proxy.home;

import android.view.View;
import android.view.ViewGroup;

import com.draveno.inside.bean.ProjectBean;
import com.draveno.main.R;
import com.draveno.main.api.MainAPI;
import com.draveno.main.view.activity.SearchActivity;

import io.reactivex.Observable;

import java.util.List;

/**
 * 首页: 搜索入口和推荐课程
 */
public class HomePageViewProxy extends HomeProjectCenterViewProxy {

    @Override
    public int getLayoutId() {
        return R.layout.view_home_page;
    }

    @Override
    protected void initView(ViewGroup view) {
        // super.initView sets up the refresh list, so the layout returned above must also contain
        // view_refresh.
        super.initView(view);
        findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(SearchActivity.class);
            }
        });
    }

    @Override
    protected Observable<List<ProjectBean>> requestList() {
        return MainAPI.getRecommend();
    }
}
