/*
 * Runs the teaching room as a signed-in user 1 against the stub server, which acts as the
 * lecturer. relay posts room events to /live/send, and api calls the form API with user 1's uid
 * and token. The first test follows the whiteboard from joining its room, through a permission
 * grant, tool, colour and width changes and the revoke, to disconnecting on destroy. The second
 * checks that chat text and voice, in both directions, reach the chat adapter with server ids, and
 * that a personal mute disables input and the server refuses the send. enter signs in, loads the
 * live info, and waits until the server lists user 1 among the students.
 */
package com.draveno.detail;

import static org.junit.Assert.*;
import static com.draveno.TestUtil.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.*;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.custom.CheckImageView;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.detail.live.adapter.LiveChatAdapter;
import com.draveno.detail.live.view.activity.LiveTeachingActivity;
import com.draveno.detail.live.view.dialog.*;
import com.draveno.detail.live.view.proxy.chat.TeachRoomChatViewProxy;
import com.draveno.inside.bean.LiveBean;
import com.herewhite.sdk.Room;
import com.herewhite.sdk.WhiteService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.*;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import okhttp3.*;

/** Teaching room 201 as user 1; the lecturer acts via the server. */
@RunWith(RobolectricTestRunner.class)
public class BoardChatTest {
    private static final String LIVE = "201";

    @Test
    public void boardFollowsPermissionToolsColourAndWidth() {
        // The room held before entering lets the wait below tell a freshly joined board from one
        // left by an earlier test.
        Room old = WhiteService.getRoom("board-201");
        ActivityController<LiveTeachingActivity> controller = enter();
        LiveTeachingActivity room = controller.get();
        await(() -> WhiteService.getRoom("board-201") != old);
        Room board = WhiteService.getRoom("board-201");
        assertEquals("roomtoken-201", board.getRoomToken());
        View tools = room.findViewById(R.id.vp_tools);
        CheckImageView pen = room.findViewById(R.id.btn_tool_pen);
        CheckImageView rect = room.findViewById(R.id.btn_tool_rect);
        CheckImageView setting = room.findViewById(R.id.btn_tool_setting);

        // action 1 grants uid 1 the board: the tool pager becomes visible, yet the board still
        // reports not writable at this point.
        relay("setWhite", "{\"uid\":\"1\",\"action\":1}");
        await(() -> tools.getVisibility() == View.VISIBLE);
        assertFalse(board.getWritable());
        click(pen);
        await(() -> "pencil".equals(board.getMemberState().getCurrentApplianceName()));
        // Picking the pen sets the appliance to pencil and the stroke colour to this triple.
        assertArrayEquals(new int[]{0x32, 0x32, 0x32}, board.getMemberState().getStrokeColor());
        click(rect);
        await(() -> "rectangle".equals(board.getMemberState().getCurrentApplianceName()));
        assertTrue(rect.isChecked() && !pen.isChecked());

        click(setting);
        // The settings button opens a PopupWindow holding colour buttons and a width SeekBar, and
        // stays checked while the popup shows.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(setting.isChecked() && popup.isShowing());
        click(popup.getContentView().findViewById(R.id.btn_select_red));
        await(() -> Arrays.equals(new int[]{0xf4, 0x51, 0x66}, board.getMemberState().getStrokeColor()));
        SeekBar seekBar = popup.getContentView().findViewById(R.id.seek_bar);
        seekBar.setProgress(12);
        // The test calls onStopTrackingTouch itself, as the end of a drag would, and then expects
        // the board's stroke width to become 12.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        await(() -> board.getMemberState().getStrokeWidth() == 12);

        // action 0 revokes the grant: the tools turn INVISIBLE, the board is not writable, the
        // popup closes and the settings button unchecks.
        relay("setWhite", "{\"uid\":\"1\",\"action\":0}");
        await(() -> tools.getVisibility() == View.INVISIBLE && !board.getWritable());
        assertFalse(popup.isShowing() || setting.isChecked());

        room.finish();
        // Destroying the activity must leave the board room disconnected.
        controller.pause().stop().destroy();
        assertTrue(board.isDisconnected());
    }

