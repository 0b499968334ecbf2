/*
 * Runs a live teaching room screen. It reads the room's LiveBean from the launching intent, opens
 * a TeachingSocketProxy, and registers callbacks on one TeachingSocketMessageLisnerImpl that route
 * chat, exam, system, room-control and hand-button messages to view proxies and widgets.
 * LiveViewProxy fills one container, while the white board proxy and any shared-screen SurfaceView
 * share the second. Courseware, student list, class tests, questions and chat input open as dialog
 * fragments that each host a view proxy. The call order in init matters because later steps use
 * the listener and proxies made by earlier ones, and finish releases the socket.
 */
package com.draveno.detail.live.view.activity;

import android.app.Dialog;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.bean.UserBean;
import com.draveno.common.proxy.BaseViewProxy;
import com.draveno.common.utils.ClickUtil;
import com.draveno.common.utils.DialogUitl;
import com.draveno.common.utils.L;
import com.draveno.common.utils.StringUtil;
import com.draveno.common.utils.ToastUtil;
import com.draveno.detail.R;
import com.draveno.detail.live.bean.LiveChatBean;
import com.draveno.detail.live.bean.QuestionBean;
import com.draveno.detail.live.business.socket.base.SuccessListner;
import com.draveno.detail.live.business.socket.base.callback.ChatMessageListner;
import com.draveno.detail.live.business.socket.base.mannger.SystemMessageListnter;
import com.draveno.detail.live.business.socket.teaching.TeachingSocketMessageLisnerImpl;
import com.draveno.detail.live.business.socket.teaching.TeachingSocketProxy;
import com.draveno.detail.live.business.socket.teaching.callback.ExamListner;
import com.draveno.detail.live.business.socket.teaching.callback.RoomManngerListner;
import com.draveno.detail.live.business.socket.teaching.callback.SimpleWheatLisnter;
import com.draveno.detail.live.business.socket.teaching.mannger.RoomMannger;
import com.draveno.detail.live.business.socket.teaching.mannger.SimpleWheatMannger;
import com.draveno.detail.live.model.LiveTeachingModel;
import com.draveno.detail.live.view.dialog.ContainerCenterDialogFragment;
import com.draveno.detail.live.view.dialog.ContainerRightDialogFragment;
import com.draveno.detail.live.view.proxy.ClassTestPageListViewProxy;
import com.draveno.detail.live.view.proxy.LiveCoursewareViewProxy;
import com.draveno.detail.live.view.proxy.LiveStudentViewProxy;
import com.draveno.detail.live.view.proxy.LiveViewProxy;
import com.draveno.detail.live.view.proxy.ResponderQuestionViewProxy;
import com.draveno.detail.live.view.proxy.chat.TeachRoomChatViewProxy;
import com.draveno.detail.live.whitebroad.WhiteBroadViewProxy;
import com.draveno.detail.widet.ThreeCheckImageView;
import com.draveno.inside.bean.LiveBean;

/*
 * 这个类占用7个Proxy
 * 1.LiveViewProxy   业务:视频,聊天,连麦，等实时数据。
 * 2.WhiteBroadViewProxy:业务：白板的列表
 * 3.TeachRoomChatViewProxy 聊天输入框页面,
 * 4.LiveCoursewareViewProxy 课件
 * 5.LiveStudentViewProxy 学生列表
 * 6.ClassTestPageListViewProxy 随堂测试
 * 7.ResponderQuestionViewProxy 答题
 *
 * */
public class LiveTeachingActivity extends BaseActivity {

