/*
 * ImageView that switches between two drawables taken from its XML attributes. setChecked stores
 * the state and refeshUI then shows the normal drawable for false and the checked one for true.
 */
package com.draveno.common.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.draveno.common.R;

/**
 * An ImageView showing drawable 0 (civ_normal_drawable) or, when checked, 1
 * (civ_checked_drawable). They are mutated, so tinting one does not tint other views.
 */
public class CheckImageView extends ImageView {
    private final Drawable[] mDrawables = new Drawable[2];
    private boolean mChecked;

    public CheckImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CheckImageView);
        // Both attributes are read with no fallback, so the layout must set both.
        mDrawables[0] = ta.getDrawable(R.styleable.CheckImageView_civ_normal_drawable).mutate();
        mDrawables[1] = ta.getDrawable(R.styleable.CheckImageView_civ_checked_drawable).mutate();
        ta.recycle();
        refeshUI();
    }

    public Drawable getImageDrawable(int index) {
        return mDrawables[index];
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
        refeshUI();
    }

    public void refeshUI() {
        // Index 0 when unchecked, 1 when checked; getImageDrawable uses the same indexes, so a
        // caller can reach one state's drawable.
        setImageDrawable(mDrawables[mChecked ? 1 : 0]);
    }
}