    @Test
    public void textAndVoiceReachTheOtherUserButNotWhenMuted() throws Exception {
        // Both mute flags are cleared first, since server state outlives a test and an earlier run
        // may have left user 1 muted.
        relay("roomShutup", "{\"action\":0}");
        relay("Shutup", "{\"uid\":\"1\",\"action\":0}");
        LiveTeachingActivity room = enter().get();
        try {
            click(room.findViewById(R.id.btn_teaching_chat));
            View panel = dialog(room, ContainerRightDialogFragment.class).getDialog().getWindow().getDecorView();
            LiveChatAdapter adapter = (LiveChatAdapter) ((RxRefreshView<?>) panel.findViewById(R.id.refreshView)).getRecyclerView().getAdapter();

            String his = "His" + System.nanoTime();
            // uid 2 marks the relayed line as the other user's message; the nanoTime tag makes it
            // unique to this run.
            relay("SendMsg", "{\"ct\":{\"id\":\"1\",\"uid\":\"2\",\"content\":\"" + his + "\"}}");
            await(() -> has(adapter, his));

            String mine = "Mine" + System.nanoTime();
            click(panel.findViewById(R.id.btn_input));
            EditText edit = dialog(room, ContainerBottmoDialogFragment.class).getDialog().findViewById(R.id.edit);
            edit.setText(mine);
            edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
            await(() -> has(adapter, mine)); // echoed, with an id
            // Sending from the bottom dialog closes it, and the server's chat list from id 0 must
            // hold the text.
            assertNull(dialog(room, ContainerBottmoDialogFragment.class));
            assertTrue(api("Live.ChatList", "liveid", LIVE, "lastid", "0").toJSONString().contains(mine));

            File voice = Files.write(File.createTempFile("voice", null).toPath(), "voice".getBytes()).toFile();
            // sendVoice is called on the proxy read from the activity by reflection, with a
            // duration of 2500, and the wait looks for an entry with an id whose url contains
            // /files/.
            ReflectionHelpers.<TeachRoomChatViewProxy>getField(room, "mTeachRoomChatViewProxy").sendVoice(voice, 2500, false);
            await(() -> adapter.getData().stream().anyMatch(b -> b.getId() != null && String.valueOf(b.getUrl()).contains("/files/")));

            // Muting uid 1 disables the input button, and a direct SendChat then gets code 1004
            // from the server.
            relay("Shutup", "{\"uid\":\"1\",\"action\":1}");
            await(() -> !panel.findViewById(R.id.btn_input).isEnabled());
            assertEquals(1004, api("Live.SendChat", "liveid", LIVE, "content", "x").getIntValue("code"));
        } finally {
            // Unmuting in finally keeps later tests from starting muted, even when an assert above
            // failed.
            relay("Shutup", "{\"uid\":\"1\",\"action\":0}");
            room.finish();
        }
    }

    private static ActivityController<LiveTeachingActivity> enter() {
        // Signing in first stores the token that api sends.
        signIn("13800000001", "123456");
        LiveBean bean = api("Live.GetLiveInfo", "liveId", LIVE).getJSONArray("info").getObject(0, LiveBean.class);
        ActivityController<LiveTeachingActivity> controller = Robolectric.buildActivity(LiveTeachingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LiveTeachingActivity.class).putExtra("data", bean)).setup();
        // the room's socket has joined
        await(() -> api("Live.Students", "liveId", LIVE).toJSONString().contains("\"id\":\"1\""));
        return controller;
    }

    private static boolean has(LiveChatAdapter adapter, String content) {
        // Only entries with an id count, so a local copy that has no server id yet does not end
        // the wait.
        return adapter.getData().stream().anyMatch(b -> content.equals(b.getContent()) && b.getId() != null);
    }

    private static DialogFragment dialog(LiveTeachingActivity room, Class<?> cls) {
        // Returns null when no fragment of that class is attached, which the closed-dialog assert
        // depends on.
        return (DialogFragment) room.getSupportFragmentManager().getFragments().stream().filter(cls::isInstance).findFirst().orElse(null);
    }

    private static void click(View view) {
        // idleFor moves the main looper's clock one second ahead before each click, and idle
        // afterwards runs whatever the click posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // for the click guards
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static JSONObject api(String service, String... fields) {
        FormBody.Builder form = new FormBody.Builder().add("service", service).add("uid", "1").add("token", CommonAppConfig.getToken());
        // fields hold name and value pairs; an odd count makes the last name read past the end of
        // the array and throw.
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        return JSON.parseObject(post("/api/", form.build()));
    }

    private static void relay(String event, String data) {
        // data is inserted as raw text, so callers must pass valid JSON.
        post("/live/send", RequestBody.create(MediaType.parse("application/json"),
                "{\"room\":\"" + LIVE + "\",\"event\":\"" + event + "\",\"data\":" + data + "}"));
    }

    private static String post(String path, RequestBody body) {
        try (Response response = new OkHttpClient().newCall(new Request.Builder()
                .url(CommonAppConfig.getHostUrl() + path).post(body).build()).execute()) {
            return response.body().string();
        } catch (IOException e) {
            // I/O failures are rethrown unchecked so that a server problem fails the test.
            throw new UncheckedIOException(e);
        }
    }
}
