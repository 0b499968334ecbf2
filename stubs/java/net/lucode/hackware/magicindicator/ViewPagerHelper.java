// A small replacement for the MagicIndicator library written from its callers.
package net.lucode.hackware.magicindicator;

import android.support.v4.view.ViewPager;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class ViewPagerHelper {

    public static void bind(MagicIndicator magicIndicator, ViewPager viewPager) {
        final CommonNavigator navigator = (CommonNavigator) magicIndicator.getChildAt(0);
        // Only page selection is forwarded here; the library also forwards scroll offsets.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                navigator.onPageSelected(position);
            }
        });
        navigator.onPageSelected(viewPager.getCurrentItem());
    }
}
