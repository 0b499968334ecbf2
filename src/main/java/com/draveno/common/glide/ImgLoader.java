/*
 * Loads an image URL into an ImageView through Glide.
 */
package com.draveno.common.glide;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImgLoader {
    /**
     * url 为空时保留 ImageView 原来的图
     */
    public static void display(Context context, String url, ImageView imageView) {
        // For an empty URL or a null view the call does nothing and any current image stays.
        if (TextUtils.isEmpty(url) || imageView == null) {
            return;
        }
        Glide.with(context).load(url).into(imageView);
    }
}
