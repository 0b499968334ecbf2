/*
 * Tracks the view proxies of one activity in a map from tag to proxy, kept in insertion order.
 * addViewProxy inflates a proxy's layout into a parent and attaches it, show and hide move and
 * toggle that view, and removeViewProxy detaches and destroys one proxy. Activity results and
 * destruction go to the tracked proxies in the order they were added.
 */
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
     * Inflates the proxy's layout into parent and calls its initView; a proxy already added does
     * nothing.
     */
    public void addViewProxy(ViewGroup parent, BaseViewProxy viewProxy, String tag) {
        // Checks by proxy rather than by tag, so the same proxy under a new tag is still ignored.
        if (mViewProxyMap.containsValue(viewProxy)) {
            return;
        }
        // A second proxy under a tag already in use replaces that tag's map entry.
        mViewProxyMap.put(tag, viewProxy);
        // Inflated against parent for its layout params but not attached, so addToParent can
        // choose the index.
        ViewGroup contentView = (ViewGroup) getLayoutInflater().inflate(viewProxy.getLayoutId(), parent, false);
        addToParent(parent, viewProxy, contentView);
        // initView runs with the view already in its parent.
        viewProxy.attach(this, contentView);
    }

    /**
     * Adds the proxy if needed, moves its view into parent if it is elsewhere, and shows it.
     */
    public void show(ViewGroup parent, BaseViewProxy viewProxy, String tag) {
        addViewProxy(parent, viewProxy, tag);
        View contentView = viewProxy.getContentView();
        // Covers a proxy added earlier under another parent: its view is taken out of there and
        // added here.
        if (contentView.getParent() != parent) {
            removeFromParent(contentView);
            addToParent(parent, viewProxy, contentView);
        }
        contentView.setVisibility(View.VISIBLE);
    }

    public void hide(BaseViewProxy viewProxy) {
        // Null for a proxy never added; then nothing happens.
        if (viewProxy.getContentView() != null) {
            viewProxy.getContentView().setVisibility(View.GONE);
        }
    }

    public void removeViewProxy(BaseViewProxy viewProxy) {
        // Removes the first entry holding this proxy; a proxy that is not tracked is left alone
        // and not destroyed.
        if (mViewProxyMap.values().remove(viewProxy)) {
            removeFromParent(viewProxy.getContentView());
            viewProxy.destroy();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Iterates a copy so a proxy may add or remove proxies while handling the result.
        for (BaseViewProxy viewProxy : new ArrayList<>(mViewProxyMap.values())) {
            viewProxy.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onDestroy() {
        ArrayList<BaseViewProxy> list = new ArrayList<>(mViewProxyMap.values());
        // Cleared before destroying, so a proxy that calls removeViewProxy while being destroyed
        // finds nothing and is not destroyed twice.
        mViewProxyMap.clear();
        for (BaseViewProxy viewProxy : list) {
            viewProxy.destroy();
        }
    }

    private void removeFromParent(View contentView) {
        if (contentView.getParent() != null) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
    }

    private void addToParent(ViewGroup parent, BaseViewProxy viewProxy, View contentView) {
        int position = viewProxy.getAddPosition();
        // getAddPosition is -1 unless set, which appends, and a position past the end also
        // appends. Example: with 2 children, position 1 inserts between them and 5 goes last.
        parent.addView(contentView, position > parent.getChildCount() ? -1 : position);
    }
}
