/*
 * Shows courses in item_project rows and sends a tap on any row to ProjectClickHelper, which
 * either starts checkout or opens the course's live room. The binding lives in the static
 * bindProject so the search list can fill the same row layout and pass its own name text with the
 * keyword coloured in.
 */
package com.draveno.inside.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draveno.common.glide.ImgLoader;
import com.draveno.inside.R;
import com.draveno.inside.bean.ProjectBean;
import com.draveno.inside.busniess.ui.ProjectClickHelper;
import com.draveno.inside.busniess.ui.UIFactory;

import java.util.List;

public class ProjectAdapter extends BaseQuickAdapter<ProjectBean, BaseViewHolder> {

    public ProjectAdapter(@Nullable List<ProjectBean> data) {
        super(R.layout.item_project, data);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ProjectClickHelper.open(mContext, getItem(position));
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, ProjectBean item) {
        // Plain course lists pass the name unchanged.
        bindProject(helper, item, item.getName());
    }

    /**
     * 课程行(item_project): 封面、名称、价格或已购; 搜索结果的课程行也用它
     */
    public static void bindProject(BaseViewHolder helper, ProjectBean item, CharSequence name) {
        Context context = helper.itemView.getContext();
        ImgLoader.display(context, item.getThumb(), helper.getView(R.id.img_thumb));
        helper.setText(R.id.tv_name, name);
        // A bought course (isBuy 1) shows the bought label instead of a price; otherwise the price
        // text is parsed and formatted, so "9.9" shows as ¥9.90.
        helper.setText(R.id.tv_price, item.getIsBuy() == 1 ? context.getString(R.string.project_bought)
                : UIFactory.getFormatPrice(item.getNumberPrice()));
    }
}
