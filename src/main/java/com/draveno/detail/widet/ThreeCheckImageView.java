package com.draveno.detail.widet;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image with the states 1, 2, 3, shown as the image level of its level-list src.
 */
public class ThreeCheckImageView extends ImageView {
    private int mCheck = 1;

    public ThreeCheckImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageLevel(mCheck);
    }

    public int getCheck() {
        return mCheck;
    }

    public void setChecked(int check) {
        mCheck = check;
        setImageLevel(check);
    }
}
