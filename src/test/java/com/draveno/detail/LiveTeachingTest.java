/*
 * Drives LiveTeachingActivity as user 1 in room 201 while relay posts lecturer events to the stub
 * server. The first test runs the raise-hand button through request, cancel, refusal, approval and
 * disconnect by either side. It also checks the engine role, remote audio mute, the screen-share
 * view and a kick. The second test covers the chat mute states, the whiteboard grant, a new exam
 * notice, answering a question and the end of the live. enter stores the activity in room, which
 * shown and toast read, and toast waits until the latest toast matches a string resource.
 */
package com.draveno.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draveno.TestUtil;
import com.draveno.common.CommonAppConfig;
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

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Teaching room 201 as user 1; the stub server plays lecturer 2 through POST /live/send. */
@RunWith(RobolectricTestRunner.class)
public class LiveTeachingTest {
    private static final String LIVE = "201";
    private LiveTeachingActivity room;

    @Test
    public void handButtonFollowsTheLecturer() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        enter();
        ThreeCheckImageView hand = room.findViewById(R.id.btn_teaching_hand);
        // The hand reads 2 after raising, 3 once linked and 1 when down; clicking again while at 2
        // cancels back to 1 right away.
        click(hand);
        TestUtil.await(() -> hand.getCheck() == 2);
        click(hand);
        assertEquals(1, hand.getCheck());
        toast(R.string.ask_up_cancle);

        click(hand);
        TestUtil.await(() -> hand.getCheck() == 2);
        // The approval for uid 3 must leave user 1 alone; the refusal for uid 1 gives the refuse
        // toast and the hand stays at 2.
        relay("LinkMic", "action", 2, "uid", "3");
        relay("LinkMic", "action", 3, "uid", "1");
        toast(R.string.lecrture_refuse_u);
        assertEquals(2, hand.getCheck());
        // action 2 for uid 1 links the user: the hand goes to 3 and the engine role becomes
        // broadcaster.
        relay("LinkMic", "action", 2, "uid", "1");
        TestUtil.await(() -> hand.getCheck() == 3);
        toast(R.string.lecturer_agree_u);
        assertEquals(LiveEngine.ROLE_BROADCASTER, LiveEngine.current().getRole());
        // action 5 from the lecturer drops the link, puts the hand back to 1 and returns the role
        // to audience.
        relay("LinkMic", "action", 5, "uid", "1");
        TestUtil.await(() -> hand.getCheck() == 1);
        toast(R.string.lecturer_disconnect_u);
        assertEquals(LiveEngine.ROLE_AUDIENCE, LiveEngine.current().getRole());
        relay("LinkMic", "action", 2, "uid", "1");
        TestUtil.await(() -> hand.getCheck() == 3);
        // Clicking while linked ends the link from the user's side, with the disconnect_u toast.
        click(hand);
        TestUtil.await(() -> hand.getCheck() == 1);
        toast(R.string.disconnect_u);

        // An audio action of 1 for uid 1 must mute that uid in the engine.
        relay("setLiveModel", "uid", "1", "type", "audio", "action", 1);
        TestUtil.await(() -> LiveEngine.current().isAudioMuted("1"));
        // remoteScreen is called on the engine directly: true shows the cover and adds a
        // SurfaceView as the board's last child, false removes that one child and hides the cover,
        // and a second true restores the same count with no duplicate.
        LiveEngine.current().remoteScreen(true, 1920, 1080);
        assertEquals(View.VISIBLE, room.findViewById(R.id.v_conver).getVisibility());
        ViewGroup board = room.findViewById(R.id.vp_white_broad);
        assertTrue(board.getChildAt(board.getChildCount() - 1) instanceof SurfaceView);
        int children = board.getChildCount();
        LiveEngine.current().remoteScreen(false, 0, 0);
        assertEquals(View.INVISIBLE, room.findViewById(R.id.v_conver).getVisibility());
        assertEquals(children - 1, board.getChildCount());
        LiveEngine.current().remoteScreen(true, 1920, 1080);
        assertEquals(children, board.getChildCount());

