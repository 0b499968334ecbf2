package com.draveno.detail.live.view.dialog;

import android.view.Gravity;
import android.view.ViewGroup;

public class ContainerBottmoDialogFragment extends AbsContainerDialogFragment {

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}
