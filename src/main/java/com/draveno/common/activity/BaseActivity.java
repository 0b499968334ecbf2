/*
 * Common base for the app's screens. onCreate emits CREATE, registers the screen with
 * ActivityMannger, sets the subclass layout, binds ButterKnife and then calls init, so init can
 * already use bound views. Rx streams bound through bindToLifecycle or bindUntilEvent end when
 * onDestroy emits DESTROY, which happens before the view proxies are destroyed, the views unbound
 * and the screen unregistered. Results from other activities go on to the ViewProxyMannger, which
 * exists only once getViewProxyMannger has been called.
 */
package com.draveno.common.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.draveno.common.R;
import com.draveno.common.business.acmannger.ActivityMannger;
import com.draveno.common.proxy.ViewProxyMannger;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Base of the app's screens: sets getLayoutId(), binds ButterKnife, then init(). Holds the view
 * proxies of the screen, passes activity results on to them and destroys them with the screen.
 * Its lifecycle has only CREATE and DESTROY (what the app binds to).
 */
public abstract class BaseActivity extends FragmentActivity implements LifecycleProvider<ActivityEvent> {
    /**
     * A BehaviorSubject keeps its latest event, so a stream bound later still sees the screen's
     * current state.
     */
    private final BehaviorSubject<ActivityEvent> mLifecycleSubject = BehaviorSubject.create();
    protected Context mContext;
    private Unbinder mUnbinder;
    private ViewProxyMannger mViewProxyMannger;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLifecycleSubject.onNext(ActivityEvent.CREATE);
        mContext = this;
        ActivityMannger.getInstance().addActivity(this);
        // The layout must be set before ButterKnife.bind, which looks up the views the subclass
        // annotates.
        setContentView(getLayoutId());
        if (shouldBindButterKinfe()) {
            mUnbinder = ButterKnife.bind(this);
        }
        // Runs last, once the views are set and bound.
        init();
    }

    public abstract int getLayoutId();

    public abstract void init();

    /**
     * Subclasses that look views up themselves return false; mUnbinder then stays null and
     * onDestroy skips it.
     */
    protected boolean shouldBindButterKinfe() {
        return true;
    }

    /**
     * Needs @layout/view_title_bar in the layout; its back button closes the screen.
     */
    public void setTabTitle(int titleId) {
        ((TextView) findViewById(R.id.tv_title)).setText(titleId);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Draws under a translucent status bar; pads the layout's root by its height.
     */
    public void setDefaultStatusBarPadding() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The root is the first child of the content frame, which is the layout set in onCreate,
        // so this must run after that.
        View root = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Each call adds one more status-bar height to the existing top padding.
        root.setPadding(root.getPaddingLeft(), root.getPaddingTop() + getResources().getDimensionPixelSize(id), root.getPaddingRight(), root.getPaddingBottom());
    }

    public ViewProxyMannger getViewProxyMannger() {
        // Created on first use; onActivityResult and onDestroy skip it while it is null.
        if (mViewProxyMannger == null) {
            mViewProxyMannger = new ViewProxyMannger(this);
        }
        return mViewProxyMannger;
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mViewProxyMannger != null) {
            mViewProxyMannger.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public Observable<ActivityEvent> lifecycle() {
        // hide() hands out a plain Observable, so callers cannot push events into the subject.
        return mLifecycleSubject.hide();
    }

    @Override
    public <T> LifecycleTransformer<T> bindUntilEvent(ActivityEvent event) {
        return RxLifecycle.bindUntilEvent(mLifecycleSubject, event);
    }

    @Override
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        // Every binding ends at DESTROY, as the screen emits no pause or stop events to end at.
        return bindUntilOnDestoryEvent();
    }

    public <T> LifecycleTransformer<T> bindUntilOnDestoryEvent() {
        return bindUntilEvent(ActivityEvent.DESTROY);
    }

    @Override
    protected void onDestroy() {
        // Emitted first so bound streams stop before the proxies and views they may touch are torn
        // down.
        mLifecycleSubject.onNext(ActivityEvent.DESTROY);
        if (mViewProxyMannger != null) {
            mViewProxyMannger.onDestroy();
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        ActivityMannger.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
