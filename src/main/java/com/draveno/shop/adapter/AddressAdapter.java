/*
 * Address list adapter. Each row shows the name, the phone, the combined area and detail, and a
 * default button whose label and icon depend on isDefault == 1. Tapping that button calls the
 * set-default API and, on success, changeDefaultAddrSucc. Edit and delete taps go to the page as
 * child clicks.
 */
package com.draveno.shop.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draveno.common.server.observer.DialogObserver;
import com.draveno.common.utils.ClickUtil;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.shop.R;
import com.draveno.shop.api.ShopAPI;
import com.draveno.shop.bean.AddressInfoBean;

import java.util.List;

// 编辑、删除由 child click 交给页面
public class AddressAdapter extends BaseQuickAdapter<AddressInfoBean, BaseViewHolder> {
    public AddressAdapter(@Nullable List<AddressInfoBean> data, Activity activity) {
        super(R.layout.item_address, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final AddressInfoBean item) {
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_phone, item.getPhone());
        helper.setText(R.id.tv_address, item.getDetailArea());
        TextView btnDefault = helper.getView(R.id.btn_default);
        // Only the value 1 counts as default. 0 or any other value shows the set-default label and
        // no icon.
        boolean isDefault = item.getIsDefault() == 1;
        btnDefault.setText(isDefault ? R.string.address_default : R.string.address_set_default);
        // Passing null as the left drawable clears an icon left over on a recycled row.
        btnDefault.setCompoundDrawablesWithIntrinsicBounds(isDefault ? ResourceUtil.getDrawable(R.drawable.icon_default_address, true) : null, null, null, null);
        btnDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early when ClickUtil.canClick() is false, so no request is sent for that
                // tap.
                if (!ClickUtil.canClick()) return;
                // The dialog observer gets the adapter's mContext, and the request is not bound to
                // any lifecycle event.
                ShopAPI.setDefaultAddress(item.getId()).subscribe(new DialogObserver<Boolean>(mContext) {
                    @Override
                    public void onNextTo(Boolean succ) {
                        changeDefaultAddrSucc(item);
                    }
                });
            }
        });
        // Registers btn_edit and btn_delete as child-click views, so taps on them reach the page's
        // item-child listener.
        helper.addOnClickListener(R.id.btn_edit, R.id.btn_delete);
    }

    // 设为默认成功, 由页面实现
    public void changeDefaultAddrSucc(AddressInfoBean data) {
    }
}
