/*
 * ButterKnife binder for ShopActivity. The constructor looks up the icon, the name/phone and
 * address texts, the two address containers, the list and the total price in source. It attaches
 * debouncing listeners so taps on vp_address call toAddress and taps on btn_pay call pay. unbind
 * clears only the stored target reference, and a second call throws.
 */
package com.draveno.shop.view.actvity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draveno.shop.R;

public class ShopActivity_ViewBinding implements Unbinder {
  private ShopActivity target;

  public ShopActivity_ViewBinding(final ShopActivity target, View source) {
    this.target = target;

    target.mImgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'mImgIcon'", ImageView.class);
    target.mTvNamePhone = Utils.findRequiredViewAsType(source, R.id.tv_name_phone, "field 'mTvNamePhone'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mVpHaveAddress = Utils.findRequiredViewAsType(source, R.id.vp_have_address, "field 'mVpHaveAddress'", RelativeLayout.class);
    target.mVpNoAddr = Utils.findRequiredViewAsType(source, R.id.vp_no_addr, "field 'mVpNoAddr'", LinearLayout.class);
    target.mReclyView = Utils.findRequiredViewAsType(source, R.id.recly_view, "field 'mReclyView'", RecyclerView.class);
    target.mTvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'mTvTotalPrice'", TextView.class);
    // The address container is both a field and a click target, so it is assigned first and then
    // given its listener.
    target.mVpAddress = Utils.findRequiredViewAsType(source, R.id.vp_address, "field 'mVpAddress' and method 'toAddress'", LinearLayout.class);
    target.mVpAddress.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAddress();
      }
    });
    // The pay button has no field; it is looked up only to attach the click handler.
    Utils.findRequiredView(source, R.id.btn_pay, "method 'pay'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pay();
      }
    });
  }

  @Override
  public void unbind() {
    // target is set to null right after this check, so unbind succeeds only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
