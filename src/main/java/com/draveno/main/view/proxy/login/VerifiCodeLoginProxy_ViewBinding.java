/*
 * Binds VerifiCodeLoginProxy on top of the base login binding. After the parent binds the login
 * button, the phone and code fields get text watchers that pass onTextChanged to
 * watchPhoneTextChange and watchCodeTextChange, and btn_get_code gets a click listener that calls
 * commit. unbind removes the watchers and the listener, clears the three fields and then calls the
 * parent's unbind. Every lookup is required, so the layout must contain tv_phone, tv_code and
 * btn_get_code with the expected types.
 */
package com.draveno.main.view.proxy.login;

import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draveno.main.R;

public class VerifiCodeLoginProxy_ViewBinding extends BaseLoginProxy_ViewBinding {
  /**
   * Separate from the parent's reference, so a repeated unbind is caught here first.
   */
  private VerifiCodeLoginProxy target;

  private View view7f0b0290;
  private TextWatcher view7f0b0290TextWatcher;
  private View view7f0b0268;
  private TextWatcher view7f0b0268TextWatcher;
  private View view7f0b02a8;

  @UiThread
  public VerifiCodeLoginProxy_ViewBinding(final VerifiCodeLoginProxy target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Uses the same tv_phone id and phone handler name as the password login binding.
    view = Utils.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone' and method 'watchPhoneTextChange'");
    target.mTvPhone = Utils.castView(view, R.id.tv_phone, "field 'mTvPhone'", EditText.class);
    view7f0b0290 = view;
    view7f0b0290TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.watchPhoneTextChange(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f0b0290TextWatcher);
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'mTvCode' and method 'watchCodeTextChange'");
    target.mTvCode = Utils.castView(view, R.id.tv_code, "field 'mTvCode'", EditText.class);
    view7f0b0268 = view;
    // Only onTextChanged does work; the before and after callbacks stay empty.
    view7f0b0268TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.watchCodeTextChange(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f0b0268TextWatcher);
    // The button is bound to the field mBtnGetCode, and its click calls commit.
    view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'mBtnGetCode' and method 'commit'");
    target.mBtnGetCode = Utils.castView(view, R.id.btn_get_code, "field 'mBtnGetCode'", TextView.class);
    view7f0b02a8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });
  }

  @Override
  public void unbind() {
    VerifiCodeLoginProxy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPhone = null;
    target.mTvCode = null;
    target.mBtnGetCode = null;

    ((TextView) view7f0b0290).removeTextChangedListener(view7f0b0290TextWatcher);
    view7f0b0290TextWatcher = null;
    view7f0b0290 = null;
    ((TextView) view7f0b0268).removeTextChangedListener(view7f0b0268TextWatcher);
    view7f0b0268TextWatcher = null;
    view7f0b0268 = null;
    view7f0b02a8.setOnClickListener(null);
    view7f0b02a8 = null;

    // Required so the login button's listener and the parent's target are released as well.
    super.unbind();
  }
}
