/*
 * Connects WhiteBroadViewProxy to its inflated layout. The constructor looks up each required view
 * by id, assigns the typed ones into the proxy's fields, and attaches debounced click listeners
 * that forward to the proxy's click methods. Each clickable view is also kept in its own field so
 * that unbind can detach its listener. unbind may run once: it nulls the proxy's bound fields,
 * removes every listener and drops the stored views.
 */
package com.draveno.detail.live.whitebroad;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draveno.common.custom.CheckImageView;
import com.draveno.detail.R;

public class WhiteBroadViewProxy_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private WhiteBroadViewProxy target;

  /**
   * Clickable views kept only so that unbind can remove their listeners.
   */
  private View view2131492987;

  private View view2131492988;

  private View view2131492989;

  private View view2131492991;

  private View view2131492985;

  private View view2131492990;

  /**
   * Holds btn_tool_move, which has no field on the proxy and is kept here only for its listener.
   */
  private View view2131492986;

  @UiThread
  public WhiteBroadViewProxy_ViewBinding(final WhiteBroadViewProxy target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception if the id is missing or the view has another
    // type; the quoted text names the field in that error.
    target.mVpTools =
        Utils.findRequiredViewAsType(source, R.id.vp_tools, "field 'mVpTools'", ViewGroup.class);
    view =
        Utils.findRequiredView(source, R.id.btn_tool_pen, "field 'mBtnToolPen' and method 'clickPen'");
    target.mBtnToolPen =
        Utils.castView(view, R.id.btn_tool_pen, "field 'mBtnToolPen'", CheckImageView.class);
    view2131492987 = view;
    // DebouncingOnClickListener ignores a click that arrives right after one it has just handled,
    // so a fast double tap reaches clickPen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPen(p0);
      }
    });
    view =
        Utils.findRequiredView(source, R.id.btn_tool_rect, "field 'mBtnToolRect' and method 'clickRect'");
    target.mBtnToolRect =
        Utils.castView(view, R.id.btn_tool_rect, "field 'mBtnToolRect'", CheckImageView.class);
    view2131492988 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRect(p0);
      }
    });
    view =
        Utils.findRequiredView(source, R.id.btn_tool_round, "field 'mBtnToolRound' and method 'clickRound'");
    target.mBtnToolRound =
        Utils.castView(view, R.id.btn_tool_round, "field 'mBtnToolRound'", CheckImageView.class);
    view2131492989 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRound(p0);
      }
    });
    view =
        Utils.findRequiredView(source, R.id.btn_tool_text, "field 'mBtnToolText' and method 'clickText'");
    target.mBtnToolText =
        Utils.castView(view, R.id.btn_tool_text, "field 'mBtnToolText'", CheckImageView.class);
    view2131492991 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickText(p0);
      }
    });
    view =
        Utils.findRequiredView(source, R.id.btn_tool_eraser, "field 'mBtnToolEraser' and method 'clickEraser'");
    target.mBtnToolEraser =
        Utils.castView(view, R.id.btn_tool_eraser, "field 'mBtnToolEraser'", CheckImageView.class);
    view2131492985 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEraser(p0);
      }
    });
    target.mProgressbar =
        Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressbar'", ProgressBar.class);
    target.mContainer =
        Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", FrameLayout.class);
    view =
        Utils.findRequiredView(source, R.id.btn_tool_setting, "field 'mBtnToolSetting' and method 'clickSetting'");
    target.mBtnToolSetting =
        Utils.castView(view, R.id.btn_tool_setting, "field 'mBtnToolSetting'", CheckImageView.class);
    view2131492990 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSetting(p0);
      }
    });
    // Only a listener is bound for btn_tool_move; no proxy field receives this view.
    view = Utils.findRequiredView(source, R.id.btn_tool_move, "method 'clickMove'");
    view2131492986 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMove(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WhiteBroadViewProxy target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields makes the proxy's own null checks, such as those in showProgress and
    // canEditBoard, skip their work after unbinding.
    target.mVpTools = null;
    target.mBtnToolPen = null;
    target.mBtnToolRect = null;
    target.mBtnToolRound = null;
    target.mBtnToolText = null;
    target.mBtnToolEraser = null;
    target.mProgressbar = null;
    target.mContainer = null;
    target.mBtnToolSetting = null;

    // Removing the listeners leaves the views with no reference to the proxy through this binding.
    view2131492987.setOnClickListener(null);
    view2131492987 = null;
    view2131492988.setOnClickListener(null);
    view2131492988 = null;
    view2131492989.setOnClickListener(null);
    view2131492989 = null;
    view2131492991.setOnClickListener(null);
    view2131492991 = null;
    view2131492985.setOnClickListener(null);
    view2131492985 = null;
    view2131492990.setOnClickListener(null);
    view2131492990 = null;
    view2131492986.setOnClickListener(null);
    view2131492986 = null;
  }
}
