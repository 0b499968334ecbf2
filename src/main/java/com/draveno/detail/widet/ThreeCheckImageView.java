package com.draveno.detail.widet;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image with three states 1, 2, 3. Its src is a level-list whose levels 1, 2, 3 are the three
 * drawables; the state is the image level.
 */
public class ThreeCheckImageView extends ImageView {
    private int mCheck = 1;

    public ThreeCheckImageView(Context context) {
        this(context, null);
    }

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
