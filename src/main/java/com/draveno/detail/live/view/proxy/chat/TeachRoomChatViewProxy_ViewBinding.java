/*
 * Binds TeachRoomChatViewProxy's views and clicks: the constructor looks up the container, input
 * button and face button in source, casts them into the target's fields, and routes taps on the
 * two buttons to openInput and openFace through DebouncingOnClickListener. unbind undoes all of
 * it.
 */
package com.draveno.detail.live.view.proxy.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draveno.detail.R;

public class TeachRoomChatViewProxy_ViewBinding implements Unbinder {
  private TeachRoomChatViewProxy target;

  private View mBtnInputView;
  private View mBtnFaceView;

  @UiThread
  public TeachRoomChatViewProxy_ViewBinding(final TeachRoomChatViewProxy target, View source) {
    this.target = target;

    View view;
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", FrameLayout.class);
    // One lookup serves both the mBtnInput field and its click listener.
    view = Utils.findRequiredView(source, R.id.btn_input, "field 'mBtnInput' and method 'openInput'");
    target.mBtnInput = Utils.castView(view, R.id.btn_input, "field 'mBtnInput'", TextView.class);
    // Kept so unbind can remove the listener later.
    mBtnInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openInput();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_face, "field 'mBtnFace' and method 'openFace'");
    target.mBtnFace = Utils.castView(view, R.id.btn_face, "field 'mBtnFace'", ImageView.class);
    mBtnFaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openFace();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeachRoomChatViewProxy target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
    target.mBtnInput = null;
    target.mBtnFace = null;

    // Removing the listeners drops the views' references to the target through the anonymous
    // listeners.
    mBtnInputView.setOnClickListener(null);
    mBtnInputView = null;
    mBtnFaceView.setOnClickListener(null);
    mBtnFaceView = null;
  }
}
