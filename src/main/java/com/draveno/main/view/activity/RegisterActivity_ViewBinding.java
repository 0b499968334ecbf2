/*
 * Connects RegisterActivity's phone, code and password inputs, its two buttons and its title to
 * views by id. Typing in each input is forwarded to the matching watch method, and button clicks
 * go to getLoginCode and commit. Each listened-to view and its listener are kept in fields so that
 * unbind can detach exactly those instances. unbind also clears the activity's fields.
 */
package com.draveno.main.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draveno.main.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * Each view that gets a listener is kept, together with its watcher, only so unbind can remove
   * it; the field names are used as they stand.
   */
  private View view2131493428;

  private TextWatcher view2131493428TextWatcher;

  private View view2131492958;

  private View view2131493394;

  private TextWatcher view2131493394TextWatcher;

  private View view2131493433;

  private TextWatcher view2131493433TextWatcher;

  private View view2131492941;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // Looked up as a plain View first. The same object is then stored as an EditText field and
    // cast to TextView to attach the watcher.
    view = Utils.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone' and method 'watchPhoneTextChange'");
    target.mTvPhone = Utils.castView(view, R.id.tv_phone, "field 'mTvPhone'", EditText.class);
    view2131493428 = view;
    view2131493428TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Only onTextChanged is forwarded, with its four arguments unchanged; the before and after
        // callbacks are left empty.
        target.watchPhoneTextChange(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131493428TextWatcher);
    // Same pattern as the phone field, forwarding to watchCodeTextChange.
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'mTvCode' and method 'watchCodeTextChange'");
    target.mTvCode = Utils.castView(view, R.id.tv_code, "field 'mTvCode'", EditText.class);
    view2131493394 = view;
    view2131493394TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.watchCodeTextChange(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131493394TextWatcher);
    view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'mBtnGetCode' and method 'getLoginCode'");
    target.mBtnGetCode = Utils.castView(view, R.id.btn_get_code, "field 'mBtnGetCode'", TextView.class);
    view2131492958 = view;
    // ButterKnife's debouncing listener suppresses clicks that arrive in quick succession, so a
    // fast double tap reaches getLoginCode once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getLoginCode();
      }
    });
    // Same pattern again for the password field, forwarding to watchPwdTextChange.
    view = Utils.findRequiredView(source, R.id.tv_pwd, "field 'mTvPwd' and method 'watchPwdTextChange'");
    target.mTvPwd = Utils.castView(view, R.id.tv_pwd, "field 'mTvPwd'", EditText.class);
    view2131493433 = view;
    view2131493433TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.watchPwdTextChange(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131493433TextWatcher);
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'mBtnCommit' and method 'commit'");
    target.mBtnCommit = Utils.castView(view, R.id.btn_commit, "field 'mBtnCommit'", TextView.class);
    view2131492941 = view;
    // Also debounced. Unlike getLoginCode, commit receives the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit(p0);
      }
    });
    // The title has no listener, so it is not kept in a field and needs only its activity field
    // cleared on unbind.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are cleared first. Listeners are then removed through the views saved
    // in this binding, which stay reachable after the activity fields are nulled.
    target.mTvPhone = null;
    target.mTvCode = null;
    target.mBtnGetCode = null;
    target.mTvPwd = null;
    target.mBtnCommit = null;
    target.mTvTitle = null;

    ((TextView) view2131493428).removeTextChangedListener(view2131493428TextWatcher);
    // The watcher and view references are dropped after removal so this binding no longer holds
    // the views.
    view2131493428TextWatcher = null;
    view2131493428 = null;
    ((TextView) view2131493394).removeTextChangedListener(view2131493394TextWatcher);
    view2131493394TextWatcher = null;
    view2131493394 = null;
    // Setting a null listener detaches the debounced click handler.
    view2131492958.setOnClickListener(null);
    view2131492958 = null;
    ((TextView) view2131493433).removeTextChangedListener(view2131493433TextWatcher);
    view2131493433TextWatcher = null;
    view2131493433 = null;
    view2131492941.setOnClickListener(null);
    view2131492941 = null;
  }
}
