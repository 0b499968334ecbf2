/*
 * ButterKnife binder for SearchActivity. The constructor looks up the refresh view, the search
 * container and the cancel button in source, assigns them to the activity's fields, and routes
 * cancel clicks to close through a debouncing listener. unbind undoes this by nulling the fields
 * and the click listener, and it can run only once.
 */
package com.draveno.main.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.main.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * Kept so that unbind can remove the click listener from the same view.
   */
  private View viewCancle;

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.view_refresh, "field 'mRefreshView'", RxRefreshView.class);
    target.mVpSeachContainer = Utils.findRequiredViewAsType(source, R.id.vp_seach_container, "field 'mVpSeachContainer'", ViewGroup.class);
    // The cancel view is looked up once and serves both as the field and as the click target.
    view = Utils.findRequiredView(source, R.id.tv_btn_cancle, "field 'mBtnCancle' and method 'close'");
    target.mBtnCancle = Utils.castView(view, R.id.tv_btn_cancle, "field 'mBtnCancle'", TextView.class);
    viewCancle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind throws, because target is set to null below during the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshView = null;
    target.mVpSeachContainer = null;
    target.mBtnCancle = null;

    viewCancle.setOnClickListener(null);
    viewCancle = null;
  }
}
