package com.draveno.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.draveno.TestUtil;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.activity.WebViewActivity;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.detail.business.download.DownLoadModel;
import com.draveno.inside.adapter.ProjectAdapter;
import com.draveno.main.view.activity.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {

    @Test
    public void plainUserRowsOpenTheirScreensAndEditingReloads() {
        TestUtil.signIn("13800000001", "123456");
        String name = CommonAppConfig.getUserBean().getUserNiceName();
        MainActivity main = openTab(name);
        assertEquals("ID: 1", text(main, R.id.tv_id));
        assertEquals("2", text(main, R.id.tv_follow_lecturers));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.v_teacher_tag).getVisibility());

        RecyclerView rows = main.findViewById(R.id.reclyView);
        Class<?>[] screens = {ProjectListActivity.class, CoursewareActivity.class, FeedBackActivity.class,
                WebViewActivity.class, WebViewActivity.class, SettingActivity.class};
        assertEquals(screens.length, rows.getAdapter().getItemCount());
        for (int i = 0; i < screens.length; i++) {
            click(row(rows, i));
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            if (i == 0) {
                ProjectListActivity list = Robolectric.buildActivity(ProjectListActivity.class, next).setup().get();
                assertEquals("Bought courses", text(list, R.id.tv_title));
                RxRefreshView<?> refresh = list.findViewById(R.id.refreshView);
                TestUtil.await(() -> refresh.getRecyclerView().getAdapter().getItemCount() == 1);
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals("101", ((ProjectAdapter) refresh.getRecyclerView().getAdapter()).getItem(0).getId());
            }
            if (i == 3) assertTrue(next.getStringExtra("url").endsWith("/page/help?uid=1&token=" + CommonAppConfig.getToken()));
            if (i == 4) assertTrue(next.getStringExtra("url").endsWith("/page/about"));
        }

        click(main.findViewById(R.id.vp_follow_lecturers));
        FollowLectureActivity lectures = Robolectric.buildActivity(FollowLectureActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = ((RxRefreshView<?>) lectures.findViewById(R.id.refreshView)).getRecyclerView();
        TestUtil.await(() -> list.getAdapter().getItemCount() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        click(list.getChildAt(1));
        assertEquals("3", shadowOf(lectures).getNextStartedActivity().getStringExtra("uid"));

        // RESULT_OK once saved reloads the header; then the old name back
        String newName = "Lin " + System.nanoTime() % 100000;
        rename(main, newName);
        TestUtil.await(() -> newName.equals(text(main, R.id.tv_name)));
        assertEquals(newName, CommonAppConfig.getUserBean().getUserNiceName());
        rename(main, name);
    }

    @Test
    public void lecturerTagOpensOwnHomeWithCourses() {
        TestUtil.signIn("13800000002", "123456");
        MainActivity main = openTab("Wang Teacher");
        assertEquals(View.VISIBLE, main.findViewById(R.id.v_teacher_tag).getVisibility());
        click(main.findViewById(R.id.v_teacher_tag));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals("2", next.getStringExtra("uid"));
        TeacherHomeActivity home = Robolectric.buildActivity(TeacherHomeActivity.class, next).setup().get();
        RecyclerView courses = home.findViewById(R.id.reclyView);
        TestUtil.await(() -> courses.getAdapter().getItemCount() == 2);
        assertEquals("Wang Teacher", text(home, R.id.tv_name));
    }

    @Test
    public void coursewareDownloadsFeedbackSendsAndSettingSignsOut() throws Exception {
        TestUtil.signIn("13800000001", "123456");
        CoursewareActivity ware = Robolectric.buildActivity(CoursewareActivity.class).setup().get();
        RecyclerView files = ((RxRefreshView<?>) ware.findViewById(R.id.refreshView)).getRecyclerView();
        TestUtil.await(() -> files.getAdapter().getItemCount() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        click(files.getChildAt(0));
        String url = CommonAppConfig.getHostUrl() + "/courseware/101";
        TestUtil.await(() -> DownLoadModel.getInstance().isDone(url));
        File file = DownLoadModel.getInstance().getFile("courseware-101.txt");
        assertEquals("Courseware of Java basics live class\n", new String(Files.readAllBytes(file.toPath()), "UTF-8"));

        FeedBackActivity feedBack = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        click(feedBack.findViewById(R.id.btn_commit));
        TestUtil.await(() -> "Please enter your feedback".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(feedBack.isFinishing());
        ((EditText) feedBack.findViewById(R.id.et_content)).setText("more courses please");
        click(feedBack.findViewById(R.id.btn_commit));
        TestUtil.await(feedBack::isFinishing);

        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting.findViewById(R.id.btn_logout));
        Intent login = shadowOf(setting).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(CommonAppConfig.isLogin());
    }

    private static MainActivity openTab(String name) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(3);
        TestUtil.await(() -> name.equals(text(main, R.id.tv_name)));
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static void rename(MainActivity main, String name) {
        click(main.findViewById(R.id.vp_user));
        Intent edit = shadowOf(main).getNextStartedActivityForResult().intent;
        EditProfileActivity activity = Robolectric.buildActivity(EditProfileActivity.class, edit).setup().get();
        ((EditText) activity.findViewById(R.id.et_name)).setText(name);
        click(activity.findViewById(R.id.btn_commit));
        TestUtil.await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        shadowOf(main).receiveResult(edit, Activity.RESULT_OK, null);
    }

    private static String text(Activity activity, int id) {
        // the header first: the main screen's other tabs have rows with the same ids
        View header = activity.findViewById(R.id.vp_user);
        View view = header != null ? header.findViewById(id) : null;
        view = view != null ? view : activity.findViewById(id);
        return view == null ? null : ((TextView) view).getText().toString();
    }

    private static View row(RecyclerView list, int i) {
        list.scrollToPosition(i);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private static void click(View view) {
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
