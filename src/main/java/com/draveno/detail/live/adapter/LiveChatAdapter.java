/*
 * Drives a live chat RecyclerView: each LiveChatBean becomes a text row or, for type 1, a voice
 * row. The first setNewData, or one on an empty list, replaces the data and notifies the listener;
 * later ones are treated as older pages and prepended without duplicates by server id.
 * getFirstNormalData supplies the oldest server id for paging, and isScrollLast checks the
 * attached RecyclerView.
 */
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
 * 直播间聊天列表：文字行和语音行（type 1）。
 */
public class LiveChatAdapter extends BaseQuickAdapter<LiveChatBean, BaseViewHolder> {
    private OnAdapterListner mOnAdapterListner;
    private RecyclerView mRecyclerView;

    public LiveChatAdapter(List<LiveChatBean> data) {
        super(data);
    }

    public void setOnAdapterListner(OnAdapterListner onAdapterListner) {
        mOnAdapterListner = onAdapterListner;
    }

    /**
     * 列表已有消息时，下拉拿到的是 lastid 之前更早的消息：插到前面。
     */
    @Override
    public void setNewData(List<LiveChatBean> data) {
        // Passing the adapter's own list back falls through to a plain replace; the listener must
        // be set first, because newData is called there.
        if (size() > 0 && data != getData()) {
            List<LiveChatBean> older = new ArrayList<>();
            for (LiveChatBean bean : data) {
                // E.g. existing ids 5 and 6, incoming 3, 4, 5: only 3 and 4 are prepended; items
                // without an id are always added.
                if (!contain(bean)) {
                    older.add(bean);
                }
            }
            getData().addAll(0, older);
            notifyDataSetChanged();
            return;
        }
        super.setNewData(data);
        mOnAdapterListner.newData();
    }

    @Override
    protected int getDefItemViewType(int position) {
        return getItem(position).getType();
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Type 1 inflates the voice layout; every other type inflates the text layout.
        int layoutId = viewType == 1 ? R.layout.item_live_chat_voice : R.layout.item_live_chat_text;
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(layoutId, parent, false));
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveChatBean item) {
        helper.setText(R.id.tv_name, item.getUserNiceName());
        if (item.getType() == 1) {
            ChatVoiceLayout voiceLayout = helper.getView(R.id.cl_voice);
            // The flag tells the voice view whether the sender's uid equals the logged-in user's
            // uid.
            voiceLayout.setVoice(StringUtil.equals(item.getUid(), CommonAppConfig.getUid()), item.getVoiceLength());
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
        return getData().size();
    }

    public boolean contain(LiveChatBean liveChatBean) {
        // An item without an id never matches, so it cannot be filtered as a duplicate; each check
        // scans the whole list.
        if (TextUtils.isEmpty(liveChatBean.getId())) {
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
        // canScrollVertically(1) being false means nothing is left below.
        return mRecyclerView == null || !mRecyclerView.canScrollVertically(1);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    public interface OnAdapterListner {
        void newData();
    }
}
