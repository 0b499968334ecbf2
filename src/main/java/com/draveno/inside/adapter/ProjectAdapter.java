package com.draveno.inside.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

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
        ImgLoader.display(mContext, item.getThumb(), (ImageView) helper.getView(R.id.img_thumb));
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_price, item.getIsBuy() == 1 ? mContext.getString(R.string.project_bought)
                : UIFactory.getFormatPrice(item.getNumberPrice()));
    }
}
