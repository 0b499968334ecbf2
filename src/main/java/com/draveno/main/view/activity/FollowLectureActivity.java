package com.draveno.main.view.activity;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.inside.bean.LecturerBean;
import com.draveno.main.R;
import com.draveno.main.api.MainAPI;

import io.reactivex.Observable;

import java.util.List;

/**
 * 关注的讲师
 */
public class FollowLectureActivity extends BaseActivity {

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
        setTabTitle(R.string.mainb_follow_lecture);
        final BaseQuickAdapter<LecturerBean, BaseViewHolder> adapter = new BaseQuickAdapter<LecturerBean, BaseViewHolder>(R.layout.item_main_center, null) {
            @Override
            protected void convert(BaseViewHolder helper, LecturerBean item) {
                helper.setText(R.id.tv_name, item.getUserNiceName());
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                TeacherHomeActivity.forward(mContext, adapter.getItem(position).getId());
            }
        });
        RxRefreshView<LecturerBean> refreshView = findViewById(R.id.refreshView);
        refreshView.setAdapter(adapter);
        refreshView.setReclyViewSetting(RxRefreshView.ReclyViewSetting.createLinearSetting(this));
        refreshView.setDataListner(new RxRefreshView.DataListner<LecturerBean>() {
            @Override
            public Observable<List<LecturerBean>> loadData(int page) {
                return MainAPI.getFollows(page).compose(FollowLectureActivity.this.<List<LecturerBean>>bindUntilOnDestoryEvent());
            }

            @Override
            public void compelete(List<LecturerBean> data) {
            }

            @Override
            public void error(Throwable e) {
            }
        });
        refreshView.initData();
    }
}
