package com.draveno.common.proxy;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Adds view proxies into parent views, by tag, and passes results and destruction on to them.
 */
public class ViewProxyMannger {
    private final FragmentActivity mActivity;
    private final Map<String, BaseViewProxy> mViewProxyMap = new LinkedHashMap<>();

    public ViewProxyMannger(FragmentActivity activity) {
        mActivity = activity;
    }

    public FragmentActivity getActivity() {
        return mActivity;
    }

    public LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(mActivity);
    }

    /**
     * Inflates the proxy's layout into parent (at its add position) and calls its initView. A
     * proxy already added does nothing; another proxy under the same tag is removed first.
     */
    public void addViewProxy(ViewGroup parent, BaseViewProxy viewProxy, String tag) {
        if (mViewProxyMap.containsValue(viewProxy)) {
            return;
        }
        BaseViewProxy old = mViewProxyMap.get(tag);
        if (old != null) {
            removeViewProxy(old);
        }
        mViewProxyMap.put(tag, viewProxy);
        ViewGroup contentView = (ViewGroup) getLayoutInflater().inflate(viewProxy.getLayoutId(), parent, false);
        addToParent(parent, viewProxy, contentView);
        viewProxy.attach(this, contentView);
    }

    /**
     * Adds the proxy if needed, moves its view into parent if it is elsewhere, and shows it.
     */
    public void show(ViewGroup parent, BaseViewProxy viewProxy, String tag) {
        if (!mViewProxyMap.containsValue(viewProxy)) {
            addViewProxy(parent, viewProxy, tag);
        }
        View contentView = viewProxy.getContentView();
        if (contentView.getParent() != parent) {
            if (contentView.getParent() != null) {
                ((ViewGroup) contentView.getParent()).removeView(contentView);
            }
            addToParent(parent, viewProxy, contentView);
        }
        contentView.setVisibility(View.VISIBLE);
    }

    public void hide(BaseViewProxy viewProxy) {
        if (viewProxy != null && viewProxy.getContentView() != null) {
            viewProxy.getContentView().setVisibility(View.GONE);
        }
    }

    /**
     * Takes the proxy's view out of its parent and destroys the proxy.
     */
    public void removeViewProxy(BaseViewProxy viewProxy) {
        if (!mViewProxyMap.values().remove(viewProxy)) {
            return;
        }
        View contentView = viewProxy.getContentView();
        if (contentView != null && contentView.getParent() != null) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        viewProxy.destroy();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (BaseViewProxy viewProxy : new ArrayList<>(mViewProxyMap.values())) {
            viewProxy.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The screen is destroyed: destroys every proxy.
     */
    public void onDestroy() {
        ArrayList<BaseViewProxy> list = new ArrayList<>(mViewProxyMap.values());
        mViewProxyMap.clear();
        for (BaseViewProxy viewProxy : list) {
            viewProxy.destroy();
        }
    }

    private void addToParent(ViewGroup parent, BaseViewProxy viewProxy, View contentView) {
        int position = viewProxy.getAddPosition();
        if (position < 0 || position > parent.getChildCount()) {
            parent.addView(contentView);
        } else {
            parent.addView(contentView, position);
        }
    }
}
