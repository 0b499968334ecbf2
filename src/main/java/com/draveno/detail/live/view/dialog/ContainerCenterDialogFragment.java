package com.draveno.detail.live.view.dialog;

import android.view.ViewGroup;

import com.draveno.common.CommonAppConfig;

public class ContainerCenterDialogFragment extends AbsContainerDialogFragment {

    @Override
    protected int getWidth() {
        return CommonAppConfig.getWindowWidth() * 4 / 5;
    }

    @Override
    protected int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}
