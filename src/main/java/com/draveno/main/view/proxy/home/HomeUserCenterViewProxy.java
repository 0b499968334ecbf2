/*
 * Shows the signed-in user's profile page. Each time the page becomes visible it requests the base
 * info and fills the avatar, name, id, follower count and teacher tag, then hands the entry list
 * to a recycler adapter. Clicking an entry opens its web link if it has one; otherwise the entry
 * id picks a screen. Header clicks open the followed-lecturers list, the user's own teacher page
 * or the profile editor, and a successful return from the editor loads the data again. initView
 * must run before loadData, because the response handler writes into the adapter that initView
 * creates.
 */
package com.draveno.main.view.proxy.home;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.HtmlConfig;
import com.draveno.common.activity.WebViewActivity;
import com.draveno.common.bean.UserItemBean;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.common.glide.ImgLoader;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.inside.bean.LecturerBean;
import com.draveno.main.R;
import com.draveno.main.R2;
import com.draveno.main.adapter.MainCenterItemAdapter;
import com.draveno.main.api.MainAPI;
import com.draveno.main.api.project.MyBuyCourseProjectDataProvider;
import com.draveno.main.view.activity.CoursewareActivity;
import com.draveno.main.view.activity.EditProfileActivity;
import com.draveno.main.view.activity.FeedBackActivity;
import com.draveno.main.view.activity.FollowLectureActivity;
import com.draveno.main.view.activity.ProjectListActivity;
import com.draveno.main.view.activity.SettingActivity;
import com.draveno.main.view.activity.TeacherHomeActivity;

public class HomeUserCenterViewProxy extends RxViewProxy implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R2.id.img_bg)
    ImageView mImgBg;
    @BindView(R2.id.img_avator)
    RoundedImageView mImgAvator;
    @BindView(R2.id.tv_name)
    TextView mTvName;
    @BindView(R2.id.tv_id)
    TextView mTvId;
    @BindView(R2.id.reclyView)
    RecyclerView mReclyView;
    @BindView(R2.id.tv_follow_lecturers)
    TextView mTvFollowLecturers;
    @BindView(R2.id.v_teacher_tag)
    TextView mVTeacherTag;
    /**
     * Created in initView with no data; every successful response in loadData replaces its
     * contents.
     */
    MainCenterItemAdapter mainCenterItemAdapter;
    /**
     * Entry ids are matched against UserItemBean.getId() in onItemClick; an id not listed here,
     * such as 5, does nothing unless the entry carries a link.
     */
    public static final int TYPE_BUYED = 1;//已购课程
    public static final int TYPE_COURSEWARE = 2;
    public static final int TYPE_FEEDBACK = 3;//意见反馈
    public static final int TYPE_ABOUT = 4;//关于我们
    public static final int MAIN_ME_SETTING = 6;

    @Override
    public int getLayoutId() {
        return R.layout.view_home_user_center;
    }

    @Override
    protected void initView(ViewGroup view) {
        super.initView(view);
        // Starts empty, so the list shows no rows until the first response arrives in loadData.
        mainCenterItemAdapter = new MainCenterItemAdapter(null);
        mainCenterItemAdapter.setOnItemClickListener(this);
        mReclyView.setAdapter(mainCenterItemAdapter);
        RxRefreshView.ReclyViewSetting.createLinearSetting(getActivity(), 0).settingRecyclerView(mReclyView);
    }

    private void loadData() {
        // Only onNext is overridden, so a failed request leaves the previous header and list on
        // screen.
        MainAPI.getBaseInfo().compose(bindToLifecycle())
                .subscribe(new DefaultObserver<LecturerBean>() {
                    @Override
                    public void onNext(LecturerBean lecturerBean) {
                        ImgLoader.display(getActivity(), lecturerBean.getAvatarThumb(), mImgAvator);
                        mTvName.setText(lecturerBean.getUserNiceName());
                        // The id is formatted through the id_append string resource rather than
                        // shown as a bare number.
                        mTvId.setText(getString(R.string.id_append, lecturerBean.getId()));
                        // Long.toString gives the decimal count, so 12 followed lecturers shows as
                        // "12".
                        mTvFollowLecturers.setText(Long.toString(lecturerBean.getFollowNum()));
                        mainCenterItemAdapter.setData(lecturerBean.getList());

                        // A type of 1 shows the tag; INVISIBLE rather than GONE keeps the space
                        // the tag takes in the layout for other accounts.
                        if (lecturerBean.getType() == 1) {//1为讲师
                            mVTeacherTag.setVisibility(View.VISIBLE);
                        } else {
                            mVTeacherTag.setVisibility(View.INVISIBLE);
                        }
                    }
                });
    }


    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        // Reloads on every switch to visible, so returning to this page refreshes the profile;
        // becoming hidden does nothing.
        if (visible) {
            loadData();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        UserItemBean bean = mainCenterItemAdapter.getItem(position);
        String href = bean.getHref();
        // A non-empty href wins over the id: an entry with id 3 and a link opens the link in a web
        // view, while id 3 with an empty or null href opens feedback.
        if (!TextUtils.isEmpty(href)) {
            WebViewActivity.forward(getActivity(), href);
        } else {
            switch (bean.getId()) {
                //已购课程
                case TYPE_BUYED:
                    toSelfCourse(bean.getName());
                    break;
                case TYPE_COURSEWARE:
                    startActivity(CoursewareActivity.class);
                    break;
                //意见反馈
                case TYPE_FEEDBACK:
                    toFeedBack();
                    break;
                //关于我们
                case TYPE_ABOUT:
                    toAbout();
                    break;
                case MAIN_ME_SETTING:
                    toSetting();
                    break;
            }
        }

    }

    private void toAbout() {
        WebViewActivity.forward(getActivity(), HtmlConfig.ABOUT_US, false);
    }

    /**
     * The clicked entry's name becomes the list screen's title, and a new
     * MyBuyCourseProjectDataProvider is passed along with it.
     */
    private void toSelfCourse(String title) {
        //已购课程
        ProjectListActivity.forward(getActivity(), title, new MyBuyCourseProjectDataProvider());
    }

    @OnClick(R2.id.vp_follow_lecturers)
    public void toFollow() {
        startActivity(FollowLectureActivity.class);
    }

    @OnClick(R2.id.v_teacher_tag)
    public void toLectureHome() {
        // Opens the teacher page for the current user's own uid, taken from CommonAppConfig.
        TeacherHomeActivity.forward(getActivity(), CommonAppConfig.getUid());
    }

    @OnClick(R2.id.vp_user)
    public void toEditUserMessage() {
        // Request code 1 is the value onActivityResult checks to recognise the editor's return.
        startActivityForResult(new Intent(getActivity(), EditProfileActivity.class), 1);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK reloads; a cancelled edit or another request code
        // leaves the page as it is.
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    loadData();
                }
                break;
        }
    }

    private void toSetting() {
        startActivity(SettingActivity.class);
    }

    private void toFeedBack() {
        startActivity(FeedBackActivity.class);
    }
}
