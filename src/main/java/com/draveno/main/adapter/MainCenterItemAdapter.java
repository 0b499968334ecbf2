/*
 * Binds personal-centre menu entries, showing each entry's name in an item_main_center row.
 */
package com.draveno.main.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draveno.common.bean.UserItemBean;
import com.draveno.main.R;

import java.util.List;

/**
 * 个人中心菜单
 */
public class MainCenterItemAdapter extends BaseQuickAdapter<UserItemBean, BaseViewHolder> {

    public MainCenterItemAdapter(List<UserItemBean> data) {
        super(R.layout.item_main_center, data);
    }

    /**
     * Replaces the whole list through setNewData, so a freshly loaded menu can be swapped in.
     */
    public void setData(List<UserItemBean> data) {
        setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserItemBean item) {
        helper.setText(R.id.tv_name, item.getName());
    }
}
