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
public class ViewProxyPageAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
    private static final String TAG = "ViewProxyPageAdapter";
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
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public int getCount() {
        return mViewProxyList == null ? 0 : mViewProxyList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((BaseViewProxy) object).getContentView() == view;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        BaseViewProxy viewProxy = mViewProxyList.get(position);
        if (viewProxy.getContentView() == null) {
            mViewProxyMannger.addViewProxy(container, viewProxy, viewProxy.getDefaultTag());
        }
        return viewProxy;
    }

    /**
     * Pages are kept once added.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    /**
     * Called by the ViewPager after it has created the current page, so the first page gets its
     * hint once its view exists.
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        changeVisible(position);
    }

    @Override
    public void onPageSelected(int position) {
        changeVisible(position);
    }

    private void changeVisible(int position) {
        if (position == mCurrentPosition || mViewProxyList.get(position).getContentView() == null) {
            return;
        }
        if (isPrint) {
            Log.i(TAG, "page " + mCurrentPosition + " -> " + position);
        }
        if (mCurrentPosition >= 0) {
            mViewProxyList.get(mCurrentPosition).setUserVisibleHint(false);
        }
        mCurrentPosition = position;
        mViewProxyList.get(position).setUserVisibleHint(true);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
