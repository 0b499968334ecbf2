package com.draveno.detail.live.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.utils.StringUtil;
import com.draveno.detail.R;
import com.draveno.detail.live.bean.LiveChatBean;
import com.draveno.im.custom.ChatVoiceLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间聊天列表：文字行和语音行（语音行的气泡 id 是 cl_voice）。
 */
public class LiveChatAdapter extends BaseQuickAdapter<LiveChatBean, BaseViewHolder> {
    private static final int TYPE_TEXT = 0;
    private static final int TYPE_VOICE = 1;
    private OnAdapterListner mOnAdapterListner;
    private RecyclerView mRecyclerView;

    public LiveChatAdapter(List<LiveChatBean> data) {
        super(data);
    }

    public void setOnAdapterListner(OnAdapterListner onAdapterListner) {
        mOnAdapterListner = onAdapterListner;
    }

    /**
     * 列表已有消息时，新拿到的是 lastid 之前更早的消息：不在列表里的插到前面。
     * 否则替换数据并通知 newData（滚到最后）。
     */
    @Override
    public void setNewData(List<LiveChatBean> data) {
        if (size() > 0 && data != null && data != getData()) {
            List<LiveChatBean> older = new ArrayList<>();
            for (LiveChatBean bean : data) {
                if (!contain(bean)) {
                    older.add(bean);
                }
            }
            getData().addAll(0, older);
            notifyDataSetChanged();
            return;
        }
        super.setNewData(data);
        if (mOnAdapterListner != null) {
            mOnAdapterListner.newData();
        }
    }

    @Override
    protected int getDefItemViewType(int position) {
        LiveChatBean bean = getItem(position);
        return bean != null && bean.getType() == 1 ? TYPE_VOICE : TYPE_TEXT;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        int layoutId = viewType == TYPE_VOICE ? R.layout.item_live_chat_voice : R.layout.item_live_chat_text;
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveChatBean item) {
        helper.setText(R.id.tv_name, item.getUserNiceName());
        if (item.getType() == 1) {
            boolean isSelf = item.isSelf() || StringUtil.equals(item.getUid(), CommonAppConfig.getUid());
            ChatVoiceLayout voiceLayout = helper.getView(R.id.cl_voice);
            voiceLayout.setVoice(isSelf, item.getVoiceLength());
        } else {
            helper.setText(R.id.tv_content, item.getContent());
        }
    }

    /**
     * 第一条有服务端 id 的消息，用来取更早的消息
     */
    public LiveChatBean getFirstNormalData() {
        for (LiveChatBean bean : getData()) {
            if (!TextUtils.isEmpty(bean.getId())) {
                return bean;
            }
        }
        return null;
    }

    public int size() {
        return getData() == null ? 0 : getData().size();
    }

    /**
     * 列表里已有同一 id 的消息
     */
    public boolean contain(LiveChatBean liveChatBean) {
        if (liveChatBean == null || TextUtils.isEmpty(liveChatBean.getId())) {
            return false;
        }
        for (LiveChatBean bean : getData()) {
            if (StringUtil.equals(bean.getId(), liveChatBean.getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 列表是否停在最底部（还没显示时算在底部）
     */
    public boolean isScrollLast() {
        return mRecyclerView == null || !mRecyclerView.canScrollVertically(1);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        mRecyclerView = null;
    }

    public interface OnAdapterListner {
        void newData();
    }
}
