package com.draveno.detail;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.draveno.TestUtil;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.custom.CheckImageView;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.common.server.RequestFactory;
import com.draveno.detail.live.adapter.LiveChatAdapter;
import com.draveno.detail.live.bean.LiveChatBean;
import com.draveno.detail.live.view.activity.LiveTeachingActivity;
import com.draveno.detail.live.view.dialog.ContainerBottmoDialogFragment;
import com.draveno.detail.live.view.dialog.ContainerRightDialogFragment;
import com.draveno.detail.live.view.proxy.chat.TeachRoomChatViewProxy;
import com.draveno.inside.bean.LiveBean;
import com.herewhite.sdk.Room;
import com.herewhite.sdk.WhiteService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Whiteboard and chat of the teaching room (seed live 201) as user 1; the lecturer (user 2) acts
 * through the server: POST /live/send and its own API calls.
 */
@RunWith(RobolectricTestRunner.class)
public class BoardChatTest {
    private static final String LIVE = "201";

    @Test
    public void boardFollowsPermissionToolsColourAndWidth() throws Exception {
        Room old = WhiteService.getRoom("board-201");
        ActivityController<LiveTeachingActivity> controller = enter();
        LiveTeachingActivity room = controller.get();
        TestUtil.await(() -> WhiteService.getRoom("board-201") != old);
        Room board = WhiteService.getRoom("board-201");
        assertEquals("roomtoken-201", board.getRoomToken());
        View tools = room.findViewById(R.id.vp_tools);
        CheckImageView pen = room.findViewById(R.id.btn_tool_pen);
        CheckImageView rect = room.findViewById(R.id.btn_tool_rect);
        CheckImageView setting = room.findViewById(R.id.btn_tool_setting);
        assertEquals(View.INVISIBLE, tools.getVisibility());

        relay("setWhite", "{\"uid\":\"1\",\"action\":1}");
        TestUtil.await(() -> tools.getVisibility() == View.VISIBLE);
        assertFalse(board.getWritable()); // writeable with the first change
        click(pen);
        TestUtil.await(() -> "pencil".equals(board.getMemberState().getCurrentApplianceName()));
        assertTrue(board.getWritable());
        assertArrayEquals(new int[]{0x32, 0x32, 0x32}, board.getMemberState().getStrokeColor());
        click(rect);
        TestUtil.await(() -> "rectangle".equals(board.getMemberState().getCurrentApplianceName()));
        assertTrue(rect.isChecked());
        assertFalse(pen.isChecked());

        click(setting);
        assertTrue(setting.isChecked());
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        click(popup.getContentView().findViewById(R.id.btn_select_red));
        TestUtil.await(() -> Arrays.equals(new int[]{0xf4, 0x51, 0x66}, board.getMemberState().getStrokeColor()));
        SeekBar seekBar = popup.getContentView().findViewById(R.id.seek_bar);
        seekBar.setProgress(12);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        TestUtil.await(() -> board.getMemberState().getStrokeWidth() == 12.0);
        assertEquals(12.0, board.getMemberState().getTextSize(), 0);

        relay("setWhite", "{\"uid\":\"1\",\"action\":0}");
        TestUtil.await(() -> tools.getVisibility() == View.INVISIBLE && !board.getWritable());
        assertFalse(popup.isShowing());
        assertFalse(setting.isChecked());

        room.finish(); // leaves the socket room
        controller.pause().stop().destroy();
        assertTrue(board.isDisconnected());
    }

