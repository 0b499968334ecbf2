package com.draveno.common.proxy;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A piece of screen with its own layout. A ViewProxyMannger inflates getLayoutId() into a parent
 * ViewGroup and calls initView; the proxy is destroyed with its manager (its screen).
 */
public abstract class BaseViewProxy {
    private ViewProxyMannger mViewProxyMannger;
    private ViewProxyMannger mViewProxyChildMannger;
    private ViewGroup mContentView;
    private Unbinder mUnbinder;
    private final Map<String, Object> mArgMap = new HashMap<>();

    public abstract int getLayoutId();

    /**
     * Subclasses call super first: it binds ButterKnife to the content view.
     */
    protected void initView(ViewGroup contentView) {
        if (shouldBindButterKinfe()) {
            mUnbinder = ButterKnife.bind(this, contentView);
        }
    }

    protected boolean shouldBindButterKinfe() {
        return true;
    }

    void attach(ViewProxyMannger mannger, ViewGroup contentView) {
        mViewProxyMannger = mannger;
        mContentView = contentView;
        initView(contentView);
    }

    void destroy() {
        onFinish();
        onDestroy();
    }

    public ViewGroup getContentView() {
        return mContentView;
    }

    public <T extends View> T findViewById(int id) {
        return mContentView == null ? null : (T) mContentView.findViewById(id);
    }

    public ViewProxyMannger getViewProxyMannger() {
        return mViewProxyMannger;
    }

    /**
     * This proxy's own child proxies, destroyed with it.
     */
    public ViewProxyMannger getViewProxyChildMannger() {
        if (mViewProxyChildMannger == null) {
            mViewProxyChildMannger = new ViewProxyMannger(getActivity());
        }
        return mViewProxyChildMannger;
    }

    public FragmentActivity getActivity() {
        return mViewProxyMannger == null ? null : mViewProxyMannger.getActivity();
    }

    public String getString(int resId) {
        return getActivity().getString(resId);
    }

    public String getString(int resId, Object... args) {
        return getActivity().getString(resId, args);
    }

    public void startActivity(Class<?> cls) {
        getActivity().startActivity(new Intent(getActivity(), cls));
    }

    /**
     * The result comes back through the activity to onActivityResult of its proxies.
     */
    public void startActivityForResult(Intent intent, int requestCode) {
        getActivity().startActivityForResult(intent, requestCode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mViewProxyChildMannger != null) {
            mViewProxyChildMannger.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Told by ViewProxyPageAdapter when its page is shown (true) or left (false).
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {
    }

    /**
     * The screen is going away; the views are still bound.
     */
    public void onFinish() {
    }

    public void onDestroy() {
        if (mViewProxyChildMannger != null) {
            mViewProxyChildMannger.onDestroy();
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    public Map<String, Object> getArgMap() {
        return mArgMap;
    }

    public void putArgs(String key, Object value) {
        mArgMap.put(key, value);
    }

    public String getDefaultTag() {
        return getClass().getName() + "@" + hashCode();
    }

    /**
     * Index at which the content view goes into its parent (arg "view_position"); default appends.
     */
    public void setAddPosition(int position) {
        putArgs("view_position", position);
    }

    int getAddPosition() {
        Object position = mArgMap.get("view_position");
        return position == null ? -1 : (Integer) position;
    }
}
