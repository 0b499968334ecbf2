/*
 * Builds a PopupWindow from a Builder and shows it at a point measured from an anchor's window
 * position. The constructor inflates the content layout, creates the window with the builder's
 * size and focus flag, and enables outside touches. getItemView then looks up views inside that
 * content.
 */
package com.draveno.detail.widet;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 用 Builder 配好内容布局、宽高、焦点和点外面关闭的 PopupWindow。
 */
public class CustomPopupWindow {
    private PopupWindow mPopupWindow;
    private View mContentView;
    private int mWidth;

    public CustomPopupWindow(Builder builder) {
        // Inflated without a parent, so the root's layout params are not used; the window's own
        // width and height apply.
        mContentView = LayoutInflater.from(builder.context).inflate(builder.contentViewId, null);
        mWidth = builder.width;
        mPopupWindow = new PopupWindow(mContentView, builder.width, builder.height, builder.fouse);
        mPopupWindow.setOutsideTouchable(builder.outSideCancel);
        // 有背景，点外面才能关闭
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * 显示在 anchor 左上角偏移 (xoff, yoff) 处；gravity 水平居中时弹窗中心对准这个点。
     */
    public void showAsLaction(View anchor, int gravity, int xoff, int yoff) {
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        // Example: an anchor at (200, 500) with xoff 50, yoff 10, width 300 and center gravity
        // gives x = 250 - 150 = 100 and y = 510.
        int x = location[0] + xoff;
        if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL) {
            x -= mWidth / 2;
        }
        // Always placed from the window's top-left, matching the coordinates from
        // getLocationInWindow.
        mPopupWindow.showAtLocation(anchor, Gravity.LEFT | Gravity.TOP, x, location[1] + yoff);
    }

    public void setDisMissListner(PopupWindow.OnDismissListener listener) {
        mPopupWindow.setOnDismissListener(listener);
    }

    public <T extends View> T getItemView(int id) {
        // Unchecked cast: the caller's target type must match the view.
        return (T) mContentView.findViewById(id);
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }

    /**
     * There is no build(); pass the configured Builder to the CustomPopupWindow constructor. Unset
     * fields stay 0 or false, and contentViewId has to be set for inflation.
     */
    public static class Builder {
        private Context context;
        private int contentViewId;
        private boolean fouse;
        private boolean outSideCancel;
        private int width;
        private int height;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentView(int contentViewId) {
            this.contentViewId = contentViewId;
            return this;
        }

        public Builder setFouse(boolean fouse) {
            this.fouse = fouse;
            return this;
        }

        public Builder setOutSideCancel(boolean outSideCancel) {
            this.outSideCancel = outSideCancel;
            return this;
        }

        public Builder setwidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setheight(int height) {
            this.height = height;
            return this;
        }
    }
}
