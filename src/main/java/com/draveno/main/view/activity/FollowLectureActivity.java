/*
 * Lists followed lecturers in ProjectListActivity, loading pages from User.Follows. Each row shows
 * the lecturer's nickname in the item_main_center layout, and a tap opens TeacherHomeActivity with
 * that lecturer's id.
 */
package com.draveno.main.view.activity;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draveno.inside.bean.LecturerBean;
import com.draveno.main.R;
import com.draveno.main.api.MainAPI;
import com.draveno.main.api.project.ProjectDataProvider;

import io.reactivex.Observable;

import java.util.List;

/**
 * 关注的讲师
 */
public class FollowLectureActivity extends ProjectListActivity {

    @Override
    public void init() {
        // Reuses the personal-centre menu row and starts empty; initList loads the data.
        final BaseQuickAdapter<LecturerBean, BaseViewHolder> adapter = new BaseQuickAdapter<LecturerBean, BaseViewHolder>(R.layout.item_main_center, null) {
            @Override
            protected void convert(BaseViewHolder helper, LecturerBean item) {
                helper.setText(R.id.tv_name, item.getUserNiceName());
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                // Looks up the tapped row by position in this same adapter to get the id.
                TeacherHomeActivity.forward(mContext, adapter.getItem(position).getId());
            }
        });
        initList(R.string.mainb_follow_lecture, adapter, new ProjectDataProvider<LecturerBean>() {
            @Override
            public Observable<List<LecturerBean>> loadData(int page) {
                return MainAPI.getFollows(page);
            }
        });
    }
}
