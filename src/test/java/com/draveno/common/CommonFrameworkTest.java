/*
 * Exercises the common UI framework with view proxies at three levels: a top-level proxy, a child
 * proxy registered under it, and two pages held by a ViewPager adapter. The first test checks
 * binding, visibility hints, result forwarding and teardown when the screen finishes. The second
 * drives RxRefreshView with a queue of answers and checks that a superseded load is dropped and
 * that the no-data tip follows the result. Proxy appends every callback it gets to calls, so the
 * asserts compare recorded call sequences.
 */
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
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.common.proxy.ViewProxyPageAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import butterknife.Unbinder;
import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommonFrameworkTest {

    /**
     * A Boolean in calls is a visibility hint, an Integer is a forwarded request code, and a
     * String shows whether onFinish ran while the view was still bound.
     */
    public static class Proxy extends RxViewProxy {
        TextView mTvTitle;
        List<Object> calls = new ArrayList<>();

        @Override
        public int getLayoutId() {
            return R.layout.view_title_bar;
        }

        @Override
        public void setUserVisibleHint(boolean visible) {
            calls.add(visible);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            calls.add(requestCode);
        }

        @Override
        public void onFinish() {
            // "finish" means onFinish ran before unbind nulled mTvTitle, and "unbound" means it
            // ran after, so the teardown asserts also check the order of the two steps.
            calls.add(mTvTitle != null ? "finish" : "unbound");
        }
    }

    /**
     * The first test expects mTvTitle to equal the proxy's own tv_title once the proxy is
     * attached, and unbind clears it again, which the teardown asserts check.
     */
    public static class Proxy_ViewBinding implements Unbinder {
        Proxy target;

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

        @Override
        public int getLayoutId() {
            return R.layout.view_title_bar;
        }

        @Override
        public void init() {
            setTabTitle(R.string.common_no_data);
            // The back button's parent is used as the container, so the top proxy and the 300x300
            // pager both sit inside the activity's own title-bar layout.
            ViewGroup root = (ViewGroup) findViewById(R.id.btn_back).getParent();
            getViewProxyMannger().addViewProxy(root, top, top.getDefaultTag());
            // child goes to top's child manager, not the activity's manager, so a result can reach
            // it only through top.
            top.getViewProxyChildMannger().addViewProxy(top.getContentView(), child, "c");
            pager = new ViewPager(this);
            root.addView(pager, new ViewGroup.LayoutParams(300, 300));
            // page0 and page1 are registered with the activity's manager through the adapter and
            // are never added to a container by hand.
            new ViewProxyPageAdapter(getViewProxyMannger(), Arrays.asList(page0, page1)).attachViewPager(pager);
        }
    }

    @Test
    public void proxyBoundHintedAndDestroyedWithScreen() {
        ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class).setup();
        HostActivity a = controller.get();
        // Runs posted work so the pager's pages exist and their first hints have arrived before
        // the asserts.
        ShadowLooper.idleMainLooper();
        assertSame(a.top.findViewById(R.id.tv_title), a.top.mTvTitle);
        a.pager.setCurrentItem(1);
        // The pager starts on page 0, so page0 gets true; moving to page 1 sends page0 false and
        // page1 true, which leaves page1 with exactly one call.
        assertEquals(Arrays.asList(true, false), a.page0.calls);
        assertEquals(Arrays.asList(true), a.page1.calls);

        Intent intent = new Intent(a, Activity.class);
        // The request is started through top, yet code 7 must appear in child.calls; top's own
        // override also records it before calling super.
        a.top.startActivityForResult(intent, 7);
        shadowOf(a).receiveResult(intent, Activity.RESULT_OK, null);
        assertEquals(Arrays.asList(7), a.child.calls);

        // The title bar's back button finishes the activity, and destroy then tears every proxy
        // down.
        a.findViewById(R.id.btn_back).performClick();
        assertTrue(a.isFinishing());
        controller.destroy();
        // page0 is not checked here; top, child and page1 must each have recorded "finish" and
        // must now have a null mTvTitle.
        for (Proxy p : Arrays.asList(a.top, a.child, a.page1)) {
            assertTrue(p.calls.contains("finish"));
            assertNull(p.mTvTitle);
        }
    }

    @Test
    public void refreshShowsNoDataTipWhenEmpty() {
        RxRefreshView<String> view = new RxRefreshView<>(Robolectric.buildActivity(Activity.class).setup().get(), null);
        BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.view_title_bar, null) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
            }
        };
        view.setAdapter(adapter);
        // stale never emits unless told to, so the first load is still pending when initData runs
        // again.
        PublishSubject<List<String>> stale = PublishSubject.create();
        List<Observable<List<String>>> answers = new ArrayList<>(Arrays.asList(stale,
                Observable.just(Collections.<String>emptyList()), Observable.just(Arrays.asList("a", "b"))));
        view.setDataListner(new RxRefreshView.DataListner<String>() {
            @Override
            public Observable<List<String>> loadData(int page) {
                // Each load takes the next queued answer: first stale, then an empty list, then
                // ["a", "b"].
                return answers.remove(0);
            }

            @Override
            public void compelete(List<String> data) {
            }

            @Override
            public void error(Throwable e) {
            }
        });
        View tip = view.findViewById(R.id.refresh_no_data);
        view.initData();
        // The second initData must drop its subscription to stale, which hasObservers proves; its
        // empty answer then shows the no-data tip.
        view.initData();
        ShadowLooper.idleMainLooper();
        assertFalse(stale.hasObservers());
        assertEquals(View.VISIBLE, tip.getVisibility());

        // The third load returns two items, which fill the adapter and set the tip to GONE.
        view.initData();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("a", "b"), adapter.getData());
        assertEquals(View.GONE, tip.getVisibility());
    }
}