        // A kick for uid 1 finishes the activity with the kick_u toast.
        relay("Kick", "uid", "1");
        TestUtil.await(room::isFinishing);
        toast(R.string.kick_u);
    }

    @Test
    public void muteQuestionExamWhiteboardAndEndOfLive() {
        // The room starts unmuted and user 1 muted personally, so the input is disabled from the
        // first open.
        relay("roomShutup", "action", 0);
        relay("Shutup", "uid", "1", "action", 1);
        enter();
        click(room.findViewById(R.id.btn_teaching_chat));
        DialogFragment chat = shown(ContainerRightDialogFragment.class);
        TextView input = chat.getDialog().findViewById(R.id.btn_input);
        assertFalse(input.isEnabled());
        // A room-wide mute sets the hint to all_shut_up, and input returns only after both flags
        // are cleared.
        relay("roomShutup", "action", 1);
        TestUtil.await(() -> room.getString(R.string.all_shut_up).equals(input.getHint().toString()));
        relay("Shutup", "uid", "1", "action", 0);
        relay("roomShutup", "action", 0);
        TestUtil.await(input::isEnabled);
        chat.dismiss();

        relay("setWhite", "uid", "1", "action", 1);
        toast(R.string.white_board_permisson_tip_1);

        String test = "Quiz " + System.nanoTime();
        View tip = room.findViewById(R.id.v_homework_tip);
        // A new exam shows the tip dot, and opening the homework panel hides it; the nanoTime in
        // the title lets the list check find this exam.
        relay("exam", "title", test);
        TestUtil.await(() -> tip.getVisibility() == View.VISIBLE);
        click(room.findViewById(R.id.btn_teaching_homework));
        assertEquals(View.INVISIBLE, tip.getVisibility());
        RecyclerView tests = shown(ContainerRightDialogFragment.class).getDialog().findViewById(R.id.recyclerView);
        TestUtil.await(() -> ((BaseQuickAdapter<?, ?>) tests.getAdapter()).getData().toString().contains(test));

        // The question brings a centre dialog with two options; committing with none chosen toasts
        // question_choose.
        relay("robans", "question", JSONObject.parseObject("{title:'2+2?',options:[{content:'3'},{content:'4'}]}"));
        DialogFragment answer = shown(ContainerCenterDialogFragment.class);
        ViewGroup options = answer.getDialog().findViewById(R.id.ll_options);
        RadioButton three = (RadioButton) options.getChildAt(0);
        RadioButton four = (RadioButton) options.getChildAt(1);
        click(answer.getDialog().findViewById(R.id.btn_commit));
        toast(R.string.question_choose);
        click(three);
        click(four);
        // The options act as a radio group, so picking four unchecks three.
        assertFalse(three.isChecked());
        assertTrue(four.isChecked());
        click(answer.getDialog().findViewById(R.id.btn_commit));
        // A committed answer removes the dialog and toasts question_answered.
        TestUtil.await(() -> !answer.isAdded());
        toast(R.string.question_answered);

        relay("StopLive");
        TestUtil.await(room::isFinishing);
        toast(R.string.lecturer_close_live);
    }

    private void enter() {
        TestUtil.signIn("13800000001", "123456");
        // Waits for a room left open by an earlier test to leave the student list, so the later
        // inRoom wait reflects this entry.
        TestUtil.await(() -> !inRoom()); // an earlier room has left
        LiveBean bean = JSONObject.parseObject(api("Live.GetLiveInfo")).getJSONArray("info").getObject(0, LiveBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveTeachingActivity.class).putExtra("data", bean);
        room = Robolectric.buildActivity(LiveTeachingActivity.class, intent).setup().get();
        TestUtil.await(LiveTeachingTest::inRoom);
    }

    private static boolean inRoom() {
        // Matches the raw JSON text, so any object with id "1" in the answer counts.
        return api("Live.Students").contains("\"id\":\"1\"");
    }

    /**
     * Each call sends liveId 201, uid 1 and the stored token.
     */
    private static String api(String service) {
        return post("/api/", new FormBody.Builder().add("service", service).add("liveId", LIVE)
                .add("uid", "1").add("token", CommonAppConfig.getToken()).build());
    }

    private DialogFragment shown(Class<?> cls) {
        // Waits until a fragment of that class is attached, so the get() below always finds one.
        TestUtil.await(() -> room.getSupportFragmentManager().getFragments().stream().anyMatch(cls::isInstance));
        return (DialogFragment) room.getSupportFragmentManager().getFragments().stream().filter(cls::isInstance).findFirst().get();
    }

    private static void click(View view) {
        view.performClick();
        // Runs what the click posted before the next check.
        ShadowLooper.idleMainLooper();
    }

    private void toast(int res) {
        TestUtil.await(() -> room.getString(res).equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void relay(String event, Object... kv) {
        JSONObject data = new JSONObject();
        // kv holds key and value pairs; keys must be Strings, and values go in unchanged, so
        // numbers stay JSON numbers.
        for (int i = 0; i < kv.length; i += 2) {
            data.put((String) kv[i], kv[i + 1]);
        }
        post("/live/send", RequestBody.create(null, new JSONObject().fluentPut("room", LIVE).fluentPut("event", event).fluentPut("data", data).toJSONString()));
    }

    private static String post(String path, RequestBody body) {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(CommonAppConfig.getHostUrl() + path).post(body).build()).execute()) {
            return response.body().string();
        } catch (Exception e) {
            // Any failure returns an empty string, so inRoom reads false and the await keeps
            // polling instead of throwing.
            return "";
        }
    }
}
