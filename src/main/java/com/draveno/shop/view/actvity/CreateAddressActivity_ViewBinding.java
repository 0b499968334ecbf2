/*
 * Connects the views of CreateAddressActivity's layout to its fields and routes their clicks and
 * text edits to the activity's methods. The constructor looks up each required view in the source
 * view by id, casts it and stores it on the target. It also keeps each listened-to view and its
 * listener in this object's own fields, so that unbind can detach exactly those listeners later.
 * The one-argument constructor uses the activity window's decor view as the lookup root. unbind
 * may run only once, and a second call throws.
 */
package com.draveno.shop.view.actvity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draveno.shop.R;

public class CreateAddressActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; a null value is what marks the bindings as
   * already released.
   */
  private CreateAddressActivity target;

  /**
   * Kept only so that unbind can remove the click listener from the right title view.
   */
  private View view2131493404;

  private View view2131493389;

  /**
   * The same watcher instance must be kept, because removeTextChangedListener only removes the
   * identical object that was added.
   */
  private TextWatcher view2131493389TextWatcher;

  private View view2131493395;

  private TextWatcher view2131493395TextWatcher;

  private View view2131492973;

  private View view2131493373;

  private TextWatcher view2131493373TextWatcher;

  @UiThread
  public CreateAddressActivity_ViewBinding(CreateAddressActivity target) {
    // Looks views up in the whole window, so the activity's content view must already be set, or
    // the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateAddressActivity_ViewBinding(final CreateAddressActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and the method so that the error raised for a missing
    // view says which binding failed.
    view = Utils.findRequiredView(source, R.id.tv_right_title, "field 'mTvRightTitle' and method 'commit'");
    target.mTvRightTitle = Utils.castView(view, R.id.tv_right_title, "field 'mTvRightTitle'", TextView.class);
    view2131493404 = view;
    // A debouncing listener drops repeated clicks that arrive in quick succession, so commit is
    // not triggered twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'mTvName' and method 'watchNameChange'");
    target.mTvName = Utils.castView(view, R.id.tv_name, "field 'mTvName'", EditText.class);
    view2131493389 = view;
    // Only onTextChanged forwards, passing the text, start, before and count values unchanged; the
    // other two callbacks do nothing.
    view2131493389TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.watchNameChange(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131493389TextWatcher);
    view = Utils.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone' and method 'watchPhoneChange'");
    target.mTvPhone = Utils.castView(view, R.id.tv_phone, "field 'mTvPhone'", EditText.class);
    view2131493395 = view;
    view2131493395TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.watchPhoneChange(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131493395TextWatcher);
    // The area text view is bound as a field only, with no listener, so no view reference is kept
    // for unbind.
    target.mTvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'mTvArea'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_select_area, "field 'mBtnSelectArea' and method 'selectArea'");
    target.mBtnSelectArea = Utils.castView(view, R.id.btn_select_area, "field 'mBtnSelectArea'", LinearLayout.class);
    view2131492973 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectArea();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_detail_address, "field 'mTvDetailAddress' and method 'watchAddressChange'");
    target.mTvDetailAddress = Utils.castView(view, R.id.tv_detail_address, "field 'mTvDetailAddress'", EditText.class);
    view2131493373 = view;
    view2131493373TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.watchAddressChange(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131493373TextWatcher);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateAddressActivity target = this.target;
    // A second unbind, or an unbind after a failed one, throws here instead of touching fields
    // that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the other steps so that any later call fails at the check above.
    this.target = null;

    // Dropping the activity's view fields stops it from holding views after unbinding.
    target.mTvRightTitle = null;
    target.mTvName = null;
    target.mTvPhone = null;
    target.mTvArea = null;
    target.mBtnSelectArea = null;
    target.mTvDetailAddress = null;

    // Listeners are detached before the references are dropped, so views that outlive this binding
    // no longer call into the activity.
    view2131493404.setOnClickListener(null);
    view2131493404 = null;
    ((TextView) view2131493389).removeTextChangedListener(view2131493389TextWatcher);
    // Both the watcher and its view are nulled only after removal, because removal needs both of
    // them.
    view2131493389TextWatcher = null;
    view2131493389 = null;
    ((TextView) view2131493395).removeTextChangedListener(view2131493395TextWatcher);
    view2131493395TextWatcher = null;
    view2131493395 = null;
    view2131492973.setOnClickListener(null);
    view2131492973 = null;
    ((TextView) view2131493373).removeTextChangedListener(view2131493373TextWatcher);
    view2131493373TextWatcher = null;
    view2131493373 = null;
  }
}
