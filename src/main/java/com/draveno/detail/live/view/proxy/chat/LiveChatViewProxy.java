/*
 * Hosts the live chat: a ViewPager of three LiveChatListViewProxy tabs (lecturer, discussion,
 * question) with a tab indicator, plus a ChatInputBoxViewProxy that sends messages back through
 * the ActionListner callbacks. Text goes from sendText through initTextMessage to sendLiveChat.
 * Voice goes from sendVoice through initVoiceMessage to uploadVoice, and reaches sendLiveChat only
 * after the upload succeeds. When LiveAPI.sendLiveChat succeeds, the input is cleared, the
 * server's id and URL are copied into the message, and the message is handed to the ChatMannger
 * when one exists. Incoming socket messages arrive at onChat, which sorts them into the tabs. The
 * activity-scoped LiveModel supplies the LiveBean and the ChatMannger.
 */
package com.draveno.detail.live.view.proxy.chat;

import android.app.Dialog;
import android.arch.lifecycle.ViewModelProviders;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.draveno.common.CommonAppConfig;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.common.proxy.ViewProxyPageAdapter;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.upload.UploadBean;
import com.draveno.common.upload.UploadCallback;
import com.draveno.common.upload.UploadQnImpl;
import com.draveno.common.upload.UploadStrategy;
import com.draveno.common.utils.DialogUitl;
import com.draveno.common.utils.ListUtil;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.detail.R;
import com.draveno.detail.live.api.LiveAPI;
import com.draveno.detail.live.bean.LiveChatBean;
import com.draveno.detail.live.business.socket.base.callback.ChatMessageListner;
import com.draveno.detail.live.business.socket.base.mannger.ChatMannger;
import com.draveno.detail.live.model.AbsLiveModel;
import com.draveno.detail.live.model.LiveModel;
import com.draveno.inside.adapter.GreenNavigatorAdapter;
import com.draveno.inside.bean.LiveBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class LiveChatViewProxy extends RxViewProxy implements ViewPager.OnPageChangeListener, ChatInputBoxViewProxy.ActionListner, ChatMessageListner, View.OnClickListener {
    private ChatInputBoxViewProxy mChatInputBoxViewProxy;
    private ViewGroup mContainer;
    private MagicIndicator mIndicator;
    private ViewPager mViewPager;
    private ViewGroup mVpBottom;
    /**
     * Updated only in onPageSelected, so it stays 0 until the user changes page.
     */
    private int mCurrentPageIndex;
    private UploadStrategy mUploadStrategy;
    /**
     * Non-null from showLoadingDialog until dismissLoadingDialog closes it.
     */
    private Dialog mLoadingDialog;
    private List<LiveChatListViewProxy> mListViewProxyList;
    private LiveChatListViewProxy mTeacherViewProxy;
    private LiveChatListViewProxy mDiscussViewProxy;
    private LiveChatListViewProxy mQuestionViewProxy;
    private LiveBean mLiveBean;
    private ChatMannger mChatMannger;
    private AbsLiveModel mLiveModel;
    private View mPlaceholder;

    @Override
    public int getLayoutId() {
        return R.layout.view_live_chat;
    }

    @Override
    protected void initView(ViewGroup contentView) {
        super.initView(contentView);
        mLiveModel = ViewModelProviders.of(getActivity()).get(LiveModel.class);
        mLiveBean = mLiveModel.getLiveBean();
        // Null when the model has no socket proxy; both the send path and the setup depend on this
        // check.
        mChatMannger = mLiveModel.getSocketProxy() != null ? mLiveModel.getSocketProxy().getChatMannger() : null;
        mContainer = findViewById(R.id.container);
        mIndicator = findViewById(R.id.indicator);
        mViewPager = findViewById(R.id.viewPager);
        mVpBottom = findViewById(R.id.vp_bottom);
        mPlaceholder = findViewById(R.id.placeholder);
        mPlaceholder.setOnClickListener(this);

        mChatInputBoxViewProxy = new ChatInputBoxViewProxy();
        mChatInputBoxViewProxy.setAddPosition(0);
        mChatInputBoxViewProxy.setActionListner(this);
        getViewProxyChildMannger().addViewProxy(mVpBottom, mChatInputBoxViewProxy, mChatInputBoxViewProxy.getDefaultTag());

        mListViewProxyList = new ArrayList<>();
        mTeacherViewProxy = new LiveChatListViewProxy();
        // Only the lecturer tab gets the live guide as a header notice, and it must be set before
        // that tab's initView reads it.
        if (mLiveBean != null) {
            mTeacherViewProxy.setNotice(mLiveBean.getLiveGuide());
        }
        mDiscussViewProxy = new LiveChatListViewProxy();
        mQuestionViewProxy = new LiveChatListViewProxy();
        // Type and model class are set before the tabs reach the page adapter, because
        // LiveChatListViewProxy reads both in its initView.
        mTeacherViewProxy.setType(LiveChatListViewProxy.LECTURE);
        mTeacherViewProxy.setModelClass(LiveModel.class);
        mDiscussViewProxy.setType(LiveChatListViewProxy.ALL);
        mDiscussViewProxy.setModelClass(LiveModel.class);
        mQuestionViewProxy.setType(LiveChatListViewProxy.ANSWER);
        mQuestionViewProxy.setModelClass(LiveModel.class);
        // One listener is shared by all three tabs: a touch-down on any list closes an open face
        // panel, and returning false lets the touch keep reaching the list.
        View.OnTouchListener onTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    if (mChatInputBoxViewProxy != null && mChatInputBoxViewProxy.isFaceShowing()) {//关闭表情
                        mChatInputBoxViewProxy.hideFace();
                    }
                }
                return false;
            }
        };
        mTeacherViewProxy.setOnTouchListener(onTouchListener);
        mDiscussViewProxy.setOnTouchListener(onTouchListener);
        mQuestionViewProxy.setOnTouchListener(onTouchListener);
        // The order of adding sets the page indices, 0 lecturer, 1 discussion and 2 question,
        // which must match titleArray and the index checks in onPageSelected and scrollViewPager.
        mListViewProxyList.add(mTeacherViewProxy);
        mListViewProxyList.add(mDiscussViewProxy);
        mListViewProxyList.add(mQuestionViewProxy);

        // A limit equal to the page count keeps all three pages alive, so inserts into tabs that
        // are not showing still reach built views.
        mViewPager.setOffscreenPageLimit(mListViewProxyList.size());

        String[] titleArray = new String[]{
                getString(R.string.lecturer_area)
                , getString(R.string.diqscussion_area)
                , getString(R.string.question_area)};
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new GreenNavigatorAdapter(titleArray, getActivity(), mViewPager));
        mIndicator.setNavigator(commonNavigator);
        // Keeps the indicator's selection and scroll position in step with the pager.
        ViewPagerHelper.bind(mIndicator, mViewPager);

        ViewProxyPageAdapter viewProxyPageAdapter = new ViewProxyPageAdapter(getViewProxyChildMannger(), mListViewProxyList);
        viewProxyPageAdapter.attachViewPager(mViewPager);

        mViewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentPageIndex = position;
        LiveChatListViewProxy viewProxy = mListViewProxyList.get(mCurrentPageIndex);
        // stopPlay on any tab stops the shared activity-scoped player, so switching pages ends any
        // voice playback.
        viewProxy.stopPlay();
        // The question tab (index 2) hides the input box; every other page shows it again.
        if (position == 2) {
            getViewProxyChildMannger().hide(mChatInputBoxViewProxy);
        } else {
            getViewProxyChildMannger().show(mContainer, mChatInputBoxViewProxy, mChatInputBoxViewProxy.getDefaultTag());
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @Override
    public void sendText(String text, boolean needCheck) {
        LiveChatBean message = initTextMessage(text, needCheck);
        sendLiveChat(message);
    }

    private LiveChatBean initTextMessage(String text, boolean needCheck) {
        LiveChatBean liveChatBean = new LiveChatBean();
        // Type 0 marks text; voice messages use 1, which is the type LiveChatListViewProxy checks
        // for playback.
        liveChatBean.setType(0);
        liveChatBean.setContent(text);
        liveChatBean.setSelf(true);
        liveChatBean.load(CommonAppConfig.getUserBean());
        liveChatBean.load(mLiveBean);
        // needCheck maps to status 1, one of the statuses onChat routes to the question tab;
        // otherwise the status is 0.
        liveChatBean.setStatus(needCheck ? 1 : 0);
        return liveChatBean;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes any open upload dialog and releases the cached frames of the voice animation
        // icons.
        dismissLoadingDialog();
        ResourceUtil.clearDrawable(R.mipmap.icon_voice_left_1, R.mipmap.icon_voice_left_2, R.mipmap.icon_voice_left_3,
            R.mipmap.icon_voice_right_1, R.mipmap.icon_voice_right_2, R.mipmap.icon_voice_right_3);
    }

    @Override
    public void sendVoice(File file, long soundDisplayTime, boolean needCheck) {
        LiveChatBean liveChatBean = initVoiceMessage(file, soundDisplayTime, needCheck);
        uploadVoice(liveChatBean);
    }

    private void uploadVoice(final LiveChatBean liveChatBean) {
        if (mUploadStrategy == null) {
            // Created on the first voice upload and reused afterwards.
            mUploadStrategy = new UploadQnImpl(getActivity());
        }
        showLoadingDialog();
        // The remote name is read back from this same single-element list's UploadBean after the
        // upload, not from dataList.
        final List<UploadBean> uploadBeanList = new ArrayList<>(1);
        uploadBeanList.add(new UploadBean(liveChatBean.getFile()));
        mUploadStrategy.upload(uploadBeanList, false, new UploadCallback() {
            @Override
            public void onFinish(List<UploadBean> dataList, boolean success) {
                dismissLoadingDialog();
                // On failure the dialog closes and nothing is sent or shown.
                if (success) {
                    UploadBean uploadBean = uploadBeanList.get(0);
                    String remotePath = uploadBean.getRemoteFileName();
                    liveChatBean.setUrl(remotePath);
                    sendLiveChat(liveChatBean);
                }
            }
        });
    }

    private void dismissLoadingDialog() {
        // After dismissal the field is nulled, so the next showLoadingDialog builds a fresh
        // dialog.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    private void showLoadingDialog() {
        // If a dialog already exists, no second one is shown, so overlapping uploads share one
        // dialog and the first to finish closes it.
        if (mLoadingDialog == null) {
            mLoadingDialog = DialogUitl.loadingDialog(getActivity(), getActivity().getString(R.string.up_load));
            mLoadingDialog.show();
        }
    }

    private LiveChatBean initVoiceMessage(File file, long soundDisplayTime, boolean needCheck) {
        LiveChatBean liveChatBean = new LiveChatBean();
        liveChatBean.setType(1);
        // Milliseconds become whole seconds by integer division: 4500 ms gives 4.
        liveChatBean.setVoiceLength(soundDisplayTime / 1000);
        liveChatBean.setSelf(true);
        liveChatBean.setFile(file);
        liveChatBean.load(CommonAppConfig.getUserBean());
        liveChatBean.load(mLiveBean);
        liveChatBean.setStatus(needCheck ? 1 : 0);
        return liveChatBean;
    }

    private void scrollViewPager(int position) {
        // Switches pages unless the current page is 1; after a send it is called with 1, so
        // sending from the lecturer tab moves the user to the discussion tab.
        if (mViewPager != null && mCurrentPageIndex != 1) {
            mViewPager.setCurrentItem(position);
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void readyAction() {
        // Uses a checked lookup, with a null check, instead of indexing the list directly.
        LiveChatListViewProxy viewProxy = ListUtil.safeGetData(mListViewProxyList, mCurrentPageIndex);
        if (viewProxy != null) {
            viewProxy.scrollLastPostion();
        }
    }

    private void sendLiveChat(final LiveChatBean liveChatBean) {
        // The local file is dropped before the request; for voice, the uploaded URL set earlier
        // carries the audio instead.
        liveChatBean.setFile(null);

        LiveAPI.sendLiveChat(liveChatBean).compose(this.<LiveChatBean>bindToLifecycle()).subscribe(new DefaultObserver<LiveChatBean>() {
            @Override
            public void onNext(LiveChatBean bean) {
                // This method inserts nothing into the lists itself; it clears the input, moves to
                // the discussion tab, copies the server id and URL, and passes the message on.
                mChatInputBoxViewProxy.clear();
                scrollViewPager(1);
                liveChatBean.setId(bean.getId());
                liveChatBean.setUrl(bean.getUrl());
                if (mChatMannger != null) {
                    mChatMannger.sendMessage(liveChatBean);
                }
            }
        });
    }

    public ChatInputBoxViewProxy getChatInputBoxViewProxy() {
        return mChatInputBoxViewProxy;
    }

    @Override
    public void onChat(LiveChatBean chatBean) {
        // A message can land in up to three tabs: every message goes to discussion, a teacher's
        // message also goes to lecturer, and status 1 or 2 also goes to question; each insert
        // skips messages already present.
        if (chatBean == null) {
            return;
        }
        if (mDiscussViewProxy != null) {
            mDiscussViewProxy.insert(chatBean);
        }
        if (chatBean.isTeacher()) {
            mTeacherViewProxy.insert(chatBean);
        }
        int status = chatBean.getStatus();
        if (status == 1 || status == 2) {//提问状态
            mQuestionViewProxy.insert(chatBean);
        }
    }

    public void setHint(String content) {
        if (mChatInputBoxViewProxy != null) {
            mChatInputBoxViewProxy.setHint(content);
        }
    }
    public void setInputEnble(boolean enable) {
        // Disabling shows the placeholder over the input area and hides the input box's panels;
        // enabling only hides the placeholder. Editability follows the flag in both cases, and
        // this needs initView to have run.
        if (!enable) {//不可用
            mPlaceholder.setVisibility(View.VISIBLE);
            if (mChatInputBoxViewProxy != null) {
                mChatInputBoxViewProxy.hindAll();
            }
        } else {
            mPlaceholder.setVisibility(View.GONE);
        }
        mChatInputBoxViewProxy.setEditable(enable);
    }

}
