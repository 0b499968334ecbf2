/*
 * Drives LiveActivity, the normal live room 202, as user 1. Chat sent from the app and relayed
 * chat land in tab pages chosen by sender and status. A personal mute hides input behind a
 * placeholder, and a PPT url plus a mode change show the PPT view. A stop message ends the room,
 * and a disconnect passed to SocketProxy's handle finishes a reopened room. relay posts events to
 * /live/send, and has reads one tab's chat adapter.
 */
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
import com.draveno.detail.live.adapter.LiveChatAdapter;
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

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** Normal live room 202 (lecturer 3); room events come from the stub server's POST /live/send. */
@RunWith(RobolectricTestRunner.class)
public class NormalLiveTest {
    private LiveActivity room;

    @Test
    public void chatMuteAndTheEndsOfTheRoom() throws Exception {
        TestUtil.signIn("13800000001", "123456");
        enter();
        String tag = " " + System.nanoTime();
        EditText edit = room.findViewById(R.id.edit);
        edit.setText("mine" + tag);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // The user's own line must appear in tab 1, the pager must switch to that tab, and the
        // line must stay out of tab 0.
        TestUtil.await(() -> has(1, "mine" + tag));
        assertEquals(1, ((ViewPager) room.findViewById(R.id.viewPager)).getCurrentItem());
        assertFalse(has(0, "mine" + tag));

        // From lecturer 3 with status 0 a line shows in tabs 0 and 1; from user 2 with status 1 it
        // shows in tabs 2 and 1; neither lands in the other's tab.
        relay("SendMsg", chat("3", "lecture" + tag, 0));
        relay("SendMsg", chat("2", "question" + tag, 1));
        TestUtil.await(() -> has(0, "lecture" + tag) && has(1, "lecture" + tag) && has(2, "question" + tag) && has(1, "question" + tag));
        assertFalse(has(0, "question" + tag));
        assertFalse(has(2, "lecture" + tag));

        View placeholder = room.findViewById(R.id.placeholder);
        // Muting uid 1 shows the placeholder and makes the edit unfocusable, and unmuting sets the
        // placeholder to GONE and restores focus.
        relay("Shutup", JSONObject.parseObject("{uid:'1',action:1}"));
        TestUtil.await(() -> placeholder.getVisibility() == View.VISIBLE);
        assertFalse(edit.isFocusable());
        relay("Shutup", JSONObject.parseObject("{uid:'1',action:0}"));
        TestUtil.await(() -> placeholder.getVisibility() == View.GONE);
        assertTrue(edit.isFocusable());

        // The PPT url points at a page on the stub host, and mode type 1 must then show iv_ppt.
        relay("setPPT", new JSONObject().fluentPut("url", CommonAppConfig.getHostUrl() + "/page/about"));
        relay("changeMode", JSONObject.parseObject("{type:1}"));
        TestUtil.await(() -> room.findViewById(R.id.iv_ppt).getVisibility() == View.VISIBLE);

        // A SendMsg carrying action stop finishes the room with the live_end toast.
        relay("SendMsg", JSONObject.parseObject("{action:'stop'}"));
        TestUtil.await(room::isFinishing);
        assertEquals(room.getString(R.string.live_end), ShadowToast.getTextOfLatestToast());

        // A second room is opened for the disconnect path; the private handle method is reached by
        // reflection on the LiveModel's SocketProxy and given null data.
        enter();
        // What SocketProxy does when the socket drops.
        Method handle = SocketProxy.class.getDeclaredMethod("handle", String.class, JSONObject.class);
        handle.setAccessible(true);
        handle.invoke(ViewModelProviders.of(room).get(LiveModel.class).getSocketProxy(), "disconnect", null);
        assertTrue(room.isFinishing());
    }

    /**
     * enter does not sign in itself, so the test signs in first to set the token it sends.
     */
    private void enter() {
        String live = post("/api/", new FormBody.Builder().add("service", "Live.GetLiveInfo").add("liveId", "202")
                .add("uid", "1").add("token", CommonAppConfig.getToken()).build());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class)
                .putExtra("data", JSONObject.parseObject(live).getJSONArray("info").getObject(0, LiveBean.class));
        room = Robolectric.buildActivity(LiveActivity.class, intent).setup().get();
    }

    private static JSONObject chat(String uid, String content, int status) {
        // The content also serves as the message id, so each tagged line has its own id.
        return new JSONObject().fluentPut("ct", new JSONObject().fluentPut("id", content).fluentPut("uid", uid)
                .fluentPut("liveUid", "3").fluentPut("liveId", "202").fluentPut("content", content).fluentPut("status", status));
    }

    private static void relay(String event, JSONObject data) {
        post("/live/send", RequestBody.create(null, new JSONObject().fluentPut("room", "202").fluentPut("event", event).fluentPut("data", data).toJSONString()));
    }

    private static String post(String path, RequestBody body) {
        try {
            return new OkHttpClient().newCall(new Request.Builder().url(CommonAppConfig.getHostUrl() + path).post(body).build()).execute().body().string();
        } catch (Exception e) {
            // Failures return an empty string, so a relay that fails shows up only as a later
            // await timing out.
            return "";
        }
    }

    // Tabs: 0 lecture, 1 discussion, 2 questions.
    private boolean has(int page, String content) {
        // The child-count check returns false until the pager has built that page, so the await
        // keeps polling instead of failing.
        ViewPager pager = room.findViewById(R.id.viewPager);
        return pager.getChildCount() > page && ((LiveChatAdapter) ((RxRefreshView<?>) pager.getChildAt(page).findViewById(R.id.refreshView))
                .getRecyclerView().getAdapter()).getData().stream().anyMatch(b -> content.equals(b.getContent()));
    }
}
