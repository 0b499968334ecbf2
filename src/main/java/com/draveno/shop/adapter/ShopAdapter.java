/*
 * ProjectAdapter variant that clears the item click listener right after construction.
 */
package com.draveno.shop.adapter;

import android.support.annotation.Nullable;

import com.draveno.inside.adapter.ProjectAdapter;
import com.draveno.inside.bean.ProjectBean;

import java.util.List;

// 课程行，不可点击
public class ShopAdapter extends ProjectAdapter {

    public ShopAdapter(@Nullable List<ProjectBean> data) {
        super(data);
        setOnItemClickListener(null);
    }
}
