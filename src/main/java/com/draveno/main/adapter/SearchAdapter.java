/*
 * Lists search results in three row kinds, group headers, teachers and courses, picked by flags on
 * SearchSectionBean. The view type is an index into LAYOUTS, so the layout order there must match
 * getDefItemViewType. Teacher and course names get the keyword from setKeyId coloured in. Course
 * rows reuse ProjectAdapter's binding and ProjectClickHelper's click handling.
 */
package com.draveno.main.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draveno.common.glide.ImgLoader;
import com.draveno.inside.adapter.ProjectAdapter;
import com.draveno.inside.bean.LecturerBean;
import com.draveno.inside.bean.ProjectBean;
import com.draveno.inside.busniess.ui.ProjectClickHelper;
import com.draveno.main.R;
import com.draveno.main.bean.SearchSectionBean;

import java.util.List;

/**
 * 搜索结果: 分组头、讲师行、课程行(与课程列表同一行布局和点击)
 */
public class SearchAdapter extends BaseQuickAdapter<SearchSectionBean, BaseViewHolder> {
    /**
     * Indexed by view type: 0 header, 1 teacher, 2 course.
     */
    private static final int[] LAYOUTS = {R.layout.item_search_header, R.layout.item_search_teacher, R.layout.item_project};
    private String mKeyId;

    public SearchAdapter(List<SearchSectionBean> data, Context context) {
        super(data);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Headers and teacher rows have no ProjectBean, so taps on them do nothing.
                ProjectBean bean = getItem(position).getProjectBean();
                if (bean != null) {
                    ProjectClickHelper.open(mContext, bean);
                }
            }
        });
    }

    /**
     * Must be set before rows bind, since markKey reads it for every teacher and course name.
     */
    public void setKeyId(String keyId) {
        mKeyId = keyId;
    }

    @Override
    protected int getDefItemViewType(int position) {
        SearchSectionBean bean = getItem(position);
        // Header is tested first, so a row flagged as both header and teacher gets type 0.
        return bean.isHeader() ? 0 : bean.isTeacher() ? 1 : 2;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(LAYOUTS[viewType], parent, false));
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchSectionBean item) {
        if (item.isHeader()) {
            helper.setText(R.id.tv_title, item.getTitle());
        } else if (item.isTeacher()) {
            LecturerBean bean = item.getLecturerBean();
            ImgLoader.display(mContext, bean.getAvatarThumb(), helper.getView(R.id.img_avatar));
            helper.setText(R.id.tv_name, markKey(bean.getUserNiceName()));
        } else {
            ProjectAdapter.bindProject(helper, item.getProjectBean(), markKey(item.getProjectBean().getName()));
        }
    }

    /**
     * 关键字标色(不分大小写)
     */
    private CharSequence markKey(String text) {
        SpannableString span = new SpannableString(text);
        // Both sides are lowercased and only the first match is coloured. With text "Java Basics"
        // and key "java", i is 0 and the span covers 0 to 4. No match leaves the text plain.
        int i = text.toLowerCase().indexOf(mKeyId.toLowerCase());
        if (i >= 0) {
            span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.global)), i, i + mKeyId.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }
}
