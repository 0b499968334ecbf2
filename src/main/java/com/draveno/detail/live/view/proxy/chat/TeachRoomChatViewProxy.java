/*
 * Shows the chat panel of a teaching room: a message list seeded from the activity's shared
 * LiveTeachingModel, plus input and face buttons that open a bottom dialog hosting a
 * ChatInputBoxViewProxy. Text and voice typed there come back through the ActionListner callbacks,
 * are built into LiveChatBean objects, posted through LiveAPI.sendLiveChat, and once the server
 * answers with an id are pushed over the socket's ChatMannger. Voice messages are first uploaded
 * through an UploadStrategy while a loading dialog is shown. putDefaultMessage has to run before
 * initView for its hint and enabled flag to take effect at start; addChat inserts messages
 * supplied by callers.
 */
package com.draveno.detail.live.view.proxy.chat;

import android.app.Dialog;
import android.arch.lifecycle.ViewModelProviders;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.draveno.common.CommonAppConfig;
import com.draveno.common.dialog.AbsDialogFragment;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.upload.UploadBean;
import com.draveno.common.upload.UploadCallback;
import com.draveno.common.upload.UploadQnImpl;
import com.draveno.common.upload.UploadStrategy;
import com.draveno.common.utils.ClickUtil;
import com.draveno.common.utils.DialogUitl;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.detail.R;
import com.draveno.detail.R2;
import com.draveno.detail.live.api.LiveAPI;
import com.draveno.detail.live.bean.LiveChatBean;
import com.draveno.detail.live.business.socket.base.mannger.ChatMannger;
import com.draveno.detail.live.business.socket.teaching.TeachingSocketProxy;
import com.draveno.detail.live.model.LiveTeachingModel;
import com.draveno.detail.live.view.dialog.ContainerBottmoDialogFragment;
import com.draveno.inside.bean.LiveBean;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TeachRoomChatViewProxy extends RxViewProxy implements ChatInputBoxViewProxy.ActionListner {

    @Override
    public int getLayoutId() {
        return R.layout.view_teach_room;
    }

    @BindView(R2.id.container)
    FrameLayout mContainer;
    @BindView(R2.id.btn_input)
    TextView mBtnInput;
    @BindView(R2.id.btn_face)
    ImageView mBtnFace;
    private LiveBean mLiveBean;
    private ChatMannger mChatMannger;
    private List<LiveChatBean> mLiveChatBeanList;
    /**
     * Child list proxy attached inside mContainer; addChat and readyAction check it for null.
     */
    private LiveChatListViewProxy mLiveChatListViewProxy;

    @Override
    protected void initView(ViewGroup parentView) {
        super.initView(parentView);
        // Created before initModelData, which calls addAll on it.
        mLiveChatBeanList = new ArrayList<>();
        initModelData();
        // getData emits the one seeded list instance, so the child proxy displays whatever history
        // initModelData copied in.
        mLiveChatListViewProxy = new LiveChatListViewProxy() {

            @Override
            public Observable<List<LiveChatBean>> getData() {
                return Observable.just(mLiveChatBeanList);
            }
        };
        mLiveChatListViewProxy.setModelClass(LiveTeachingModel.class);
        // Load-more is off; the list shows only what getData emits plus later inserts.
        mLiveChatListViewProxy.setNeedLoadMore(false);
        getViewProxyChildMannger().addViewProxy(mContainer, mLiveChatListViewProxy, mLiveChatListViewProxy.getDefaultTag());
        // Data is loaded only after the proxy has been attached to mContainer.
        mLiveChatListViewProxy.initData();

        // A null hint falls back to the talk_some string resource.
        String hint = (String) getArgMap().get("hint");
        if (hint != null) {
            mBtnInput.setHint(hint);
        }else{
            mBtnInput.setHint(R.string.talk_some);
        }
        // putDefaultMessage stores the flag as an autoboxed Boolean.
        Object isEable = getArgMap().get("isEable");
        // With no stored flag, the buttons keep their layout state.
        if (isEable instanceof Boolean) {
            setInputEnble((Boolean) isEable);
        }
    }

    /**
     * Only stores values in the arg map for initView to read; calling it after initView changes
     * nothing on screen, so use setHint or setInputEnble for that.
     */
    public void putDefaultMessage(String hint, boolean isEable) {
        getArgMap().put("hint", hint);
        getArgMap().put("isEable", isEable);
    }

    /**
     * Reads the ViewModel scoped to the activity, so it shares the live bean, socket proxy and
     * chat history with other views there. When the socket proxy is null, mChatMannger stays null
     * and sent messages reach the API but are not pushed over the socket.
     */
    private void initModelData() {
        LiveTeachingModel liveTeachingModel = ViewModelProviders.of(getActivity()).get(LiveTeachingModel.class);
        if (liveTeachingModel != null) {
            mLiveBean = liveTeachingModel.getLiveBean();
            TeachingSocketProxy socketProxy = liveTeachingModel.getSocketProxy();
            if (socketProxy != null) {
                mChatMannger = socketProxy.getChatMannger();
            }
            List<LiveChatBean> liveChatBeanList = liveTeachingModel.getLiveChatBeanList();
            if (liveChatBeanList != null) {
                mLiveChatBeanList.addAll(liveChatBeanList);
            }
        }
    }

    /**
     * Non-null only between initInputDialog and the dialog's close callback.
     */
    private ContainerBottmoDialogFragment mContainerDialog;

    /**
     * A new dialog and input proxy are built on every open.
     */
    private void showChatInputDialog(boolean isShowFace) {
        initInputDialog(isShowFace);
        mContainerDialog.show(getActivity().getSupportFragmentManager());
    }

    private void initInputDialog(boolean showFaceIcon) {
        ChatInputBoxViewProxy inputBoxViewProxy = new ChatInputBoxViewProxy();
        inputBoxViewProxy.setShowQuestion(false);
        inputBoxViewProxy.setShowRecord(false);
        inputBoxViewProxy.setShouldKeyBoardHeightChanged(false);
        // The face button passes true here and the input button passes false.
        inputBoxViewProxy.setOpenDefaultWindow(true, showFaceIcon);
        inputBoxViewProxy.setActionListner(this);
        mContainerDialog = new ContainerBottmoDialogFragment();
        // Clearing the reference on close keeps setInputEnble and sendText from dismissing a
        // dialog that is already gone.
        mContainerDialog.setDissMissLisnter(new AbsDialogFragment.DissMissLisnter() {
            @Override
            public void close() {
                mContainerDialog = null;
            }
        });
        mContainerDialog.setViewProxy(inputBoxViewProxy, getViewProxyChildMannger());
    }

    @OnClick(R2.id.btn_face)
    public void openFace() {
        // When ClickUtil.canClick() returns false the tap is ignored and no dialog opens.
        if (ClickUtil.canClick()) {
            showChatInputDialog(true);
        }
    }

    @OnClick(R2.id.btn_input)
    public void openInput() {
        if (ClickUtil.canClick()) {
            showChatInputDialog(false);
        }
    }

    public void setHint(String hint) {

        mBtnInput.setHint(hint);
    }

    /**
     * Disabling also closes an open input dialog; enabling does not reopen it.
     */
    public void setInputEnble(boolean isEable) {
        mBtnInput.setEnabled(isEable);
        mBtnFace.setEnabled(isEable);
        if (mContainerDialog != null && !isEable) {
            mContainerDialog.dismiss();
        }
    }


    /**
     * The dialog is dismissed right after the request is started, without waiting for the server
     * reply.
     */
    @Override
    public void sendText(String text, boolean sendAble) {
        LiveChatBean liveChatBean = initTextMessage(text, sendAble);
        sendLiveChat(liveChatBean);
        if (mContainerDialog != null) {
            mContainerDialog.dismiss();
        }
    }


    /**
     * Type 0 marks a text message; status is 1 when sendAble is true and 0 otherwise.
     */
    private LiveChatBean initTextMessage(String content, boolean sendAble) {
        LiveChatBean liveChatBean = new LiveChatBean();
        liveChatBean.setType(0);
        liveChatBean.setContent(content);
        liveChatBean.setSelf(true);
        liveChatBean.load(CommonAppConfig.getUserBean());
        liveChatBean.load(mLiveBean);
        liveChatBean.setStatus(sendAble ? 1 : 0);
        return liveChatBean;
    }

    /**
     * Unlike sendText, the input dialog is left open here; the message is sent only after the
     * upload succeeds.
     */
    @Override
    public void sendVoice(File audioFile, long length, boolean sendAble) {
        LiveChatBean liveChatBean = initVoiceMessage(audioFile, length, sendAble);
        uploadVoice(liveChatBean);
    }

    /**
     * The upload strategy is created on first use and reused for later voice messages.
     */
    private void uploadVoice(final LiveChatBean liveChatBean) {
        if (mUploadStrategy == null) {
            mUploadStrategy = new UploadQnImpl(getActivity());
        }
        showLoadingDialog();
        final List<UploadBean> uploadBeanList = new ArrayList<>(1);
        uploadBeanList.add(new UploadBean(liveChatBean.getFile()));
        mUploadStrategy.upload(uploadBeanList, false, new UploadCallback() {
            @Override
            public void onFinish(List<UploadBean> uploadList, boolean success) {
                // The loading dialog closes on both outcomes; on failure the message is never
                // sent.
                dismissLoadingDialog();
                if (success) {
                    // Reads the remote name from the list built above, the same instance handed to
                    // upload, rather than from uploadList.
                    String remoteFileName = uploadBeanList.get(0).getRemoteFileName();
                    liveChatBean.setUrl(remoteFileName);
                    sendLiveChat(liveChatBean);
                }
            }
        });
    }

    private UploadStrategy mUploadStrategy;

    private Dialog mLoadingDialog;

    /**
     * The reference is cleared only when the dialog was showing.
     */
    private void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    /**
     * A second call while a dialog exists shows nothing new.
     */
    private void showLoadingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = DialogUitl.loadingDialog(getActivity(), getActivity().getString(R.string.up_load));
            mLoadingDialog.show();
        }
    }


    private LiveChatBean initVoiceMessage(File audioFile, long length, boolean sendAble) {
        LiveChatBean liveChatBean = new LiveChatBean();
        liveChatBean.setType(1);
        // Integer division truncates: a length of 3500 is stored as 3, and anything under 1000 as
        // 0.
        liveChatBean.setVoiceLength(length / 1000);
        liveChatBean.setSelf(true);
        liveChatBean.setFile(audioFile);
        liveChatBean.load(CommonAppConfig.getUserBean());
        liveChatBean.load(mLiveBean);
        liveChatBean.setStatus(sendAble ? 1 : 0);
        return liveChatBean;
    }

    /**
     * The local File is cleared before posting; voice messages already carry the uploaded name as
     * their url.
     */
    private void sendLiveChat(final LiveChatBean liveChatBean) {
        liveChatBean.setFile(null);
        // bindToLifecycle stops delivery to the observer once this proxy's lifecycle ends.
        LiveAPI.sendLiveChat(liveChatBean)
                .compose(bindToLifecycle())
                .subscribe(new DefaultObserver<LiveChatBean>() {

                    @Override
                    public void onNext(LiveChatBean bean) {
                        // Only the server id is copied onto the local bean, which is then pushed
                        // over the socket with that id.
                        liveChatBean.setId(bean.getId());
                        if (mChatMannger != null) {
                            mChatMannger.sendMessage(liveChatBean);
                        }
                    }
                });
    }

    /**
     * Besides the loading dialog, releases the cached voice icon drawables of both sides.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissLoadingDialog();
        ResourceUtil.clearDrawable(R.mipmap.icon_voice_left_1, R.mipmap.icon_voice_left_2, R.mipmap.icon_voice_left_3,
                R.mipmap.icon_voice_right_1, R.mipmap.icon_voice_right_2, R.mipmap.icon_voice_right_3);
    }

    /**
     * Callback from the input box: scrolls the list to its last message.
     */
    @Override
    public void readyAction() {
        if (mLiveChatListViewProxy != null) {
            mLiveChatListViewProxy.scrollLastPostion();
        }
    }

    /**
     * Null beans are ignored; each inserted bean gets the current room's live uid when mLiveBean
     * is known.
     */
    public void addChat(LiveChatBean liveChatBean) {
        if (liveChatBean == null) return;
        if (mLiveBean != null) {
            liveChatBean.setLiveUid(mLiveBean.getLiveUid());
        }
        if (mLiveChatListViewProxy != null) {
            mLiveChatListViewProxy.insert(liveChatBean, false);
        }
    }
}
