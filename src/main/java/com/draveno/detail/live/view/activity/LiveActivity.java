/*
 * Screen for a normal live room. init builds the dispatch hub with this activity as the target for
 * system, room, PPT and mode events, then creates and connects the socket proxy and stores both in
 * LiveModel. It then adds the video and chat view proxies and seeds the mute state from the room's
 * extra parameters. Socket events come back through the listener methods below, which refresh the
 * chat input, swap the PPT or mode display, or close the screen. finish() releases the socket.
 */
package com.draveno.detail.live.view.activity;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.glide.ImgLoader;
import com.draveno.common.utils.StringUtil;
import com.draveno.common.utils.ToastUtil;
import com.draveno.detail.R;
import com.draveno.detail.live.business.socket.base.mannger.SystemMessageListnter;
import com.draveno.detail.live.business.socket.normal.NormalSocketMessageLisnerImpl;
import com.draveno.detail.live.business.socket.normal.SimplySocketProxy;
import com.draveno.detail.live.business.socket.normal.callback.LiveTypeChangeListner;
import com.draveno.detail.live.business.socket.normal.callback.PPTListner;
import com.draveno.detail.live.business.socket.normal.mannger.LiveTypeChangeMannger;
import com.draveno.detail.live.business.socket.teaching.callback.RoomManngerListner;
import com.draveno.detail.live.business.socket.teaching.mannger.RoomMannger;
import com.draveno.detail.live.model.LiveModel;
import com.draveno.detail.live.view.proxy.LiveViewProxy;
import com.draveno.detail.live.view.proxy.chat.LiveChatViewProxy;
import com.draveno.inside.bean.LiveBean;

// 普通直播间
public class LiveActivity extends BaseActivity implements SystemMessageListnter, RoomManngerListner, PPTListner, LiveTypeChangeListner {
    private SimplySocketProxy mSocketProxy;
    private LiveChatViewProxy mLiveChatViewProxy;
    private ImageView mIvPPT;
    private TextView mTvMode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_live;
    }

    @Override
    public void init() {
        // The room arrives as a Parcelable under "data", as forward() puts it.
        LiveBean liveBean = getIntent().getParcelableExtra("data");
        mIvPPT = findViewById(R.id.iv_ppt);
        mTvMode = findViewById(R.id.tv_live_mode);
        // Set before LiveChatViewProxy's initView reads them.
        NormalSocketMessageLisnerImpl listner = new NormalSocketMessageLisnerImpl();
        listner.setSystemMessageListnter(this);
        listner.setRoomManngerListner(this);
        listner.setPPTListner(this);
        listner.setLiveTypeChangeListner(this);
        mSocketProxy = new SimplySocketProxy(liveBean.getChatserver(), listner, liveBean.parseLiveInfo());
        LiveModel liveModel = ViewModelProviders.of(this).get(LiveModel.class);
        liveModel.setLiveBean(liveBean);
        liveModel.setSocketProxy(mSocketProxy);
        // Connecting before the chat listener is set is harmless here: events are posted to the
        // main thread and run only after init returns.
        mSocketProxy.connect();

        LiveViewProxy liveViewProxy = new LiveViewProxy();
        liveViewProxy.setAddPosition(0);
        getViewProxyMannger().addViewProxy(findViewById(R.id.vp_live_container), liveViewProxy, liveViewProxy.getDefaultTag());
        mLiveChatViewProxy = new LiveChatViewProxy();
        getViewProxyMannger().addViewProxy(findViewById(R.id.vp_chat), mLiveChatViewProxy, mLiveChatViewProxy.getDefaultTag());
        listner.setChatMessageListner(mLiveChatViewProxy);

        // expandParm supplies the SDK app id and the starting mute flags.
        JSONObject expandParm = JSONObject.parseObject(liveBean.getExpandParm());
        liveViewProxy.initSdk(StringUtil.decryptUrl(expandParm.getString("sound_appid")));
        liveViewProxy.joinRoom(liveBean.getStream());
        RoomMannger roomMannger = mSocketProxy.getRoomMannger();
        // A value of 1 means muted; a missing key reads as 0, meaning not muted.
        roomMannger.setShutSelf(expandParm.getIntValue("shutup_me") == 1);
        roomMannger.setShutUpAll(expandParm.getIntValue("shutup_room") == 1);
        // Applies the seeded flags to the chat input.
        refreshInput();
    }

    // Room mute wins over the user's own mute.
    private void refreshInput() {
        RoomMannger roomMannger = mSocketProxy.getRoomMannger();
        boolean shutAll = roomMannger.isShutUpAll();
        boolean shut = shutAll || roomMannger.isShutSelf();
        // Example: room muted gives the all_shut_up hint and input disabled. Only self muted gives
        // shut_up_self and disabled. Neither gives im_send_msg and enabled.
        mLiveChatViewProxy.setHint(getString(shutAll ? R.string.all_shut_up : shut ? R.string.shut_up_self : R.string.im_send_msg));
        mLiveChatViewProxy.setInputEnble(!shut);
    }

    @Override
    public void forbiddenAllUser(boolean isForbidden) {
        // RoomMannger has already stored the new flag, so the argument is not needed.
        refreshInput();
    }

    @Override
    public void forbiddenUser(String uid, boolean isForbidden) {
        refreshInput();
    }

    @Override
    public void kickUser(String uid) {
        // Kicks aimed at other users are ignored.
        if (StringUtil.equals(uid, CommonAppConfig.getUid())) {
            ToastUtil.show(getString(R.string.kick_u));
            finish();
        }
    }

    @Override
    public void setPPT(String url) {
        ImgLoader.display(this, url, mIvPPT);
    }

    @Override
    public void changeLiveType(int type) {
        // The PPT image shows only in mode 1; screen share and video hide it.
        mIvPPT.setVisibility(type == LiveTypeChangeMannger.PPT ? View.VISIBLE : View.GONE);
        mTvMode.setText(type == LiveTypeChangeMannger.PPT ? R.string.live_mode_ppt
                : type == LiveTypeChangeMannger.SHARE_SCREEN ? R.string.live_mode_share_screen : R.string.live_mode_video);
    }

    // SimplySocketProxy: a lost connection or an order in a SendMsg.
    @Override
    public void enter(String uid, boolean isMe) {
        ToastUtil.show(getString(R.string.live_end));
        finish();
    }

    @Override
    public void endLive() {
        ToastUtil.show(getString(R.string.lecturer_close_live));
        finish();
    }

    /**
     * Entry point; it puts the room in the intent key that init reads.
     */
    public static void forward(Context context, LiveBean liveBean) {
        Intent intent = new Intent(context, LiveActivity.class);
        intent.putExtra("data", liveBean);
        context.startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
        // Release runs on each finish call; repeated calls, such as a kick followed by an end of
        // live, find the socket already null.
        mSocketProxy.release();
    }
}
