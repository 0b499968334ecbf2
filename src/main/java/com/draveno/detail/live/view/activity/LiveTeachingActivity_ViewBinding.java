/*
 * Binds LiveTeachingActivity's annotated fields to views found under a root view, attaches its
 * click methods, and undoes both in unbind. The constructor looks up each view by id, casting it
 * where a typed field needs that, and keeps every clicked view in a field so unbind can detach its
 * listener. Each click listener is a DebouncingOnClickListener that forwards to the matching
 * activity method.
 */
package com.draveno.detail.live.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draveno.detail.R;
import com.draveno.detail.widet.ThreeCheckImageView;

public class LiveTeachingActivity_ViewBinding implements Unbinder {
  private LiveTeachingActivity target;

  /**
   * These view fields hold the clicked views only so that unbind can clear their listeners.
   */
  private View view2131492982;

  private View view2131493408;

  private View view2131492981;

  private View view2131492980;

  private View view2131492984;

  private View view2131492983;

  private View view2131492979;

  @UiThread
  public LiveTeachingActivity_ViewBinding(LiveTeachingActivity target) {
    // Without an explicit root, lookups run against the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveTeachingActivity_ViewBinding(final LiveTeachingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the field if the id is missing
    // or the view has the wrong type.
    target.mVpLiveContainer = Utils.findRequiredViewAsType(source, R.id.vp_live_container, "field 'mVpLiveContainer'", FrameLayout.class);
    target.mVpWhiteBroad = Utils.findRequiredViewAsType(source, R.id.vp_white_broad, "field 'mVpWhiteBroad'", FrameLayout.class);
    // The hand button is looked up once and serves both the field and the clickHand listener.
    view = Utils.findRequiredView(source, R.id.btn_teaching_hand, "field 'mBtnTeachHand' and method 'clickHand'");
    target.mBtnTeachHand = Utils.castView(view, R.id.btn_teaching_hand, "field 'mBtnTeachHand'", ThreeCheckImageView.class);
    view2131492982 = view;
    // DebouncingOnClickListener drops further clicks until the main thread has run its posted
    // reset, so one quick double tap calls clickHand once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHand();
      }
    });
    view = Utils.findRequiredView(source, R.id.v_conver, "field 'mVConver' and method 'click'");
    target.mVConver = view;
    view2131493408 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click();
      }
    });
    target.mVHomeworkTip = Utils.findRequiredView(source, R.id.v_homework_tip, "field 'mVHomeworkTip'");
    // Exit, courseware, student, homework and chat only get a listener and no field.
    view = Utils.findRequiredView(source, R.id.btn_teaching_exit, "method 'clickExit'");
    view2131492981 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_teaching_courseware, "method 'clickCourseware'");
    view2131492980 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCourseware();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_teaching_student, "method 'clickStudent'");
    view2131492984 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickStudent();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_teaching_homework, "method 'clickHomework'");
    view2131492983 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHomework();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_teaching_chat, "method 'clickChat'");
    view2131492979 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChat();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveTeachingActivity target = this.target;
    // A second unbind throws rather than working on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so this binder cannot be used again after this point.
    this.target = null;

    target.mVpLiveContainer = null;
    target.mVpWhiteBroad = null;
    target.mBtnTeachHand = null;
    target.mVConver = null;
    target.mVHomeworkTip = null;

    // Detaching the listeners drops their references to the activity.
    view2131492982.setOnClickListener(null);
    view2131492982 = null;
    view2131493408.setOnClickListener(null);
    view2131493408 = null;
    view2131492981.setOnClickListener(null);
    view2131492981 = null;
    view2131492980.setOnClickListener(null);
    view2131492980 = null;
    view2131492984.setOnClickListener(null);
    view2131492984 = null;
    view2131492983.setOnClickListener(null);
    view2131492983 = null;
    view2131492979.setOnClickListener(null);
    view2131492979 = null;
  }
}
