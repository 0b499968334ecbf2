package com.draveno.main.view.proxy.home;

import android.view.ViewGroup;

import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.inside.adapter.ProjectAdapter;
import com.draveno.inside.bean.ProjectBean;
import com.draveno.main.R;
import com.draveno.main.api.MainAPI;

import io.reactivex.Observable;

import java.util.List;

/**
 * 课程中心: 全部课程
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
        RxRefreshView<ProjectBean> refreshView = (RxRefreshView<ProjectBean>) findViewById(R.id.view_refresh);
        refreshView.setLoadMoreEnable(false);
        refreshView.setAdapter(new ProjectAdapter(null));
        refreshView.setReclyViewSetting(RxRefreshView.ReclyViewSetting.createLinearSetting(getActivity()));
        refreshView.setDataListner(new RxRefreshView.DataListner<ProjectBean>() {
            @Override
            public Observable<List<ProjectBean>> loadData(int page) {
                return loadCourses();
            }

            @Override
            public void compelete(List<ProjectBean> data) {
            }

            @Override
            public void error(Throwable e) {
            }
        });
        refreshView.initData();
    }

    protected Observable<List<ProjectBean>> loadCourses() {
        return MainAPI.getCourses();
    }
}
