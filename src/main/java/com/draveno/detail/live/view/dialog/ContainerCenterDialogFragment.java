/*
 * Container dialog four fifths of the window wide; a 1080 px window gives 864 px.
 */
package com.draveno.detail.live.view.dialog;

import com.draveno.common.CommonAppConfig;

public class ContainerCenterDialogFragment extends AbsContainerDialogFragment {

    @Override
    protected int getWidth() {
        return CommonAppConfig.getWindowWidth() * 4 / 5;
    }
}
