package com.draveno.common;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.bean.UserBean;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.common.proxy.ViewProxyPageAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import butterknife.Unbinder;
import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import io.reactivex.subjects.PublishSubject;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommonFrameworkTest {

    public static class Proxy extends RxViewProxy {
        TextView mTvTitle;
        List<Boolean> hints = new ArrayList<>();
        List<String> calls = new ArrayList<>();

        @Override
        public int getLayoutId() {
            return R.layout.view_title_bar;
        }

        @Override
        public void setUserVisibleHint(boolean visible) {
            hints.add(visible);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            calls.add("result " + requestCode + " " + resultCode);
        }

        @Override
        public void onFinish() {
            calls.add("finish " + (mTvTitle != null));
        }
    }

    /** ButterKnife finds this by name, as it finds the app's generated bindings. */
    public static class Proxy_ViewBinding implements Unbinder {
        private Proxy target;

        public Proxy_ViewBinding(Proxy target, View source) {
            this.target = target;
            target.mTvTitle = source.findViewById(R.id.tv_title);
        }

        @Override
        public void unbind() {
            target.mTvTitle = null;
        }
    }

    public static class HostActivity extends BaseActivity {
        Proxy top = new Proxy(), child = new Proxy(), page0 = new Proxy(), page1 = new Proxy();
        ViewPager pager;
        ViewGroup root;
        View back;

        @Override
        public int getLayoutId() {
            return R.layout.view_title_bar;
        }

        @Override
        public void init() {
            setTabTitle(R.string.common_no_data);
            back = findViewById(R.id.btn_back);
            root = (ViewGroup) back.getParent();
            top.setAddPosition(0);
            getViewProxyMannger().addViewProxy(root, top, top.getDefaultTag());
            top.getViewProxyChildMannger().addViewProxy(top.getContentView(), child, child.getDefaultTag());
            pager = new ViewPager(this);
            pager.setId(View.generateViewId());
            root.addView(pager, new ViewGroup.LayoutParams(300, 300));
            ViewProxyPageAdapter adapter = new ViewProxyPageAdapter(getViewProxyMannger(), Arrays.asList(page0, page1));
            adapter.attachViewPager(pager);
        }
    }

    @Test
    public void proxyShowsLayoutGetsPagesHintsResultsAndDiesWithScreen() {
        ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class).setup();
        HostActivity activity = controller.get();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertSame(activity.top.getContentView(), activity.root.getChildAt(0));
        assertSame(activity.top.findViewById(R.id.tv_title), activity.top.mTvTitle);
        assertSame(activity.child.getContentView().getParent(), activity.top.getContentView());
        assertSame(activity, activity.top.getActivity());

        // the pager created both pages; only the shown one was told it is visible
        assertSame(activity.pager, activity.page1.getContentView().getParent());
        assertEquals(Collections.singletonList(true), activity.page0.hints);
        activity.pager.setCurrentItem(1);
        assertEquals(Arrays.asList(true, false), activity.page0.hints);
        assertEquals(Collections.singletonList(true), activity.page1.hints);

        // a result for the screen reaches its proxies and their children
        Intent intent = new Intent(activity, Activity.class);
        activity.top.startActivityForResult(intent, 7);
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, null);
        assertTrue(activity.top.calls.contains("result 7 -1"));
        assertTrue(activity.child.calls.contains("result 7 -1"));

        PublishSubject<String> source = PublishSubject.create();
        TestObserver<String> observer = source.compose(activity.top.<String>bindToLifecycle()).test();
        activity.back.performClick();
        assertTrue(activity.isFinishing());
        controller.destroy();
        for (Proxy p : Arrays.asList(activity.top, activity.child, activity.page0, activity.page1)) {
            assertTrue(p.calls.contains("finish true"));
            assertNull(p.mTvTitle);
        }
        observer.assertComplete();
        assertFalse(source.hasObservers());
    }

    @Test
    public void refreshViewLoadsFirstPageAndShowsNoDataTipWhenEmpty() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RxRefreshView<String> view = new RxRefreshView<>(activity);
        BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.view_title_bar, null) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.tv_title, item);
            }
        };
        view.setAdapter(adapter);
        final List<Integer> pages = new ArrayList<>();
        final PublishSubject<List<String>> stale = PublishSubject.create();
        final List<List<String>> answers = new ArrayList<>();
        view.setDataListner(new RxRefreshView.DataListner<String>() {
            @Override
            public Observable<List<String>> loadData(int page) {
                pages.add(page);
                return answers.isEmpty() ? stale : Observable.just(answers.remove(0));
            }

            @Override
            public void compelete(List<String> data) {
            }

            @Override
            public void error(Throwable e) {
            }
        });
        view.setNoDataTip(R.string.common_back);
        View tip = view.findViewById(R.id.refresh_no_data);

        view.initData();
        answers.add(new ArrayList<String>());
        view.initData(); // drops the first, still running load
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(stale.hasObservers());
        assertEquals(Arrays.asList(1, 1), pages);
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals("<", ((TextView) tip).getText().toString());

        answers.add(new ArrayList<>(Arrays.asList("a", "b")));
        view.initData();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("a", "b"), adapter.getData());
        assertEquals(View.GONE, tip.getVisibility());
    }

    @Test
    public void signedInUserSurvivesUntilCleared() {
        UserBean bean = new UserBean();
        bean.setId("42");
        bean.setUserNiceName("Ann");
        CommonAppConfig.setLoginInfo("42", "tok", bean);
        assertTrue(CommonAppConfig.isLogin());
        assertEquals("Ann", CommonAppConfig.getUserBean().getUserNiceName());
        assertTrue(CommonAppConfig.isSelf(bean));
        CommonAppConfig.clearLoginInfo();
        assertFalse(CommonAppConfig.isLogin());
        assertFalse(CommonAppConfig.isSelf(bean));
        assertNull(CommonAppConfig.getUserBean());
    }
}
