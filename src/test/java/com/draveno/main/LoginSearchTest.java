/*
 * Drives the sign-up, sign-in, password reset, main screen and search screens under Robolectric
 * against a live server whose host comes from CommonAppConfig, and reads SMS codes back from that
 * server's /sms endpoint. Each test builds its activities itself, types into EditTexts by id and
 * taps through click, which idles the main looper after each tap. The signed-in state lives in
 * CommonAppConfig and is shared between tests: launch clears it so that LoginActivity shows its
 * forms, while TestUtil.signIn sets it before the main and search tests. Started screens are
 * checked by taking the next started intent from the activity's shadow.
 */
package com.draveno.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.draveno.TestUtil;
import com.draveno.common.CommonAppConfig;
import com.draveno.main.adapter.SearchAdapter;
import com.draveno.main.bean.SearchSectionBean;
import com.draveno.main.view.activity.ForgetPwdActivity;
import com.draveno.main.view.activity.LoginActivity;
import com.draveno.main.view.activity.MainActivity;
import com.draveno.main.view.activity.RegisterActivity;
import com.draveno.main.view.activity.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class LoginSearchTest {

    @Test
    public void registerSignInAndResetPassword() {
        // The suffix is the nanosecond clock modulo 10^8, so up to eight digits change per run. A
        // remainder of 23456789 gives 13923456789, while a remainder of 4567 gives the shorter
        // 1394567, because leading zeros are not kept.
        String phone = "139" + System.nanoTime() % 100000000L;
        // RegisterActivity has the ids that commit uses, so the number is registered with pw1
        // before any login attempt.
        commit(Robolectric.buildActivity(RegisterActivity.class).setup().get(), phone, "pw1");

        LoginActivity login = launch();
        View pwd = login.findViewById(R.id.vp_pwd_login);
        type(pwd, R.id.tv_phone, phone);
        assertFalse(pwd.findViewById(R.id.btn_login).isEnabled());
        type(pwd, R.id.tv_pwd, "bad");
        click(pwd.findViewById(R.id.btn_login));
        // A wrong password must only raise a toast and leave the login screen open, which the
        // isFinishing check confirms.
        TestUtil.await(() -> "Wrong phone or password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        type(pwd, R.id.tv_pwd, "pw1");
        signIn(login, pwd);

        login = launch();
        // The code tab brings in vp_code_login, which has its own tv_phone, tv_code and btn_login,
        // so the lookups go through that view rather than the activity.
        click(login.findViewById(R.id.btn_tab_code));
        View code = login.findViewById(R.id.vp_code_login);
        fillCode(code, phone);
        // 000000 is typed as a code the server is expected to reject. The real code is then
        // fetched from /sms for the same phone.
        type(code, R.id.tv_code, "000000");
        click(code.findViewById(R.id.btn_login));
        TestUtil.await(() -> "Wrong code".equals(ShadowToast.getTextOfLatestToast()));
        type(code, R.id.tv_code, sms(phone));
        signIn(login, code);

        // the result fills the password login
        login = launch();
        pwd = login.findViewById(R.id.vp_pwd_login);
        click(pwd.findViewById(R.id.btn_forget_pwd));
        // Forget-password is started for a result, and that same intent is handed to
        // ForgetPwdActivity so that its result can be routed back below.
        Intent forget = shadowOf(login).getNextStartedActivityForResult().intent;
        ForgetPwdActivity reset = Robolectric.buildActivity(ForgetPwdActivity.class, forget).setup().get();
        commit(reset, phone, "pw2");
        // No field is typed before signIn, so this sign-in depends on what the returned intent
        // sets and checks that pw2 from the reset is accepted.
        shadowOf(login).receiveResult(forget, shadowOf(reset).getResultCode(), shadowOf(reset).getResultIntent());
        signIn(login, pwd);
    }

    @Test
    public void signedInUserGoesToMainScreen() {
        TestUtil.signIn("13800000001", "123456");
        // With a stored sign-in, LoginActivity forwards straight to MainActivity instead of
        // showing its forms.
        assertNext(Robolectric.buildActivity(LoginActivity.class).setup().get(), MainActivity.class);
        TestUtil.await(() -> CommonAppConfig.getConfig() != null);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // granted: the app (1.0.0) is older than the config's version, so the update dialog shows
        ArrayList<View> update = new ArrayList<>();
        // The latest dialog's views are searched for the config's update description. An empty
        // list means the dialog did not show that text.
        ShadowDialog.getLatestDialog().getWindow().getDecorView()
                .findViewsWithText(update, CommonAppConfig.getConfig().getUpdateDes(), View.FIND_VIEWS_WITH_TEXT);
        assertFalse(update.isEmpty());
        ViewPager pager = main.findViewById(R.id.viewPager);
        ViewGroup tabs = main.findViewById(R.id.tab_group);
        // Tab and pager are checked in both directions: a tab click moves the pager to item 2, and
        // setting item 1 marks tab 1 as selected.
        click(tabs.getChildAt(2));
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(1);
        assertTrue(tabs.getChildAt(1).isSelected());
        View search = main.findViewById(R.id.btn_search);
        // The home list is looked up through the search button's parent, so it is the
        // refresh_recycler on that page and not another view with the same id.
        ViewGroup home = ((View) search.getParent()).findViewById(R.id.refresh_recycler);
        ArrayList<View> bought = new ArrayList<>();
        // findViewsWithText appends to bought on each poll, so once any view shows project_bought
        // the list stays non-empty. The wait also needs rows in the home list.
        TestUtil.await(() -> {
            main.getWindow().getDecorView().findViewsWithText(bought, main.getString(R.string.project_bought), View.FIND_VIEWS_WITH_TEXT);
            return home.getChildCount() > 0 && !bought.isEmpty();
        });
        click(search);
        assertNext(main, SearchActivity.class);

        main.onBackPressed();
        assertEquals(main.getString(R.string.main_click_next_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void searchByKeyword() {
        TestUtil.signIn("13800000001", "123456");
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.refresh_recycler);

        // the second search cancels the first
        List<SearchSectionBean> data = search(activity, list, "java", "Teacher");
        assertEquals(3, data.size());
        Spanned name = (Spanned) ((TextView) list.getChildAt(1).findViewById(R.id.tv_name)).getText();
        // The name text must be a Spanned for the cast to work, and its first ForegroundColorSpan
        // must start at offset 5, where the keyword begins.
        assertEquals(5, name.getSpanStart(name.getSpans(0, name.length(), ForegroundColorSpan.class)[0]));
        assertNotNull(((ImageView) list.getChildAt(1).findViewById(R.id.img_avatar)).getDrawable());

        // The upper-case key is expected to find the same 3 entries, with project 104 third, so
        // the test expects matching that ignores case.
        data = search(activity, list, "JAVA");
        assertEquals(3, data.size());
        assertEquals("104", data.get(2).getProjectBean().getId());

        assertTrue(search(activity, list, "no such thing").isEmpty());
        assertTrue(activity.findViewById(R.id.refresh_no_data).isShown());

        click(activity.findViewById(R.id.tv_btn_cancle));
        assertTrue(activity.isFinishing());
    }

    /**
     * The wait compares by identity, not equality. The adapter's list object is captured before
     * typing, and the wait ends once getData returns a different object, as setNewData installs,
     * even if the new list has the same content. Each key is set and then submitted through
     * IME_ACTION_SEARCH in turn.
     */
    private static List<SearchSectionBean> search(SearchActivity activity, RecyclerView list, String... keys) {
        SearchAdapter adapter = (SearchAdapter) list.getAdapter();
        List<SearchSectionBean> before = adapter.getData();
        EditText et = activity.findViewById(R.id.et_search);
        for (String key : keys) {
            et.setText(key);
            et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        }
        TestUtil.await(() -> adapter.getData() != before);
        return adapter.getData();
    }

    private static LoginActivity launch() {
        // Clearing the stored sign-in keeps LoginActivity from forwarding to MainActivity, as it
        // does in signedInUserGoesToMainScreen, so its login forms stay reachable.
        CommonAppConfig.clearLoginInfo();
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static void signIn(LoginActivity login, View proxy) {
        click(proxy.findViewById(R.id.btn_login));
        TestUtil.await(login::isFinishing);
        assertNext(login, MainActivity.class);
    }

    private static void assertNext(Activity activity, Class<?> next) {
        // getNextStartedActivity consumes a recorded start intent, so a second call on the same
        // activity does not see that intent again.
        assertEquals(next.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static void commit(Activity activity, String phone, String pwd) {
        // Works on the decor view so that the same helper can fill RegisterActivity and
        // ForgetPwdActivity, which both expose tv_phone, tv_code, tv_pwd, btn_get_code and
        // btn_commit.
        View root = activity.getWindow().getDecorView();
        fillCode(root, phone);
        type(root, R.id.tv_pwd, pwd);
        click(root.findViewById(R.id.btn_commit));
        TestUtil.await(activity::isFinishing);
    }

    private static void fillCode(View root, String phone) {
        type(root, R.id.tv_phone, phone);
        click(root.findViewById(R.id.btn_get_code));
        // The code is requested through the UI, then /sms is polled until it gives a six-digit
        // code for this phone, and that code is typed into tv_code.
        TestUtil.await(() -> !sms(phone).isEmpty());
        type(root, R.id.tv_code, sms(phone));
    }

    private static String sms(String phone) {
        // try-with-resources closes the Scanner and, with it, the URL stream. Any I/O failure is
        // rethrown unchecked and fails the test.
        try (Scanner s = new Scanner(new URL(CommonAppConfig.getHostUrl() + "/sms?phone=" + phone).openStream())) {
            // findInLine only searches up to the next line separator, so the code must be a run of
            // six digits on the first line of the response. Otherwise the method returns an empty
            // string.
            String code = s.findInLine("\\d{6}");
            return code == null ? "" : code;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** idles after the click, so ButterKnife's debounce lets the next click through */
    private static void click(View view) {
        // performClick returns true only when an OnClickListener ran, so a view without one fails
        // here.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
