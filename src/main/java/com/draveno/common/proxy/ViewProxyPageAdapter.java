package com.draveno.common.proxy;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * One view proxy per page, added through the manager the first time its page is needed and kept.
 * The shown page's proxy gets setUserVisibleHint(true), the page left gets false.
 */
public class ViewProxyPageAdapter extends PagerAdapter {
    public boolean isPrint;
    private final ViewProxyMannger mViewProxyMannger;
    private final List<? extends BaseViewProxy> mViewProxyList;
    private int mCurrentPosition = -1;

    public ViewProxyPageAdapter(ViewProxyMannger viewProxyMannger, List<? extends BaseViewProxy> viewProxyList) {
        mViewProxyMannger = viewProxyMannger;
        mViewProxyList = viewProxyList;
    }

    public void attachViewPager(ViewPager viewPager) {
        viewPager.setAdapter(this);
    }

    @Override
    public int getCount() {
        return mViewProxyList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((BaseViewProxy) object).getContentView() == view;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        BaseViewProxy viewProxy = mViewProxyList.get(position);
        mViewProxyMannger.addViewProxy(container, viewProxy, viewProxy.getDefaultTag());
        return viewProxy;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    /**
     * The ViewPager calls this for the current page once its view exists, also after a page change.
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        if (position == mCurrentPosition) {
            return;
        }
        if (isPrint) {
            Log.i("ViewProxyPageAdapter", "page " + mCurrentPosition + " -> " + position);
        }
        if (mCurrentPosition >= 0) {
            mViewProxyList.get(mCurrentPosition).setUserVisibleHint(false);
        }
        mCurrentPosition = position;
        mViewProxyList.get(position).setUserVisibleHint(true);
    }
}
