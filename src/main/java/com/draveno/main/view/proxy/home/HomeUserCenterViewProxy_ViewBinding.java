/*
 * Connects HomeUserCenterViewProxy to its inflated layout. The constructor looks up each view in
 * the source tree, stores it in the proxy's fields and attaches click listeners that call the
 * proxy's handlers, and unbind undoes all of it. Every lookup is required, so a layout missing one
 * of these ids, or holding a view of another type, fails during construction rather than later.
 * unbind may be called only once.
 */
package com.draveno.main.view.proxy.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.draveno.main.R;

/**
 * 个人中心
 */
public class HomeUserCenterViewProxy_ViewBinding implements Unbinder {
    /**
     * Held so unbind can clear the proxy's fields; set to null by unbind, which marks the bindings
     * as cleared.
     */
    private HomeUserCenterViewProxy target;

    /**
     * The three clickable views are kept only so that unbind can detach their listeners.
     */
    private View view7f0b03fe;
    private View view7f0b02fd;
    private View view7f0b02c2;

    @UiThread
    public HomeUserCenterViewProxy_ViewBinding(final HomeUserCenterViewProxy target, View source) {
        this.target = target;

        View view;
        target.mImgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'mImgBg'", ImageView.class);
        target.mImgAvator = Utils.findRequiredViewAsType(source, R.id.img_avator, "field 'mImgAvator'", RoundedImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'mTvId'", TextView.class);
        target.mReclyView = Utils.findRequiredViewAsType(source, R.id.reclyView, "field 'mReclyView'", RecyclerView.class);
        target.mTvFollowLecturers = Utils.findRequiredViewAsType(source, R.id.tv_follow_lecturers, "field 'mTvFollowLecturers'", TextView.class);
        // The teacher tag is both a field and a click target, so it is found once as a plain view
        // and then cast to TextView.
        view = Utils.findRequiredView(source, R.id.v_teacher_tag, "field 'mVTeacherTag' and method 'toLectureHome'");
        target.mVTeacherTag = Utils.castView(view, R.id.v_teacher_tag, "field 'mVTeacherTag'", TextView.class);
        view7f0b03fe = view;
        // The debouncing listener filters repeated taps that arrive back to back, so the handler
        // does not open the same screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toLectureHome();
            }
        });
        // The follow area and the user area bind no field, only a click handler.
        view = Utils.findRequiredView(source, R.id.vp_follow_lecturers, "method 'toFollow'");
        view7f0b02fd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toFollow();
            }
        });
        view = Utils.findRequiredView(source, R.id.vp_user, "method 'toEditUserMessage'");
        view7f0b02c2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toEditUserMessage();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeUserCenterViewProxy target = this.target;
        // A second unbind throws here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the proxy's references to the views; removing the listeners
        // below drops the views' references to the proxy.
        target.mImgBg = null;
        target.mImgAvator = null;
        target.mTvName = null;
        target.mTvId = null;
        target.mReclyView = null;
        target.mTvFollowLecturers = null;
        target.mVTeacherTag = null;

        view7f0b03fe.setOnClickListener(null);
        view7f0b03fe = null;
        view7f0b02fd.setOnClickListener(null);
        view7f0b02fd = null;
        view7f0b02c2.setOnClickListener(null);
        view7f0b02c2 = null;
    }
}