    /**
     * Container that getViewProxyMannger fills with LiveViewProxy's view in initLiveView.
     */
    @BindView(R.id.vp_live_container)
    FrameLayout mVpLiveContainer;
    /**
     * Shared by the white board proxy and, while a screen is shared, by the incoming SurfaceView
     * sized through getSurfaceParm.
     */
    @BindView(R.id.vp_white_broad)
    FrameLayout mVpWhiteBroad;
    /**
     * Three-state hand button read by clickHand: state 1 is idle, state 2 follows a successful
     * applyUpWheat, and state 3 follows argreeUpWheat with isAgree true; downWheat puts it back to
     * 1.
     */
    @BindView(R.id.btn_teaching_hand)
    ThreeCheckImageView mBtnTeachHand;
    /**
     * Shown while a screen is shared and hidden when sharing closes; its empty click handler makes
     * it clickable, so taps on it do not reach the views underneath.
     */
    @BindView(R.id.v_conver)
    View mVConver;
    /**
     * Badge shown by updateExam and hidden again when the homework list is opened.
     */
    @BindView(R.id.v_homework_tip)
    View mVHomeworkTip;
    /**
     * View model scoped to this activity; it holds the live bean, the socket proxy and the chat
     * history.
     */
    private LiveTeachingModel mLiveTeachingModel;
    private LiveViewProxy mLiveViewProxy;
    private WhiteBroadViewProxy mWhiteBroadViewProxy;
    //聊天框
    private TeachRoomChatViewProxy mTeachRoomChatViewProxy;
    /**
     * Created and connected in initModel and released in finish; it also holds the RoomMannger
     * mute flags and the SimpleWheatMannger.
     */
    private TeachingSocketProxy mTeachingSocketProxy;
    /**
     * The one dispatcher for incoming socket messages; each init step registers its callbacks
     * here, so it must exist before those steps run.
     */
    private TeachingSocketMessageLisnerImpl mBaseSocketMessageLisner;
    private LiveBean mLiveBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The fullscreen window flag is added before the superclass onCreate runs.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void init() {
        // The key "data" matches the extra written by forward.
        mLiveBean = getIntent().getParcelableExtra("data");
        // Without a room there is nothing to join, so the screen closes; finish then skips release
        // because no socket proxy exists yet.
        if (mLiveBean == null) {
            finish();
            return;
        }
        // initModel must come first, because it creates the message listener and socket proxy that
        // the later steps register on or read.
        initModel();
        initWhiteBroadView();
        initLiveView();
        // parseMessage needs both the white board and live proxies from the two preceding steps,
        // and it calls initSdk before joinSdkChannle joins the room.
        parseMessage();
        initRoomMannger();
        joinSdkChannle();
        initWheatMannger();
        initLiveController();
        initSystemMannger();
        initExamMannger();
        initChat();
    }

    private void initChat() {
        if (mBaseSocketMessageLisner != null) {
            // Each chat line goes into the view model and is appended to the chat proxy only while
            // that proxy exists, so lines that arrive with the dialog closed are kept only in the
            // model.
            mBaseSocketMessageLisner.setChatMessageListner(new ChatMessageListner() {
                @Override
                public void onChat(LiveChatBean liveChatBean) {
                    if (mLiveTeachingModel != null) {
                        mLiveTeachingModel.addLiveChatBean(liveChatBean);
                    }
                    if (mTeachRoomChatViewProxy != null) {
                        mTeachRoomChatViewProxy.addChat(liveChatBean);
                    }
                }
            });
        }
    }

