/*
 * Shows one tab of live chat messages in a refreshable list, filled by requests to
 * LiveAPI.getLiveChatList and by messages pushed in through insert. The setters setType,
 * setModelClass, setOnTouchListener, setNotice and setNeedLoadMore must run before initView,
 * because initView and the methods it calls read those values only once. The first load happens
 * the first time the tab becomes visible, through setUserVisibleHint, initData, the refresh view's
 * data listener and getData. Voice items are played through the MediaPlayerModel shared across the
 * activity, which calls anim on this list to freeze or unfreeze the RecyclerView layout during
 * playback.
 */
package com.draveno.detail.live.view.proxy.chat;

import android.arch.lifecycle.ViewModelProviders;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.common.utils.ClickUtil;
import com.draveno.common.utils.StringUtil;
import com.draveno.detail.R;
import com.draveno.detail.live.adapter.LiveChatAdapter;
import com.draveno.detail.live.api.LiveAPI;
import com.draveno.detail.live.bean.LiveChatBean;
import com.draveno.detail.live.model.AbsLiveModel;
import com.draveno.detail.live.model.MediaPlayerModel;
import com.draveno.im.custom.ChatVoiceLayout;
import com.draveno.inside.bean.LiveBean;

import io.reactivex.Observable;

import java.util.List;

public class LiveChatListViewProxy extends RxViewProxy implements MediaPlayerModel.AnimListner {
    private RxRefreshView<LiveChatBean> mRefreshView;
    private LiveChatAdapter mLiveChatAdapter;
    private LiveBean mLiveBean;
    /**
     * Filter sent as the type argument of each list request; set to ALL, LECTURE or ANSWER.
     */
    private int mType;
    private String mNotice;
    private AbsLiveModel mLiveModel;
    /**
     * Set to true on the first visible callback, so setUserVisibleHint triggers initData at most
     * once.
     */
    private boolean mIsNotFirstVisible;
    private MediaPlayerModel mMediaPlayerModel;
    private View.OnTouchListener mOnTouchListener;
    /**
     * The values accepted by setType and passed unchanged to the chat list request.
     */
    public static final int ALL = 0;
    public static final int LECTURE=1;
    public static final int ANSWER=2;
    private View mVTouch;
    private Class<? extends AbsLiveModel> modelClass;

    public void setNeedLoadMore(boolean needLoadMore) {
        this.needLoadMore = needLoadMore;
    }

    /**
     * Read only in initView and passed to setRefreshEnable; load-more is disabled separately
     * there, so this flag only switches pull-to-refresh.
     */
    private boolean needLoadMore = true;

