/*
 * Extends the base login binding for PasswordLoginProxy. The parent constructor binds the login
 * button first; then the phone and password fields get text watchers, and the forgot-password
 * button gets a click listener. Each watcher passes onTextChanged to the proxy with its arguments
 * unchanged. unbind clears this class's part and then calls the parent's.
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

public class PasswordLoginProxy_ViewBinding extends BaseLoginProxy_ViewBinding {
  /**
   * Kept apart from the parent's private target so that each level checks and clears its own
   * reference.
   */
  private PasswordLoginProxy target;

  private View view7f0b0290;
  private TextWatcher view7f0b0290TextWatcher;
  private View view7f0b0295;
  private TextWatcher view7f0b0295TextWatcher;
  private View view7f0b0260;

  @UiThread
  public PasswordLoginProxy_ViewBinding(final PasswordLoginProxy target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone' and method 'watchPhoneTextChange'");
    target.mTvPhone = Utils.castView(view, R.id.tv_phone, "field 'mTvPhone'", EditText.class);
    view7f0b0290 = view;
    // Stored so unbind can remove this exact watcher instance, because removal needs the same
    // object that was added.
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
    view = Utils.findRequiredView(source, R.id.tv_pwd, "field 'mTvPwd' and method 'watchPwdTextChange'");
    target.mTvPwd = Utils.castView(view, R.id.tv_pwd, "field 'mTvPwd'", EditText.class);
    view7f0b0295 = view;
    // Only onTextChanged does work; the before and after callbacks stay empty.
    view7f0b0295TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.watchPwdTextChange(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f0b0295TextWatcher);
    view = Utils.findRequiredView(source, R.id.btn_forget_pwd, "field 'mBtnForgetPwd' and method 'forgetPwd'");
    target.mBtnForgetPwd = Utils.castView(view, R.id.btn_forget_pwd, "field 'mBtnForgetPwd'", TextView.class);
    view7f0b0260 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgetPwd();
      }
    });
  }

  @Override
  public void unbind() {
    PasswordLoginProxy target = this.target;
    // A second call throws here, before the parent's own check is reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPhone = null;
    target.mTvPwd = null;
    target.mBtnForgetPwd = null;

    ((TextView) view7f0b0290).removeTextChangedListener(view7f0b0290TextWatcher);
    view7f0b0290TextWatcher = null;
    view7f0b0290 = null;
    ((TextView) view7f0b0295).removeTextChangedListener(view7f0b0295TextWatcher);
    view7f0b0295TextWatcher = null;
    view7f0b0295 = null;
    view7f0b0260.setOnClickListener(null);
    view7f0b0260 = null;

    // Required: without it the login button keeps its listener and the parent's target stays set.
    super.unbind();
  }
}
