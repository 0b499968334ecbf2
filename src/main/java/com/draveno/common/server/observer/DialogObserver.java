/*
 * Shows a non-cancelable loading dialog from subscription until the stream ends, then hands the
 * value to onNextTo.
 */
package com.draveno.common.server.observer;

import android.app.Dialog;
import android.content.Context;

import com.draveno.common.R;
import com.draveno.common.utils.DialogUitl;

import io.reactivex.disposables.Disposable;

/**
 * 请求期间显示加载框, 结果交给 onNextTo
 */
public abstract class DialogObserver<T> extends DefaultObserver<T> {
    private Context mContext;
    private Dialog mDialog;

    public DialogObserver(Context context) {
        mContext = context;
    }

    /**
     * The context is read in onSubscribe, so a new one must be set before the next subscribe to
     * take effect.
     */
    public void setContext(Context context) {
        mContext = context;
    }

    public abstract void onNextTo(T t);

    @Override
    public void onSubscribe(Disposable d) {
        // Closes a dialog left over from an earlier subscription before a new one replaces it.
        dismiss();
        mDialog = DialogUitl.loadingDialog(mContext, mContext.getString(R.string.commonb_loading));
        mDialog.show();
    }

    @Override
    public void onNext(T t) {
        dismiss();
        onNextTo(t);
    }

    @Override
    public void onError(Throwable e) {
        dismiss();
        super.onError(e);
    }

    @Override
    public void onComplete() {
        dismiss();
    }

    private void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}
