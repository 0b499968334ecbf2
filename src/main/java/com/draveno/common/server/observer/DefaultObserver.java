/*
 * Base observer for requests: subclasses supply onNext, while errors are logged and shown as a
 * toast.
 */
package com.draveno.common.server.observer;

import com.draveno.common.R;
import com.draveno.common.server.ServerException;
import com.draveno.common.utils.L;
import com.draveno.common.utils.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * onNext 由调用者实现, 出错时提示信息
 */
public abstract class DefaultObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(Throwable e) {
        L.e("request error: " + e);
        // Server-side failures show the server's msg; anything else, such as network or parse
        // errors, shows the generic network-error string.
        if (e instanceof ServerException) {
            ToastUtil.show(e.getMessage());
        } else {
            ToastUtil.show(R.string.commonb_net_error);
        }
    }

    @Override
    public void onComplete() {
    }
}
