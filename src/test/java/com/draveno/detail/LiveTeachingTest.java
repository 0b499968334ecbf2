package com.draveno.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.draveno.TestUtil;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.server.RequestFactory;
import com.draveno.detail.live.view.activity.LiveTeachingActivity;
import com.draveno.detail.live.view.dialog.ContainerCenterDialogFragment;
import com.draveno.detail.live.view.dialog.ContainerRightDialogFragment;
import com.draveno.detail.widet.ThreeCheckImageView;
import com.draveno.inside.bean.LiveBean;
import com.draveno.stub.live.LiveEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import io.socket.client.IO;
import io.socket.client.Socket;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The teaching room (seed live 201, lecturer uid 2) as user 1 sees it; the stub server plays the
 * lecturer through POST /live/send.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveTeachingTest {
    private static final String LIVE = "201";

    @Test
    public void handButtonFollowsApplyCancelAgreeRefuseAndDownMic() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        LiveTeachingActivity room = enter();
        ThreeCheckImageView hand = room.findViewById(R.id.btn_teaching_hand);
        click(hand);
        TestUtil.await(() -> hand.getCheck() == 2);
        click(hand);
        assertEquals(1, hand.getCheck());
        assertToast(room, R.string.ask_up_cancle);

        click(hand);
        TestUtil.await(() -> hand.getCheck() == 2);
        relay("LinkMic", mic(2, "3"));
        relay("LinkMic", mic(2, "1"));
        TestUtil.await(() -> hand.getCheck() == 3);
        assertToast(room, R.string.lecturer_agree_u);
        assertEquals(LiveEngine.ROLE_BROADCASTER, LiveEngine.current().getRole());
        click(hand); // own down-mic goes round the room
        TestUtil.await(() -> hand.getCheck() == 1);
        assertToast(room, R.string.disconnect_u);
        assertEquals(LiveEngine.ROLE_AUDIENCE, LiveEngine.current().getRole());

        click(hand);
        TestUtil.await(() -> hand.getCheck() == 2);
        relay("LinkMic", mic(2, "1"));
        TestUtil.await(() -> hand.getCheck() == 3);
        relay("LinkMic", mic(5, "1"));
        TestUtil.await(() -> hand.getCheck() == 1);
        assertToast(room, R.string.lecturer_disconnect_u);
        click(hand);
        TestUtil.await(() -> hand.getCheck() == 2);
        relay("LinkMic", mic(3, "1"));
        TestUtil.await(() -> room.getString(R.string.lecrture_refuse_u).equals(ShadowToast.getTextOfLatestToast()));

        relay("setLiveModel", new JSONObject().fluentPut("uid", "1").fluentPut("type", "audio").fluentPut("action", 1));
        TestUtil.await(() -> LiveEngine.current().isAudioMuted("1"));
        LiveEngine.current().remoteScreen(true, 1920, 1080);
        assertEquals(View.VISIBLE, room.findViewById(R.id.v_conver).getVisibility());
        ViewGroup board = room.findViewById(R.id.vp_white_broad);
        assertTrue(board.getChildAt(board.getChildCount() - 1) instanceof SurfaceView);
        room.finish();
    }

    @Test
    public void muteStateComesWithTheRoomAndFollowsTheLecturer() throws Exception {
        relay("roomShutup", new JSONObject().fluentPut("action", 0));
        relay("Shutup", new JSONObject().fluentPut("uid", "1").fluentPut("action", 1));
        LiveTeachingActivity room = enter();
        click(room.findViewById(R.id.btn_teaching_chat));
        TestUtil.await(() -> dialog(room, ContainerRightDialogFragment.class) != null);
        TextView input = dialog(room, ContainerRightDialogFragment.class).getDialog().findViewById(R.id.btn_input);
        assertFalse(input.isEnabled());
        assertEquals(room.getString(R.string.shut_up_self), input.getHint().toString());

        relay("roomShutup", new JSONObject().fluentPut("action", 1));
        TestUtil.await(() -> room.getString(R.string.all_shut_up).equals(input.getHint().toString()));
        relay("Shutup", new JSONObject().fluentPut("uid", "1").fluentPut("action", 0));
        relay("roomShutup", new JSONObject().fluentPut("action", 0));
        TestUtil.await(() -> input.isEnabled());
        assertEquals(room.getString(R.string.im_send_msg), input.getHint().toString());

        relay("Kick", new JSONObject().fluentPut("uid", "3"));
        relay("Kick", new JSONObject().fluentPut("uid", "1"));
        TestUtil.await(room::isFinishing);
        assertToast(room, R.string.kick_u);
    }

    @Test
    public void questionExamWhiteboardAndEndOfLive() throws Exception {
        List<String> heard = new CopyOnWriteArrayList<>();
        Socket lecturer = IO.socket(CommonAppConfig.getHostUrl());
        lecturer.on(Socket.EVENT_CONNECT, a -> lecturer.emit("conn", "{\"liveId\":\"201\",\"uid\":\"2\"}"));
        lecturer.on("broadcast", a -> heard.add(String.valueOf(a[0])));
        lecturer.connect();
        LiveTeachingActivity room = enter();

        relay("setWhite", new JSONObject().fluentPut("uid", "1").fluentPut("action", 1));
        TestUtil.await(() -> room.getString(R.string.white_board_permisson_tip_1).equals(ShadowToast.getTextOfLatestToast()));

        String test = "Quiz " + System.nanoTime();
        View tip = room.findViewById(R.id.v_homework_tip);
        relay("exam", new JSONObject().fluentPut("title", test));
        TestUtil.await(() -> tip.getVisibility() == View.VISIBLE);
        click(room.findViewById(R.id.btn_teaching_homework));
        assertEquals(View.INVISIBLE, tip.getVisibility());
        TestUtil.await(() -> {
            DialogFragment list = dialog(room, ContainerRightDialogFragment.class);
            return list != null && shows(list.getDialog().getWindow().getDecorView(), test);
        });
        dialog(room, ContainerRightDialogFragment.class).dismiss();

        JSONObject question = JSONObject.parseObject("{\"title\":\"2+2?\",\"options\":[{\"content\":\"3\"},{\"content\":\"4\"},{\"content\":\"5\"}]}");
        relay("robans", new JSONObject().fluentPut("question", question));
        TestUtil.await(() -> dialog(room, ContainerCenterDialogFragment.class) != null);
        DialogFragment answer = dialog(room, ContainerCenterDialogFragment.class);
        ViewGroup options = answer.getDialog().findViewById(R.id.ll_options);
        assertEquals(3, options.getChildCount());
        RadioButton three = (RadioButton) options.getChildAt(0);
        RadioButton four = (RadioButton) options.getChildAt(1);
        click(answer.getDialog().findViewById(R.id.btn_commit));
        assertToast(room, R.string.question_choose);
        click(three);
        click(four);
        click(four);
        assertFalse(three.isChecked());
        assertTrue(four.isChecked());
        click(answer.getDialog().findViewById(R.id.btn_commit));
        TestUtil.await(() -> dialog(room, ContainerCenterDialogFragment.class) == null);
        assertToast(room, R.string.question_answered);
        TestUtil.await(() -> heard.stream().anyMatch(m -> m.contains("\"_method_\":\"answer\"") && m.contains("\"answer\":\"4\"")));
        lecturer.disconnect();

        relay("StopLive", new JSONObject());
        TestUtil.await(room::isFinishing);
        assertToast(room, R.string.lecturer_close_live);
    }

    private static LiveTeachingActivity enter() {
        TestUtil.signIn("13800000001", "123456");
        TestUtil.await(() -> !inRoom()); // an earlier room has left
        AtomicReference<LiveBean> bean = new AtomicReference<>();
        RequestFactory.getRequestManager().requestInfo("Live.GetLiveInfo",
                Collections.<String, Object>singletonMap("liveId", LIVE), LiveBean.class)
                .subscribe(bean::set, Throwable::printStackTrace);
        TestUtil.await(() -> bean.get() != null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveTeachingActivity.class);
        intent.putExtra("data", bean.get());
        LiveTeachingActivity room = Robolectric.buildActivity(LiveTeachingActivity.class, intent).setup().get();
        TestUtil.await(LiveTeachingTest::inRoom);
        return room;
    }

    /** Whether the server lists user 1 among the room's sockets. */
    private static boolean inRoom() {
        RequestBody form = new FormBody.Builder().add("service", "Live.Students").add("liveId", LIVE)
                .add("uid", CommonAppConfig.getUid()).add("token", CommonAppConfig.getToken()).build();
        try (Response response = new OkHttpClient().newCall(new Request.Builder()
                .url(CommonAppConfig.getHostUrl() + "/api/").post(form).build()).execute()) {
            return response.body().string().contains("\"id\":\"1\"");
        } catch (Exception e) {
            return false;
        }
    }

    private static DialogFragment dialog(LiveTeachingActivity room, Class<? extends DialogFragment> cls) {
        for (Fragment f : room.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f) && ((DialogFragment) f).getDialog() != null) {
                return (DialogFragment) f;
            }
        }
        return null;
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void assertToast(LiveTeachingActivity room, int res) {
        assertEquals(room.getString(res), ShadowToast.getTextOfLatestToast());
    }

    private static JSONObject mic(int action, String uid) {
        return new JSONObject().fluentPut("action", action).fluentPut("uid", uid);
    }

    private static void relay(String event, JSONObject data) throws Exception {
        JSONObject body = new JSONObject().fluentPut("room", LIVE).fluentPut("event", event).fluentPut("data", data);
        Request request = new Request.Builder().url(CommonAppConfig.getHostUrl() + "/live/send")
                .post(RequestBody.create(MediaType.parse("application/json"), body.toJSONString())).build();
        new OkHttpClient().newCall(request).execute().close();
    }
}
