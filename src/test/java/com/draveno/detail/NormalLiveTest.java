package com.draveno.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.draveno.TestUtil;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.common.server.RequestFactory;
import com.draveno.detail.live.adapter.LiveChatAdapter;
import com.draveno.detail.live.bean.LiveChatBean;
import com.draveno.detail.live.business.socket.base.SocketProxy;
import com.draveno.detail.live.model.LiveModel;
import com.draveno.detail.live.view.activity.LiveActivity;
import com.draveno.inside.bean.LiveBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The normal live room (seed live 202, lecturer uid 3). Room events come from the stub server's
 * POST /live/send, as the lecturer's app would send them.
 */
@RunWith(RobolectricTestRunner.class)
public class NormalLiveTest {
    private static final String LIVE = "202";

    @Test
    public void chatFillsTheTabsMuteLocksTheInputAndAnOrderEndsTheRoom() throws Exception {
        TestUtil.signIn("13800000001", "123456");
        LiveActivity room = enter();
        ViewPager pager = room.findViewById(R.id.viewPager);
        String tag = " " + System.nanoTime();

        // Our own message: saved, echoed by the room (which also proves the socket joined), and
        // the pager moves to the discussion tab.
        EditText edit = room.findViewById(R.id.edit);
        edit.setText("mine" + tag);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        TestUtil.await(() -> has(room, 1, "mine" + tag));
        assertEquals(1, pager.getCurrentItem());
        assertFalse(has(room, 0, "mine" + tag));

        relay("SendMsg", chat("3", "lecture" + tag, 0));
        TestUtil.await(() -> has(room, 0, "lecture" + tag) && has(room, 1, "lecture" + tag));
        relay("SendMsg", chat("2", "question" + tag, 1));
        TestUtil.await(() -> has(room, 2, "question" + tag) && has(room, 1, "question" + tag));
        assertFalse(has(room, 0, "question" + tag));
        assertFalse(has(room, 2, "lecture" + tag));

        View placeholder = room.findViewById(R.id.placeholder);
        relay("Shutup", new JSONObject().fluentPut("uid", "1").fluentPut("action", 1));
        TestUtil.await(() -> placeholder.getVisibility() == View.VISIBLE);
        assertFalse(edit.isFocusable());
        assertEquals(room.getString(R.string.shut_up_self), edit.getHint().toString());
        relay("Shutup", new JSONObject().fluentPut("uid", "1").fluentPut("action", 0));
        TestUtil.await(() -> placeholder.getVisibility() == View.GONE);
        assertTrue(edit.isFocusable());

        relay("SendMsg", new JSONObject().fluentPut("action", "stop"));
        TestUtil.await(room::isFinishing);
        assertEquals(room.getString(R.string.live_end), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLostConnectionEndsTheRoom() throws Exception {
        TestUtil.signIn("13800000001", "123456");
        LiveActivity room = enter();
        SocketProxy proxy = ViewModelProviders.of(room).get(LiveModel.class).getSocketProxy();
        // What SocketProxy does when the socket drops.
        Method handle = SocketProxy.class.getDeclaredMethod("handle", String.class, JSONObject.class);
        handle.setAccessible(true);
        handle.invoke(proxy, "disconnect", null);
        assertTrue(room.isFinishing());
        assertEquals(room.getString(R.string.live_end), ShadowToast.getTextOfLatestToast());
    }

    private static LiveActivity enter() {
        AtomicReference<LiveBean> bean = new AtomicReference<>();
        RequestFactory.getRequestManager().requestInfo("Live.GetLiveInfo",
                Collections.<String, Object>singletonMap("liveId", LIVE), LiveBean.class)
                .subscribe(bean::set, Throwable::printStackTrace);
        TestUtil.await(() -> bean.get() != null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class);
        intent.putExtra("data", bean.get());
        return Robolectric.buildActivity(LiveActivity.class, intent).setup().get();
    }

    private static JSONObject chat(String uid, String content, int status) {
        JSONObject ct = new JSONObject().fluentPut("id", String.valueOf(System.nanoTime()))
                .fluentPut("uid", uid).fluentPut("liveUid", "3").fluentPut("liveId", LIVE)
                .fluentPut("type", 0).fluentPut("content", content).fluentPut("status", status);
        return new JSONObject().fluentPut("ct", ct);
    }

    private static void relay(String event, JSONObject data) throws Exception {
        JSONObject body = new JSONObject().fluentPut("room", LIVE).fluentPut("event", event).fluentPut("data", data);
        Request request = new Request.Builder().url(CommonAppConfig.getHostUrl() + "/live/send")
                .post(RequestBody.create(MediaType.parse("application/json"), body.toJSONString())).build();
        new OkHttpClient().newCall(request).execute().close();
    }

    /** Whether the tab (0 lecture, 1 discussion, 2 questions) shows a message with this text. */
    private static boolean has(LiveActivity room, int page, String content) {
        ViewPager pager = room.findViewById(R.id.viewPager);
        if (pager.getChildCount() <= page) {
            return false;
        }
        RxRefreshView<?> list = pager.getChildAt(page).findViewById(R.id.refreshView);
        for (LiveChatBean bean : ((LiveChatAdapter) list.getRecyclerView().getAdapter()).getData()) {
            if (content.equals(bean.getContent())) {
                return true;
            }
        }
        return false;
    }
}
