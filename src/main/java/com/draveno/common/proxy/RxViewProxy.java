/*
 * View proxy that can end Rx streams with its own life: initView emits CREATE, onDestroy emits
 * DESTROY, and streams bound through bindToLifecycle stop at DESTROY.
 */
package com.draveno.common.proxy;

import android.view.ViewGroup;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.subjects.BehaviorSubject;

/**
 * A view proxy whose requests can be bound to its life (initView to onDestroy; it may be added again).
 */
public abstract class RxViewProxy extends BaseViewProxy {
    /**
     * Keeps the latest event, so a stream bound after DESTROY ends at once, until a new initView
     * emits CREATE.
     */
    private final BehaviorSubject<ActivityEvent> mLifecycleSubject = BehaviorSubject.create();

    @Override
    protected void initView(ViewGroup contentView) {
        super.initView(contentView);
        mLifecycleSubject.onNext(ActivityEvent.CREATE);
    }

    public <T> LifecycleTransformer<T> bindToLifecycle() {
        return bindUntilOnDestoryEvent();
    }

    public <T> LifecycleTransformer<T> bindUntilOnDestoryEvent() {
        return RxLifecycle.bindUntilEvent(mLifecycleSubject, ActivityEvent.DESTROY);
    }

    @Override
    public void onDestroy() {
        // Emitted before super tears down child proxies and unbinds views.
        mLifecycleSubject.onNext(ActivityEvent.DESTROY);
        super.onDestroy();
    }
}
