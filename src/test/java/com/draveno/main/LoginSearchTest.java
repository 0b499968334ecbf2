package com.draveno.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.draveno.TestUtil;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.custom.refresh.RxRefreshView;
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
import java.util.List;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class LoginSearchTest {

    @Test
    public void registerSignInByPasswordAndCodeAndResetPassword() {
        String phone = "139" + System.nanoTime() % 100000000L;
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        fillWithCode(reg.getWindow().getDecorView(), phone, R.id.tv_code);
        type(reg.getWindow().getDecorView(), R.id.tv_pwd, "pw1");
        click(reg.findViewById(R.id.btn_commit));
        TestUtil.await(reg::isFinishing);

        // wrong password stays, right one saves the user and opens the main screen
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View pwd = login.findViewById(R.id.vp_pwd_login);
        type(pwd, R.id.tv_phone, phone);
        assertFalse(pwd.findViewById(R.id.btn_login).isEnabled());
        type(pwd, R.id.tv_pwd, "bad");
        assertToastAfter(pwd.findViewById(R.id.btn_login), "Wrong phone or password");
        assertFalse(login.isFinishing() || CommonAppConfig.isLogin());
        type(pwd, R.id.tv_pwd, "pw1");
        Intent main = signInWith(login, pwd);
        MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        TestUtil.await(() -> hasText(mainActivity.getWindow().getDecorView(), "Welcome"));

        // code login: a wrong code is refused
        CommonAppConfig.clearLoginInfo();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.btn_tab_code));
        View code = login.findViewById(R.id.vp_code_login);
        assertEquals(View.VISIBLE, code.getVisibility());
        fillWithCode(code, phone, R.id.tv_code);
        String right = ((EditText) code.findViewById(R.id.tv_code)).getText().toString();
        type(code, R.id.tv_code, "000000");
        assertToastAfter(code.findViewById(R.id.btn_login), "Wrong code");
        type(code, R.id.tv_code, right);
        signInWith(login, code);

        // forgotten password: reset, the result fills the password login
        CommonAppConfig.clearLoginInfo();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        pwd = login.findViewById(R.id.vp_pwd_login);
        click(pwd.findViewById(R.id.btn_forget_pwd));
        Intent forget = shadowOf(login).getNextStartedActivityForResult().intent;
        ForgetPwdActivity reset = Robolectric.buildActivity(ForgetPwdActivity.class, forget).setup().get();
        fillWithCode(reset.getWindow().getDecorView(), phone, R.id.tv_code);
        type(reset.getWindow().getDecorView(), R.id.tv_pwd, "pw2");
        click(reset.findViewById(R.id.btn_commit));
        TestUtil.await(reset::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(reset).getResultCode());
        shadowOf(login).receiveResult(forget, Activity.RESULT_OK, shadowOf(reset).getResultIntent());
        assertEquals("pw2", ((EditText) pwd.findViewById(R.id.tv_pwd)).getText().toString());
        signInWith(login, pwd);
    }

    @Test
    public void signedInUserGoesToMainScreen() {
        TestUtil.signIn("13800000001", "123456");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_COARSE_LOCATION);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(login.isFinishing());
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        TestUtil.await(() -> CommonAppConfig.getConfig() != null);

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // the config's version is newer than the app's: the update dialog shows
        assertTrue(hasText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), CommonAppConfig.getConfig().getUpdateDes()));
        ViewPager pager = main.findViewById(R.id.viewPager);
        ViewGroup tabs = main.findViewById(R.id.tab_group);
        assertEquals(4, pager.getAdapter().getCount());
        click(tabs.getChildAt(2));
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(1);
        assertTrue(tabs.getChildAt(1).isSelected());

        // home: the courses not bought yet (user 1 bought 101); the catalogue shows 101 as bought
        View search = main.findViewById(R.id.btn_search);
        RxRefreshView<?> home = ((View) search.getParent()).findViewById(R.id.view_refresh);
        TestUtil.await(() -> home.getRecyclerView().getAdapter().getItemCount() == 3);
        TestUtil.await(() -> hasText(main.getWindow().getDecorView(), main.getString(R.string.project_bought)));
        click(search);
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        main.onBackPressed();
        assertEquals(main.getString(R.string.main_click_next_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void searchListsTeachersAndCoursesByKeyword() {
        TestUtil.signIn("13800000001", "123456");
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RxRefreshView<?> refresh = activity.findViewById(R.id.view_refresh);
        SearchAdapter adapter = (SearchAdapter) refresh.getRecyclerView().getAdapter();

        // a second search cancels the first: only "teacher" answers
        List<SearchSectionBean> data = search(activity, adapter, "java", "Teacher");
        assertEquals(3, data.size());
        assertTrue(data.get(0).isHeader() && data.get(0).isTeacher());
        assertEquals("Wang Teacher", data.get(1).getLecturerBean().getUserNiceName());
        assertEquals("Zhao Teacher", data.get(2).getLecturerBean().getUserNiceName());
        CharSequence name = ((TextView) refresh.getRecyclerView().getChildAt(1).findViewById(R.id.tv_name)).getText();
        ForegroundColorSpan span = ((Spanned) name).getSpans(0, name.length(), ForegroundColorSpan.class)[0];
        assertEquals(5, ((Spanned) name).getSpanStart(span));

        data = search(activity, adapter, "JAVA");
        assertEquals(3, data.size());
        assertTrue(data.get(0).isHeader() && !data.get(0).isTeacher());
        assertEquals("101", data.get(1).getProjectBean().getId());
        assertEquals("104", data.get(2).getProjectBean().getId());

        assertTrue(search(activity, adapter, "no such thing").isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.refresh_no_data).getVisibility());

        click(activity.findViewById(R.id.tv_btn_cancle));
        assertTrue(activity.isFinishing());
    }

    private static List<SearchSectionBean> search(SearchActivity activity, SearchAdapter adapter, String... keys) {
        List<SearchSectionBean> before = adapter.getData();
        EditText et = activity.findViewById(R.id.et_search);
        for (String key : keys) {
            et.setText(key);
            et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        }
        TestUtil.await(() -> adapter.getData() != before);
        shadowOf(Looper.getMainLooper()).idle();
        return adapter.getData();
    }

    private static Intent signInWith(LoginActivity login, View proxy) {
        click(proxy.findViewById(R.id.btn_login));
        TestUtil.await(login::isFinishing);
        assertTrue(CommonAppConfig.isLogin());
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /** types the phone, asks for a code and types the code the SMS stand-in got */
    private static void fillWithCode(View root, String phone, int codeId) {
        type(root, R.id.tv_phone, phone);
        String host = CommonAppConfig.getHostUrl();
        String old = sms(host, phone);
        click(root.findViewById(R.id.btn_get_code));
        TestUtil.await(() -> !sms(host, phone).isEmpty() && !sms(host, phone).equals(old));
        type(root, codeId, sms(host, phone));
    }

    private static String sms(String host, String phone) {
        try (Scanner s = new Scanner(new URL(host + "/sms?phone=" + phone).openStream(), "UTF-8")) {
            return JSON.parseObject(s.useDelimiter("\\A").next()).getString("code");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static void assertToastAfter(View button, String toast) {
        ShadowToast.reset();
        click(button);
        TestUtil.await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** clicks and idles, so ButterKnife's debounce lets the next click through */
    private static void click(View view) {
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
