/*
 * Loads drawables through the application context with an optional process-wide cache keyed by
 * resource id.
 */
package com.draveno.common.utils;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import com.draveno.common.AppContext;

public class ResourceUtil {
    private static final SparseArray<Drawable> sDrawableCache = new SparseArray<>();

    /**
     * cache 为 true 时缓存, 直到 clearDrawable
     */
    public static Drawable getDrawable(int id, boolean cache) {
        // The cache is checked even when cache is false, so a cached instance is returned and
        // shared by all callers.
        Drawable drawable = sDrawableCache.get(id);
        if (drawable == null) {
            drawable = ContextCompat.getDrawable(AppContext.sInstance, id);
            if (cache) {
                sDrawableCache.put(id, drawable);
            }
        }
        return drawable;
    }

    public static void clearDrawable(int... ids) {
        for (int id : ids) {
            sDrawableCache.remove(id);
        }
    }
}
