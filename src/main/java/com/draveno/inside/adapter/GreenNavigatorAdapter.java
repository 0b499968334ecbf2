/*
 * Supplies MagicIndicator's common navigator with one equal-width title per entry in the title
 * array and a single rounded line indicator. The title width is fixed once in the constructor as
 * window width divided by title count. Tapping a title jumps the bound ViewPager to that page, and
 * the nested title view turns bold when selected and back to normal when deselected.
 */
package com.draveno.inside.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;

import com.draveno.common.CommonAppConfig;
import com.draveno.common.utils.DpUtil;
import com.draveno.inside.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class GreenNavigatorAdapter extends CommonNavigatorAdapter {


    private Context mContext;
    private String[] mTitle;
    private int itemWidth;
    private ViewPager mViewPager;

    public GreenNavigatorAdapter(@Nullable String[] titles, Context context, ViewPager viewPager) {
        this.mTitle = titles;
        this.mContext = context;
        this.mViewPager = viewPager;
        // Integer division drops the remainder: 1080 px over 7 titles gives 154 px each, 1078 px
        // in all.
        this.itemWidth = CommonAppConfig.getWindowWidth() / titles.length;
    }

    @Override
    public int getCount() {
        return mTitle.length;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        BoldPagerTitleView simplePagerTitleView = new BoldPagerTitleView( context);

        simplePagerTitleView.setWidth(itemWidth);

        // Colors come from the context given to the constructor, not the one the navigator passes
        // in.
        simplePagerTitleView.setNormalColor(ContextCompat.getColor(mContext, R.color.gray1));
        simplePagerTitleView.setSelectedColor(ContextCompat.getColor(mContext, R.color.global));
        simplePagerTitleView.setText(mTitle[index]);
        simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mViewPager != null) {
                    // Passing false switches page without the smooth-scroll animation; with a null
                    // pager, taps do nothing.
                    mViewPager.setCurrentItem(index, false);
                }
            }
        });

        return simplePagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_EXACTLY draws the line at the fixed width set below instead of the title's width.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setXOffset(DpUtil.dp2px(10));
        indicator.setLineWidth(DpUtil.dp2px(15));
        indicator.setRoundRadius(DpUtil.dp2px(2));
        // Unlike the sizes above, this offset is raw pixels, not converted from dp.
        indicator.setYOffset(15f);
        indicator.setColors(ContextCompat.getColor(mContext, R.color.global));
        return indicator;
    }

    /**
     * 自定义SimplePagerTitleView
     */
    public static class BoldPagerTitleView extends SimplePagerTitleView {

        public BoldPagerTitleView(Context context) {
            super(context);
        }

        @Override
        public void onSelected(int index, int totalCount) {
            super.onSelected(index, totalCount);
            // Bold is set after the superclass applies the selected color.
            setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

        @Override
        public void onDeselected(int index, int totalCount) {
            super.onDeselected(index, totalCount);
            setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

}
