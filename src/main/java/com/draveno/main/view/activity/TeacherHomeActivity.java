/*
 * Teacher profile screen opened with a user id extra. init finds the avatar, name and course list
 * views, attaches an empty ProjectAdapter, and then requests the teacher's data by that id. When
 * the response arrives it fills the avatar from avatarThumb and the name from userNiceName. It
 * then replaces the list with the course array converted by ProjectDataHelper.
 */
package com.draveno.main.view.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.glide.ImgLoader;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.inside.adapter.ProjectAdapter;
import com.draveno.inside.busniess.data.ProjectDataHelper;
import com.draveno.main.R;
import com.draveno.main.api.MainAPI;

/**
 * 讲师主页: 讲师信息和他的课程
 */
public class TeacherHomeActivity extends BaseActivity {

    public static void forward(Context context, String uid) {
        Intent intent = new Intent(context, TeacherHomeActivity.class);
        intent.putExtra("uid", uid);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_teacher_home;
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }

    @Override
    public void init() {
        setTabTitle(R.string.mainb_teacher_tag);
        final ImageView imgAvator = findViewById(R.id.img_avator);
        final TextView tvName = findViewById(R.id.tv_name);
        // The adapter starts with no data, so the list stays empty until the response arrives.
        final ProjectAdapter adapter = new ProjectAdapter(null);
        ((RecyclerView) findViewById(R.id.reclyView)).setAdapter(adapter);
        // A missing "uid" extra gives null from getStringExtra, and that null is passed to the
        // request unchanged.
        MainAPI.getTeacherHome(getIntent().getStringExtra("uid"))
                .compose(this.<JSONObject>bindUntilOnDestoryEvent())
                .subscribe(new DefaultObserver<JSONObject>() {
                    @Override
                    public void onNext(JSONObject obj) {
                        ImgLoader.display(mContext, obj.getString("avatarThumb"), imgAvator);
                        tvName.setText(obj.getString("userNiceName"));
                        // setNewData replaces the adapter's rows instead of appending to them.
                        adapter.setNewData(ProjectDataHelper.formatProject(obj.getJSONArray("course")));
                    }
                });
    }
}
