/*
 * Checks the user tab of MainActivity and the screens it opens, for a plain user and for a
 * lecturer, against the live server after TestUtil.signIn. openTab pages the ViewPager to item 3
 * and waits for the header name. click returns the intent that the tapped view started, and open
 * builds that intent into the next activity. Lists are reached through RxRefreshView and waited on
 * until they have rows.
 */
package com.draveno.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.draveno.TestUtil;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.activity.WebViewActivity;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.detail.business.download.DownLoadModel;
import com.draveno.main.view.activity.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {

    @Test
    public void plainUserRowsOpenScreens() {
        String name = TestUtil.signIn("13800000001", "123456").getUserNiceName();
        MainActivity main = openTab(name);
        // A plain user's header shows ID 1, a follow count of 2 and an invisible teacher tag. The
        // lecturer test taps that tag instead.
        assertEquals("ID: 1", text(main, R.id.tv_id));
        assertEquals("2", text(main, R.id.tv_follow_lecturers));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.v_teacher_tag).getVisibility());

        // Index i is the row position in reclyView. Rows 3 and 4 both open WebViewActivity, and
        // row 3's url extra must point at the help page for uid 1.
        Class<?>[] screens = {ProjectListActivity.class, CoursewareActivity.class, FeedBackActivity.class,
                WebViewActivity.class, WebViewActivity.class, SettingActivity.class};
        RecyclerView rows = main.findViewById(R.id.reclyView);
        for (int i = 0; i < screens.length; i++) {
            Intent next = click(main, row(rows, i));
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            if (i == 3) assertTrue(next.getStringExtra("url").contains("/page/help?uid=1"));
            if (i == 0) {
                Activity courses = open(ProjectListActivity.class, next);
                assertEquals("Bought courses", text(courses, R.id.tv_title));
                assertEquals(1, list(courses).getAdapter().getItemCount());
            }
        }

        Activity lectures = open(FollowLectureActivity.class, click(main, main.findViewById(R.id.vp_follow_lecturers)));
        assertEquals("3", click(lectures, row(list(lectures), 1)).getStringExtra("uid"));

        // The name is changed and then set back, so the account ends the test with its starting
        // name.
        rename(main, name + " 2");
        rename(main, name);

        Activity ware = open(CoursewareActivity.class, null);
        File dir = new File(ware.getFilesDir(), "download");
        SharedPreferences unfinished = ware.getSharedPreferences("download", 0);
        // An unfinished download is planted as a preference from the courseware URL to the file
        // name b before restoreAll, so restoring it must create dir/b. Clicking row 0 then
        // downloads courseware-101.txt, which is expected to be 37 bytes long. The wait ends when
        // the download preferences are empty.
        unfinished.edit().putString(CommonAppConfig.getHostUrl() + "/courseware/102", "b").commit();
        DownLoadModel.getInstance().restoreAll();
        click(ware, row(list(ware), 0));
        TestUtil.await(() -> unfinished.getAll().isEmpty());
        assertTrue(new File(dir, "b").exists());
        assertEquals(37, new File(dir, "courseware-101.txt").length());

        Activity feedBack = open(FeedBackActivity.class, null);
        ((EditText) feedBack.findViewById(R.id.et_content)).setText("more");
        click(feedBack, feedBack.findViewById(R.id.btn_commit));
        TestUtil.await(feedBack::isFinishing);

        Activity setting = open(SettingActivity.class, null);
        assertEquals(LoginActivity.class.getName(), click(setting, setting.findViewById(R.id.btn_logout)).getComponent().getClassName());
        assertFalse(CommonAppConfig.isLogin());
    }

    @Test
    public void lecturerTagOpensOwnHome() {
        TestUtil.signIn("13800000002", "123456");
        MainActivity main = openTab("Wang Teacher");
        Activity home = open(TeacherHomeActivity.class, click(main, main.findViewById(R.id.v_teacher_tag)));
        // The lecturer's home page waits for exactly 2 rows in reclyView before its header name
        // and avatar are checked.
        TestUtil.await(() -> ((RecyclerView) home.findViewById(R.id.reclyView)).getAdapter().getItemCount() == 2);
        assertEquals("Wang Teacher", text(home, R.id.tv_name));
        assertNotNull(((ImageView) home.findViewById(R.id.img_avator)).getDrawable());
    }

    private static MainActivity openTab(String name) {
        MainActivity main = open(MainActivity.class, null);
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(3);
        // Item 3 of the pager is the user tab. The header counts as loaded once its tv_name equals
        // the expected name.
        TestUtil.await(() -> name.equals(name(main)));
        return main;
    }

    // RESULT_OK reloads the header
    private static void rename(MainActivity main, String name) {
        Intent edit = click(main, main.findViewById(R.id.vp_user));
        Activity activity = open(EditProfileActivity.class, edit);
        ((EditText) activity.findViewById(R.id.et_name)).setText(name);
        click(activity, activity.findViewById(R.id.btn_commit));
        TestUtil.await(activity::isFinishing);
        // Only the result code is passed back, with no data intent. The wait then needs the header
        // to show the new name, and CommonAppConfig's user bean must match it.
        shadowOf(main).receiveResult(edit, shadowOf(activity).getResultCode(), null);
        TestUtil.await(() -> name.equals(name(main)));
        assertEquals(name, CommonAppConfig.getUserBean().getUserNiceName());
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static RecyclerView list(Activity activity) {
        // RxRefreshView wraps the list, so its inner RecyclerView is taken and waited on until the
        // adapter has at least one item.
        RecyclerView list = ((RxRefreshView<?>) activity.findViewById(R.id.refreshView)).getRecyclerView();
        TestUtil.await(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    private static View row(RecyclerView list, int i) {
        // findViewHolderForAdapterPosition returns null for a position that has not been laid out,
        // so the scroll must take effect before the lookup.
        list.scrollToPosition(i);
        TestUtil.await(() -> true);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private static String name(Activity main) {
        return ((TextView) main.findViewById(R.id.vp_user).findViewById(R.id.tv_name)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Intent click(Activity activity, View view) {
        assertTrue(view.performClick());
        TestUtil.await(() -> true);
        // Returns the intent the click started, or null if it started none.
        return shadowOf(activity).getNextStartedActivity();
    }
}
