package com.draveno.main.view.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.draveno.common.activity.BaseActivity;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.inside.adapter.ProjectAdapter;
import com.draveno.inside.bean.ProjectBean;
import com.draveno.main.R;
import com.draveno.main.api.project.ProjectDataProvider;

import io.reactivex.Observable;

import java.util.List;

/**
 * 课程列表, 数据由传入的 ProjectDataProvider 提供
 */
public class ProjectListActivity extends BaseActivity {
    private ProjectDataProvider mProvider;

    public static void forward(Context context, String title, ProjectDataProvider provider) {
        Intent intent = new Intent(context, ProjectListActivity.class);
        intent.putExtra("title", title);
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
        setTabTitle(R.string.mainb_course);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        mProvider = (ProjectDataProvider) getIntent().getSerializableExtra("provider");
        RxRefreshView<ProjectBean> refreshView = findViewById(R.id.refreshView);
        refreshView.setAdapter(new ProjectAdapter(null));
        refreshView.setReclyViewSetting(RxRefreshView.ReclyViewSetting.createLinearSetting(this));
        refreshView.setDataListner(new RxRefreshView.DataListner<ProjectBean>() {
            @Override
            public Observable<List<ProjectBean>> loadData(int page) {
                return mProvider.loadData(page).compose(ProjectListActivity.this.<List<ProjectBean>>bindUntilOnDestoryEvent());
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
}
