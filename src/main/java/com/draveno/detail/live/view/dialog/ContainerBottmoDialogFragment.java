/*
 * Container dialog that keeps the default sizing but sits at the bottom of the screen.
 */
package com.draveno.detail.live.view.dialog;

import android.view.Gravity;

public class ContainerBottmoDialogFragment extends AbsContainerDialogFragment {

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }
}