    private void initExamMannger() {
        mBaseSocketMessageLisner.setExamListner(new ExamListner() {
            @Override
            public void sendQuestion(QuestionBean questionBean) {
                // A null question is ignored; otherwise it goes to a new
                // ResponderQuestionViewProxy under the "data" argument and is shown in a centred
                // dialog.
                if (questionBean == null) {
                    return;
                }
                ResponderQuestionViewProxy viewProxy = new ResponderQuestionViewProxy();
                viewProxy.getArgMap().put("data", questionBean);
                showViewProxyCenterProxyDialog(viewProxy);
            }

            @Override
            public void updateExam() {
                if (mVHomeworkTip != null) {
                    mVHomeworkTip.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initSystemMannger() {
        mBaseSocketMessageLisner.setSystemMessageListnter(new SystemMessageListnter() {
            @Override
            public void enter(String uid, boolean isMe) {

            }

            @Override
            public void endLive() {
                // The end of the live closes the screen, which also releases the socket through
                // finish.
                ToastUtil.show(getString(R.string.lecturer_close_live));
                finish();
            }
        });
    }

    private void initLiveController() {
        if (mBaseSocketMessageLisner != null && mLiveViewProxy != null) {
            mBaseSocketMessageLisner.addLiveControllListner(mLiveViewProxy);
        }
    }

    /*
     * 初始化连麦管理列表
     * */
    private void initWheatMannger() {
        if (mBaseSocketMessageLisner == null) {
            return;
        }
        mBaseSocketMessageLisner.addSimpleWheatLisnter(new SimpleWheatLisnter() {

            @Override
            public void applyWheat(String liveUid, boolean isOpen) {

            }

            @Override
            public void argreeUpWheat(UserBean userBean, boolean isAgree) {
                // Agreement messages about other users are ignored.
                if (!CommonAppConfig.isSelf(userBean)) {
                    return;
                }
                if (isAgree) {
                    ToastUtil.show(getString(R.string.lecturer_agree_u));
                    // Agreement switches the live proxy to role 1 and the hand button to state 3,
                    // so the next tap sends sendSocketSelfDownWheat.
                    mLiveViewProxy.changeRole(1);
                    mBtnTeachHand.setChecked(3);

                } else {
                    ToastUtil.show(getString(R.string.lecrture_refuse_u));
                }
            }

            @Override
            public void downWheat(UserBean userBean, boolean isSelf) {
                // Only the own user's removal is handled: role 2, the user removed from the live
                // proxy, the hand button back to state 1 and white board editing off; isSelf picks
                // which of the two toasts appears.
                if (CommonAppConfig.isSelf(userBean)) {
                    mLiveViewProxy.changeRole(2);
                    mLiveViewProxy.removeWheatUser(userBean);
                    mBtnTeachHand.setChecked(1);
                    if (mWhiteBroadViewProxy != null) {
                        mWhiteBroadViewProxy.canEditBoard(false);
                    }
                    if (isSelf) {
                        ToastUtil.show(getString(R.string.disconnect_u));
                    } else {
                        ToastUtil.show(getString(R.string.lecturer_disconnect_u));
                    }
                }
            }

        });
    }
    /*
     * 加入视频网关流
     * */

    private void joinSdkChannle() {
        if (mLiveViewProxy != null) {
            // Joins the video room by the bean's stream; parseMessage has already called initSdk
            // on this proxy.
            mLiveViewProxy.joinRoom(mLiveBean.getStream());
        }
    }

   /*roomMannger 房间管理类
   * 1.监听此社教是否被踢出命令
   * 2.全员禁言
   * 3.个人禁言
   * */

    private void initRoomMannger() {
        if (mBaseSocketMessageLisner != null) {
            mBaseSocketMessageLisner.addRoomManngerListner(new RoomManngerListner() {

                @Override
                public void forbiddenUser(String uid, boolean isForbidden) {
                    // Individual mute changes are ignored while the whole room is muted, so the
                    // room-wide hint and disabled input stay until forbiddenAllUser lifts the room
                    // mute.
                    if (mTeachRoomChatViewProxy == null || mTeachingSocketProxy == null) {
                        return;
                    }
                    boolean isAllForbidden = mTeachingSocketProxy.getRoomMannger().isShutUpAll();
                    if (isAllForbidden) {
                        return;
                    }
                    if (isForbidden) {
                        mTeachRoomChatViewProxy.setHint(getString(R.string.shut_up_self));
                    } else {
                        mTeachRoomChatViewProxy.setHint(getString(R.string.im_send_msg));
                    }
                    mTeachRoomChatViewProxy.setInputEnble(!isForbidden);

                }

                @Override
                public void kickUser(String uid) {
                    // Kick messages carry a uid, and only a match with the own uid closes the
                    // screen.
                    if (StringUtil.equals(uid, CommonAppConfig.getUid())) {
                        ToastUtil.show(getString(R.string.kick_u));
                        finish();
                    }
                }

                @Override
                public void forbiddenAllUser(boolean is) {
                    if (mTeachRoomChatViewProxy == null || mTeachingSocketProxy == null) {
                        return;
                    }
                    RoomMannger roomMannger = mTeachingSocketProxy.getRoomMannger();
                    // Lifting the room mute re-enables input only when the user has no personal
                    // mute; otherwise only the hint changes and the input is left as it was.
                    if (is) {
                        mTeachRoomChatViewProxy.setHint(getString(R.string.all_shut_up));
                        mTeachRoomChatViewProxy.setInputEnble(!is);
                    } else {
                        if (roomMannger.isShutSelf()) {
                            mTeachRoomChatViewProxy.setHint(getString(R.string.shut_up_self));
                        } else {
                            mTeachRoomChatViewProxy.setHint(getString(R.string.im_send_msg));
                            mTeachRoomChatViewProxy.setInputEnble(!is);
                        }
                    }
                }
            });
        }
    }

    private void parseMessage() {
        // The expand parameter is a JSON payload with the white board room credentials, the sound
        // SDK app id and two mute flags; the three strings pass through StringUtil.decryptUrl.
        String expandParm = mLiveBean.getExpandParm();
        try {
            JSONObject jsonObject = JSONObject.parseObject(expandParm);
            String uuid = StringUtil.decryptUrl(jsonObject.getString("uuid"));
            String token = StringUtil.decryptUrl(jsonObject.getString("roomtoken"));
            String soundAppId = StringUtil.decryptUrl(jsonObject.getString("sound_appid"));
            // getIntValue gives 0 for a missing key, so only an explicit 1 turns a mute on.
            int shutUpme = jsonObject.getIntValue("shutup_me");
            int shutUpRoom = jsonObject.getIntValue("shutup_room");
            mWhiteBroadViewProxy.joinRoom(uuid, token);
            mLiveViewProxy.initSdk(soundAppId);
            // These flags seed the RoomMannger state that the chat hint logic reads later.
            RoomMannger roomMannger = mTeachingSocketProxy.getRoomMannger();
            roomMannger.setShutSelf(shutUpme == 1);
            roomMannger.setShutUpAll(shutUpRoom == 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /*
     * 共享屏幕画面按宽高比适配父布局
     * */

    public FrameLayout.LayoutParams getSurfaceParm(ViewGroup parentView, int viewWidth, int viewHeigth) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(0, 0);
        double parentWidth = parentView.getWidth() - parentView.getPaddingLeft() - parentView.getPaddingRight();
        double parentHeight = parentView.getHeight() - parentView.getPaddingTop() - parentView.getPaddingBottom();
        // Each ratio compares the frame with the parent's padded inner size, and the side with the
        // larger ratio fills the parent while the other side is divided by that ratio, keeping the
        // aspect ratio.
        double widthRatio = viewWidth / parentWidth;
        double heightRatio = viewHeigth / parentHeight;
        // Example: a 1000x500 parent with no padding and a 1920x1080 frame give ratios 1.92 and
        // 2.16, so the height fills and the width becomes (int)(1920/2.16)=888, centred.
        if (widthRatio > heightRatio) {
            params.width = FrameLayout.LayoutParams.MATCH_PARENT;
            params.height = (int) (viewHeigth / widthRatio);
            params.gravity = Gravity.CENTER;
        } else if (heightRatio > widthRatio) {
            params.height = FrameLayout.LayoutParams.MATCH_PARENT;
            params.width = (int) (viewWidth / heightRatio);
            params.gravity = Gravity.CENTER;
        } else {
            // Equal ratios make both sides fill the parent; this also covers a zero-sized parent
            // with a positive frame, because both ratios are then infinite.
            params.width = FrameLayout.LayoutParams.MATCH_PARENT;
            params.height = FrameLayout.LayoutParams.MATCH_PARENT;
        }
        return params;
    }

    private void initLiveView() {
        mLiveViewProxy = new LiveViewProxy();
        // Opening a shared screen shows the cover and adds the SurfaceView to the white board
        // container; closing only hides the cover.
        mLiveViewProxy.setOnSharedScreenListner(new LiveViewProxy.OnSharedScreenListner() {
            @Override
            public void isOpenScreen(SurfaceView surfaceView, int width, int height) {
                L.e("isOpenScreen==" + width + "height==" + height);
                if (mVConver != null) {
                    mVConver.setVisibility(View.VISIBLE);
                }
                mVpWhiteBroad.addView(surfaceView, getSurfaceParm(mVpWhiteBroad, width, height));
            }

            @Override
            public void isCloseScreen() {
                if (mVConver != null) {
                    mVConver.setVisibility(View.INVISIBLE);
                }
            }
        });
        getViewProxyMannger().addViewProxy(mVpLiveContainer, mLiveViewProxy, mLiveViewProxy.getDefaultTag());
    }

    private void initWhiteBroadView() {
        mWhiteBroadViewProxy = new WhiteBroadViewProxy();
        mWhiteBroadViewProxy.setAddPosition(0);
        getViewProxyMannger().addViewProxy(mVpWhiteBroad, mWhiteBroadViewProxy, mWhiteBroadViewProxy.getDefaultTag());
        // The white board proxy also listens for socket messages, which is why initModel has to
        // run before this method.
        mBaseSocketMessageLisner.addWhiteBroadListner(mWhiteBroadViewProxy);
    }

    private void initModel() {
        mLiveTeachingModel = ViewModelProviders.of(this).get(LiveTeachingModel.class);
        mLiveTeachingModel.setLiveBean(mLiveBean);
        mBaseSocketMessageLisner = new TeachingSocketMessageLisnerImpl();
        // Connects at once, using the chat server address and the parsed live info; the model is
        // given the same proxy.
        mTeachingSocketProxy = new TeachingSocketProxy(mLiveBean.getChatserver(), mBaseSocketMessageLisner, mLiveBean.parseLiveInfo());
        mTeachingSocketProxy.connect();
        mLiveTeachingModel.setSocketProxy(mTeachingSocketProxy);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_teaching;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick(R.id.btn_teaching_exit)
    public void clickExit() {
        // Exit asks for confirmation, and confirming calls finish, which releases the socket.
        DialogUitl.showSimpleDialog(this, getString(R.string.should_exit_the_live_room), new DialogUitl.SimpleCallback() {
            @Override
            public void onConfirmClick(Dialog dialog, String content) {
                finish();
            }
        });
    }

    @OnClick(R.id.v_conver)
    public void click() {

    }

    @OnClick(R.id.btn_teaching_hand)
    public void clickHand() {
        if (mTeachingSocketProxy == null) {
            return;
        }
        // The button state drives the action: state 1 sends applyUpWheat and moves to 2 only if
        // the callback reports success; state 2 cancels the request and returns to 1 at once;
        // state 3 asks to leave through the socket and waits for downWheat to reset the button.
        int currentCheck = mBtnTeachHand.getCheck();
        SimpleWheatMannger wheatMannger = mTeachingSocketProxy.getSimpleWheatMannger();
        if (currentCheck == 1) {
            wheatMannger.applyUpWheat(mLiveBean.getLiveUid(), mLiveBean.getStream(), this, new SuccessListner() {
                @Override
                public void success(boolean isSuccess) {
                    if (isSuccess) {
                        mBtnTeachHand.setChecked(2);
                    }
                }
            });
        } else if (currentCheck == 2) {
            wheatMannger.cancleApplyUpWheat(mLiveBean.getLiveUid(), mLiveBean.getStream(), null);
            mBtnTeachHand.setChecked(1);
            ToastUtil.show(getString(R.string.ask_up_cancle));
        } else if (currentCheck == 3) {
                wheatMannger.sendSocketSelfDownWheat();
        }
    }

    @OnClick(R.id.btn_teaching_courseware)
    public void clickCourseware() {
        showViewProxyDialog(new LiveCoursewareViewProxy());
    }

    @OnClick(R.id.btn_teaching_student)
    public void clickStudent() {
        showViewProxyDialog(new LiveStudentViewProxy());
    }

    @OnClick(R.id.btn_teaching_homework)
    public void clickHomework() {
        showViewProxyDialog(new ClassTestPageListViewProxy());
        if (mVHomeworkTip != null) {
            mVHomeworkTip.setVisibility(View.INVISIBLE);
        }
    }

    private DialogFragment showViewProxyCenterProxyDialog(BaseViewProxy baseViewProxy) {
        ContainerCenterDialogFragment centerDialogFragment = new ContainerCenterDialogFragment();
        centerDialogFragment.setViewProxy(baseViewProxy, getViewProxyMannger());
        // The tag is built from the fragment's hashCode, giving each shown dialog a per-instance
        // tag.
        centerDialogFragment.show(getSupportFragmentManager(), "" + centerDialogFragment.hashCode());
        return centerDialogFragment;
    }

    /**
     * Right-side container dialog; isTranparent is passed straight to setTransparent.
     */
    private DialogFragment showViewProxyDialog(BaseViewProxy baseViewProxy, boolean isTranparent) {
        ContainerRightDialogFragment viewProxyDialogFragment = new ContainerRightDialogFragment();
        viewProxyDialogFragment.setViewProxy(baseViewProxy, getViewProxyMannger());
        viewProxyDialogFragment.setTransparent(isTranparent);
        viewProxyDialogFragment.show(getSupportFragmentManager(), "" + viewProxyDialogFragment.hashCode());
        return viewProxyDialogFragment;
    }

    private void showViewProxyDialog(BaseViewProxy baseViewProxy) {
        showViewProxyDialog(baseViewProxy, false);
    }

    public static void forward(Context context, LiveBean liveBean) {
        // Entry point that stores the LiveBean under "data", the key init reads.
        Intent intent = new Intent(context, LiveTeachingActivity.class);
        intent.putExtra("data", liveBean);
        context.startActivity(intent);
    }

    @Override
    public void finish() {
        // Releasing here covers each path that closes this screen (exit, kick, end of live) and
        // the missing-bean case, where the proxy is still null.
        super.finish();
        if (mTeachingSocketProxy != null) {
            mTeachingSocketProxy.release();
        }
    }

    @OnClick(R.id.btn_teaching_chat)
    public void clickChat() {
        // ClickUtil.canClick filters rapid repeated taps before any dialog is built.
        if (!ClickUtil.canClick()) {
            return;
        }
        initChatRoomView();
        showViewProxyDialog(mTeachRoomChatViewProxy, false);
    }

    private void initChatRoomView() {
        // The chat proxy is made lazily and clears this field in onDestroy, so a closed dialog
        // leaves no proxy and the next tap builds a new one; the chat and mute callbacks
        // null-check it for this reason.
        if (mTeachRoomChatViewProxy == null) {
            mTeachRoomChatViewProxy = new TeachRoomChatViewProxy() {
                @Override
                public void onDestroy() {
                    super.onDestroy();
                    mTeachRoomChatViewProxy = null;
                }
            };
        }
        // Seeds the new proxy with a default message that reflects the current mute state, with
        // the room-wide mute taking priority over the personal one.
        if (mTeachingSocketProxy != null) {
            RoomMannger roomMannger = mTeachingSocketProxy.getRoomMannger();
            boolean shutSelf = roomMannger.isShutSelf();
            if (roomMannger.isShutUpAll()) {
                mTeachRoomChatViewProxy.putDefaultMessage(getString(R.string.all_shut_up), false);
            } else {
                if (shutSelf) {
                    mTeachRoomChatViewProxy.putDefaultMessage(getString(R.string.shut_up_self), false);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {

    }
}
