/*
 * Binds BaseLoginProxy's login button to its field and sends taps on it, with repeat taps
 * filtered, to login(). unbind clears the field, detaches the listener and throws if called twice.
 * Subclass bindings run this constructor first and this unbind last.
 */
package com.draveno.main.view.proxy.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draveno.main.R;

public class BaseLoginProxy_ViewBinding implements Unbinder {
  private BaseLoginProxy target;

  private View view7f0b02a5;

  @UiThread
  public BaseLoginProxy_ViewBinding(final BaseLoginProxy target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'login'");
    target.mBtnLogin = Utils.castView(view, R.id.btn_login, "field 'mBtnLogin'", Button.class);
    view7f0b02a5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseLoginProxy target = this.target;
    // Because target is cleared first, a second call reaches this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnLogin = null;

    view7f0b02a5.setOnClickListener(null);
    view7f0b02a5 = null;
  }
}
