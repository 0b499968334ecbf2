/*
 * Hosts a single view proxy inside a dialog fragment for as long as the dialog is open.
 * setViewProxy must run first: it stores the proxy and its manager, and it puts this fragment into
 * the proxy's args under "dialog". onCreateDialog then attaches the proxy to the root view through
 * the manager, and onDismiss removes it again. The window is full width and wrap-content high
 * unless a subclass overrides getWidth or getHeight.
 */
package com.draveno.detail.live.view.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.draveno.common.dialog.AbsDialogFragment;
import com.draveno.common.proxy.BaseViewProxy;
import com.draveno.common.proxy.ViewProxyMannger;
import com.draveno.detail.R;

/**
 * Shows one view proxy while open; the proxy finds the dialog under its arg "dialog".
 */
public abstract class AbsContainerDialogFragment extends AbsDialogFragment {
    private BaseViewProxy mViewProxy;
    private ViewProxyMannger mViewProxyMannger;

    public void setViewProxy(BaseViewProxy viewProxy, ViewProxyMannger mannger) {
        mViewProxy = viewProxy;
        mViewProxyMannger = mannger;
        // Lets the hosted proxy dismiss its own dialog, as ResponderQuestionViewProxy does after
        // an answer is accepted.
        viewProxy.putArgs("dialog", this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_frame;
    }

    protected int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    protected int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        super.setWindowAttributes(window);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = getWidth();
        params.height = getHeight();
        window.setAttributes(params);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        mViewProxyMannger.addViewProxy((ViewGroup) mRootView, mViewProxy, mViewProxy.getDefaultTag());
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        mViewProxyMannger.removeViewProxy(mViewProxy);
    }
}
