/*
 * Container dialog pinned to the end edge, full height and DpUtil.dp2px(300) wide, with an option
 * to drop the dimming behind it.
 */
package com.draveno.detail.live.view.dialog;

import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.draveno.common.utils.DpUtil;

public class ContainerRightDialogFragment extends AbsContainerDialogFragment {
    private boolean mTransparent;

    public void setTransparent(boolean transparent) {
        mTransparent = transparent;
    }

    @Override
    protected int getGravity() {
        return Gravity.END;
    }

    @Override
    protected int getWidth() {
        return DpUtil.dp2px(300);
    }

    @Override
    protected int getHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        super.setWindowAttributes(window);
        // Only clears the dim flag, so setTransparent must be called before the window attributes
        // are applied for it to have any effect.
        if (mTransparent) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }
}
