package com.draveno.main.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draveno.common.glide.ImgLoader;
import com.draveno.inside.bean.LecturerBean;
import com.draveno.inside.bean.ProjectBean;
import com.draveno.inside.busniess.ui.ProjectClickHelper;
import com.draveno.inside.busniess.ui.UIFactory;
import com.draveno.main.R;
import com.draveno.main.bean.SearchSectionBean;

import java.util.List;

/**
 * 搜索结果: 分组头、讲师行、课程行(与课程列表同一行布局和点击)
 */
public class SearchAdapter extends BaseQuickAdapter<SearchSectionBean, BaseViewHolder> {
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_TEACHER = 2;
    private static final int TYPE_COURSE = 3;
    private String mKeyId;

    public SearchAdapter(List<SearchSectionBean> data, Context context) {
        super(data);
        mContext = context;
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SearchSectionBean bean = getItem(position);
                if (bean != null && bean.getProjectBean() != null) {
                    ProjectClickHelper.open(mContext, bean.getProjectBean());
                }
            }
        });
    }

    /**
     * 搜索关键字, 行里匹配的文字标色
     */
    public void setKeyId(String keyId) {
        mKeyId = keyId;
    }

    @Override
    protected int getDefItemViewType(int position) {
        SearchSectionBean bean = getItem(position);
        if (bean.isHeader()) {
            return TYPE_HEADER;
        }
        return bean.isTeacher() ? TYPE_TEACHER : TYPE_COURSE;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        int layoutId = viewType == TYPE_HEADER ? R.layout.item_search_header
                : viewType == TYPE_TEACHER ? R.layout.item_search_teacher : R.layout.item_project;
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchSectionBean item) {
        if (item.isHeader()) {
            helper.setText(R.id.tv_title, item.getTitle());
        } else if (item.isTeacher()) {
            LecturerBean bean = item.getLecturerBean();
            ImgLoader.display(mContext, bean.getAvatarThumb(), (ImageView) helper.getView(R.id.img_avatar));
            helper.setText(R.id.tv_name, markKey(bean.getUserNiceName()));
        } else {
            ProjectBean bean = item.getProjectBean();
            ImgLoader.display(mContext, bean.getThumb(), (ImageView) helper.getView(R.id.img_thumb));
            helper.setText(R.id.tv_name, markKey(bean.getName()));
            helper.setText(R.id.tv_price, bean.getIsBuy() == 1 ? mContext.getString(R.string.project_bought)
                    : UIFactory.getFormatPrice(bean.getNumberPrice()));
        }
    }

    private CharSequence markKey(String text) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(mKeyId)) {
            return text;
        }
        SpannableString span = new SpannableString(text);
        String lower = text.toLowerCase();
        String key = mKeyId.toLowerCase();
        int color = ContextCompat.getColor(mContext, R.color.global);
        for (int i = lower.indexOf(key); i >= 0; i = lower.indexOf(key, i + key.length())) {
            span.setSpan(new ForegroundColorSpan(color), i, i + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }
}