    @Override
    protected void initView(ViewGroup contentView) {
        super.initView(contentView);
        // setOnTouchListener and setModelClass must be called before initView, because both values
        // are read only here.
        mVTouch = findViewById(R.id.v_touch);
        mVTouch.setOnTouchListener(mOnTouchListener);
        // Fetched from the activity-scoped ViewModel store, so every list tab and the parent share
        // the same instance of that model class.
        mLiveModel = ViewModelProviders.of(getActivity()).get(modelClass);
        mLiveBean = mLiveModel.getLiveBean();
        mRefreshView = findViewById(R.id.refreshView);
        mRefreshView.setRefreshEnable(needLoadMore);
        mRefreshView.setLoadMoreEnable(false);
        mRefreshView.setEmptyLayoutId(0);
        mMediaPlayerModel = ViewModelProviders.of(getActivity()).get(MediaPlayerModel.class);
        // The adapter starts with no data; each time it reports newData, the list jumps to its
        // last item.
        mLiveChatAdapter = new LiveChatAdapter(null);
        mLiveChatAdapter.setOnAdapterListner(new LiveChatAdapter.OnAdapterListner() {
            @Override
            public void newData() {
                scrollLastPostion();
            }
        });
        mLiveChatAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LiveChatBean liveChatBean = mLiveChatAdapter.getItem(position);
                // Type 1 marks a voice message, the type that LiveChatViewProxy gives voice
                // messages, so only voice rows react to taps, by toggling playback of the row's
                // URL.
                if (liveChatBean.getType() == 1) {
                    ChatVoiceLayout chatVoiceLayout = view.findViewById(R.id.cl_voice);
                    playAndStopVoice(chatVoiceLayout, liveChatBean.getUrl());
                }
            }
        });
        mRefreshView.setReclyViewSetting(RxRefreshView.ReclyViewSetting.createLinearSetting(getActivity()));
        mRefreshView.setAdapter(mLiveChatAdapter);
        mRefreshView.setDataListner(new RxRefreshView.DataListner<LiveChatBean>() {
            @Override
            public Observable<List<LiveChatBean>> loadData(int page) {
                return getData();
            }

            @Override
            public void compelete(List<LiveChatBean> data) {

            }

            @Override
            public void error(Throwable e) {

            }
        });
        // The header is added only when a notice was set before initView.
        judgeAddHeader();
    }

    public void setModelClass(Class<? extends AbsLiveModel> modelClass) {
        this.modelClass = modelClass;
    }

    private void playAndStopVoice(ChatVoiceLayout chatVoiceLayout, String url) {
        if (!ClickUtil.canClick()) {
            return;
        }
        // Refetched if missing; the activity-scoped store returns the same instance fetched in
        // initView.
        if (mMediaPlayerModel == null) {
            mMediaPlayerModel = ViewModelProviders.of(getActivity()).get(MediaPlayerModel.class);
        }
        // The listener is set on every play, so anim callbacks reach whichever list started the
        // latest playback.
        mMediaPlayerModel.setAnimListner(this);
        mMediaPlayerModel.playAndStop(url, chatVoiceLayout);
    }

    /**
     * Because the media model is activity-scoped, this stops the shared player no matter which tab
     * started it.
     */
    public void stopPlay() {
        if (mMediaPlayerModel != null) {
            mMediaPlayerModel.stopPlay();
        }
    }

    private void judgeAddHeader() {
        if (!TextUtils.isEmpty(mNotice)) {
            // Inflated against the RecyclerView for its layout params but not attached, because
            // the adapter places the header itself.
            View view = getViewProxyMannger().getLayoutInflater().inflate(R.layout.item_live_chat_title, mRefreshView.getRecyclerView(), false);
            TextView tvContent = view.findViewById(R.id.tv_content);
            tvContent.setText(mNotice);
            mLiveChatAdapter.addHeaderView(view);
        }
    }


    public void setOnTouchListener(View.OnTouchListener listener) {
        this.mOnTouchListener = listener;
    }

    public void setNotice(String liveGuide) {
        mNotice = liveGuide;
    }

    @Override
    public void setUserVisibleHint(boolean isVisible) {
        super.setUserVisibleHint(isVisible);
        // Loads only the first time the tab becomes visible.
        if (!mIsNotFirstVisible && isVisible) {
            mIsNotFirstVisible = true;
            initData();
        }
    }


    public void initData() {
        // Does nothing if initView has not run yet, since the refresh view is created there.
        if (mRefreshView != null) {
            mRefreshView.initData();
        }
    }

    public Observable<List<LiveChatBean>> getData() {
        // The live identifiers stay null when the model holds no LiveBean, and are passed to the
        // request as null.
        String liveUid = null;
        String liveId = null;
        String lessionId = null;
        if (mLiveBean != null) {
            liveUid = mLiveBean.getLiveUid();
            liveId = mLiveBean.getId();
            lessionId = mLiveBean.getLessionId();
        }

        // The request carries the id of the adapter's first normal item, or "0" when there is
        // none.
        LiveChatBean liveChatBean = mLiveChatAdapter.getFirstNormalData();
        String lastid = "0";
        if (liveChatBean != null) {
            lastid = liveChatBean.getId();
        }
        // Binding to the lifecycle ties the request to this proxy's lifecycle.
        return LiveAPI.getLiveChatList(liveUid, liveId, lessionId, lastid, mType).compose(this.<List<LiveChatBean>>bindToLifecycle());
    }

    public void scrollLastPostion() {
        if (mRefreshView.getRecyclerView() != null) {
            // Scroll target is the last index: 5 items give position 4, and an empty list gives 0.
            int size = mLiveChatAdapter.size();
            if (size > 0) {
                size--;
            } else {
                size = 0;
            }
            mRefreshView.getRecyclerView().scrollToPosition(size);
        }
    }

    public void setType(int type) {
        mType = type;
    }

    /**
     * Defaults to skipping messages the adapter already contains.
     */
    public void insert(LiveChatBean liveChatBean) {
        insert(liveChatBean,true);
    }

    /**
     * With compareDuplicationWithUid false, the bean is added even if an equal one is already
     * listed.
     */
    public void insert(LiveChatBean bean,boolean compareDuplicationWithUid) {
        if (mLiveChatAdapter == null || bean == null) {
            return;
        }
        boolean needInsert = true;
        if (compareDuplicationWithUid) {
            needInsert = !mLiveChatAdapter.contain(bean);
        }
        if (!needInsert)
            return;
        // Read before addData, so the check reflects whether the user was at the bottom before the
        // new row changed the list.
        boolean scrollLast = mLiveChatAdapter.isScrollLast();
        mLiveChatAdapter.addData(bean);
        // Scrolls to the end for the current user's own messages, or when the list was already at
        // the bottom; otherwise the scroll position is kept.
        if (StringUtil.equals(bean.getUid(), CommonAppConfig.getUid()) || scrollLast) {
            Log.i("mRecyclerView", "direction 需要增加插入最后一个");
            scrollLastPostion();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_live_chat_list;
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        // Views are found with findViewById in initView, so no ButterKnife binding is done for
        // this proxy.
        return false;
    }

    @Override
    public void anim(boolean isfrozen) {
        // While frozen, the RecyclerView skips layout updates.
        mRefreshView.getRecyclerView().setLayoutFrozen(isfrozen);
    }
}
