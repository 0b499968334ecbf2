/*
 * List screen whose rows are loaded page by page through a ProjectDataProvider that arrives in the
 * launching Intent as a Serializable extra, with the title passed alongside. initList is the
 * shared setup. It attaches the adapter and a linear layout to the RxRefreshView, routes each page
 * request to the provider bound to the activity's destroy event, and then triggers the first load.
 * Subclasses can call initList with their own adapter type and provider.
 */
package com.draveno.main.view.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.inside.adapter.ProjectAdapter;
import com.draveno.inside.bean.ProjectBean;
import com.draveno.main.R;
import com.draveno.main.api.project.ProjectDataProvider;

import io.reactivex.Observable;

import java.util.List;

/**
 * 课程列表, 数据由传入的 ProjectDataProvider 提供; 其他列表页也继承它
 */
public class ProjectListActivity extends BaseActivity {

    public static void forward(Context context, String title, ProjectDataProvider<ProjectBean> provider) {
        Intent intent = new Intent(context, ProjectListActivity.class);
        intent.putExtra("title", title);
        // init reads the provider back with getSerializableExtra under the same "provider" key.
        intent.putExtra("provider", provider);
        context.startActivity(intent);
    }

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
        initList(R.string.main_tab_course, new ProjectAdapter(null), (ProjectDataProvider<ProjectBean>) getIntent().getSerializableExtra("provider"));
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
    }

    /**
     * The method is generic over the row type T, so the adapter and the provider must agree on it.
     */
    protected <T> void initList(int titleId, BaseQuickAdapter<T, ?> adapter, final ProjectDataProvider<T> provider) {
        setTabTitle(titleId);
        RxRefreshView<T> refreshView = findViewById(R.id.refreshView);
        refreshView.setAdapter(adapter);
        refreshView.setReclyViewSetting(RxRefreshView.ReclyViewSetting.createLinearSetting(this));
        refreshView.setDataListner(new RxRefreshView.DataListner<T>() {
            @Override
            public Observable<List<T>> loadData(int page) {
                // The page number from the refresh view goes straight to the provider. The compose
                // ties the request to the activity's destroy event.
                return provider.loadData(page).compose(ProjectListActivity.this.<List<T>>bindUntilOnDestoryEvent());
            }

            @Override
            public void compelete(List<T> data) {
            }

            @Override
            public void error(Throwable e) {
            }
        });
        // This has to come after setDataListner, because that listener supplies loadData.
        refreshView.initData();
    }
}