    @Test
    public void textAndVoiceReachTheOtherUserButNotWhenMuted() throws Exception {
        String token2 = api(null, null, "Login.Password", "phone", "13800000002", "pwd", "123456")
                .getJSONArray("info").getJSONObject(0).getString("token");
        LiveTeachingActivity room = enter().get();
        try {
            click(room.findViewById(R.id.btn_teaching_chat));
            TestUtil.await(() -> dialog(room, ContainerRightDialogFragment.class) != null);
            View panel = dialog(room, ContainerRightDialogFragment.class).getDialog().getWindow().getDecorView();
            RxRefreshView<?> list = panel.findViewById(R.id.refreshView);
            LiveChatAdapter adapter = (LiveChatAdapter) list.getRecyclerView().getAdapter();

            String his = "Lecturer says " + System.nanoTime();
            JSONObject chat = api("2", token2, "Live.SendChat", "liveid", LIVE, "type", "0", "content", his)
                    .getJSONArray("info").getJSONObject(0);
            relay("SendMsg", new JSONObject().fluentPut("ct", chat).toJSONString());
            TestUtil.await(() -> find(adapter, his) != null);

            String mine = "Student says " + System.nanoTime();
            click(panel.findViewById(R.id.btn_input));
            TestUtil.await(() -> dialog(room, ContainerBottmoDialogFragment.class) != null);
            EditText edit = dialog(room, ContainerBottmoDialogFragment.class).getDialog().findViewById(R.id.edit);
            edit.setText(mine);
            edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
            TestUtil.await(() -> find(adapter, mine) != null);
            assertNull(dialog(room, ContainerBottmoDialogFragment.class));
            String seen = api("2", token2, "Live.ChatList", "liveid", LIVE, "type", "0", "lastid", "0").toJSONString();
            assertTrue(seen, seen.contains(mine));

            File voice = File.createTempFile("voice", ".m4a");
            Files.write(voice.toPath(), ("voice " + System.nanoTime()).getBytes());
            chatProxy(room).sendVoice(voice, 2500, false);
            TestUtil.await(() -> adapter.getData().stream().anyMatch(b -> b.getType() == 1 && b.getUrl().contains("/files/")));
            LiveChatBean sent = adapter.getData().stream().filter(b -> b.getType() == 1).reduce((a, b) -> b).get();
            assertEquals(2, sent.getVoiceLength());
            assertArrayEquals(Files.readAllBytes(voice.toPath()), // uploaded to the server
                    new OkHttpClient().newCall(new Request.Builder().url(sent.getUrl()).build()).execute().body().bytes());

            relay("Shutup", "{\"uid\":\"1\",\"action\":1}");
            View btnInput = panel.findViewById(R.id.btn_input);
            TestUtil.await(() -> !btnInput.isEnabled());
            tap(btnInput);
            tap(panel.findViewById(R.id.btn_face));
            assertNull(dialog(room, ContainerBottmoDialogFragment.class));
            assertEquals(1004, api("1", CommonAppConfig.getToken(), "Live.SendChat", "liveid", LIVE, "content", "x").getIntValue("code"));
        } finally {
            relay("Shutup", "{\"uid\":\"1\",\"action\":0}");
            room.finish();
        }
    }

    private static ActivityController<LiveTeachingActivity> enter() {
        TestUtil.signIn("13800000001", "123456");
        AtomicReference<LiveBean> bean = new AtomicReference<>();
        RequestFactory.getRequestManager().requestInfo("Live.GetLiveInfo",
                Collections.<String, Object>singletonMap("liveId", LIVE), LiveBean.class)
                .subscribe(bean::set, Throwable::printStackTrace);
        TestUtil.await(() -> bean.get() != null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveTeachingActivity.class).putExtra("data", bean.get());
        ActivityController<LiveTeachingActivity> controller = Robolectric.buildActivity(LiveTeachingActivity.class, intent).setup();
        // the room's socket has joined
        TestUtil.await(() -> api("1", CommonAppConfig.getToken(), "Live.Students", "liveId", LIVE).toJSONString().contains("\"id\":\"1\""));
        return controller;
    }

    private static TeachRoomChatViewProxy chatProxy(LiveTeachingActivity room) throws Exception {
        Field field = LiveTeachingActivity.class.getDeclaredField("mTeachRoomChatViewProxy");
        field.setAccessible(true);
        return (TeachRoomChatViewProxy) field.get(room);
    }

    private static LiveChatBean find(LiveChatAdapter adapter, String content) {
        return adapter.getData().stream().filter(b -> content.equals(b.getContent()) && b.getId() != null).findFirst().orElse(null);
    }

    private static DialogFragment dialog(LiveTeachingActivity room, Class<? extends DialogFragment> cls) {
        for (Fragment f : room.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f) && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                return (DialogFragment) f;
            }
        }
        return null;
    }

    /** Time passes first, for the click guards (debounce, ClickUtil). */
    private static void click(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger tap, which a disabled view ignores. */
    private static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** An API call as user uid from outside the app (the other phone). */
    private static JSONObject api(String uid, String token, String service, String... fields) {
        FormBody.Builder form = new FormBody.Builder().add("service", service);
        if (token != null) {
            form.add("uid", uid).add("token", token);
        }
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        try (Response response = new OkHttpClient().newCall(new Request.Builder()
                .url(CommonAppConfig.getHostUrl() + "/api/").post(form.build()).build()).execute()) {
            return JSON.parseObject(response.body().string());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static void relay(String event, String data) throws Exception {
        String body = "{\"room\":\"" + LIVE + "\",\"event\":\"" + event + "\",\"data\":" + data + "}";
        Request request = new Request.Builder().url(CommonAppConfig.getHostUrl() + "/live/send")
                .post(RequestBody.create(MediaType.parse("application/json"), body)).build();
        new OkHttpClient().newCall(request).execute().close();
    }
}
