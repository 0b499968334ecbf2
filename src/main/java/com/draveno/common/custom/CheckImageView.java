package com.draveno.common.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.draveno.common.R;

/**
 * An ImageView with two drawables: 0 normal, 1 checked (attrs civ_normal_drawable,
 * civ_checked_drawable); it shows the one of its state.
 */
public class CheckImageView extends ImageView {
    private final Drawable[] mDrawables = new Drawable[2];
    private boolean mChecked;

    public CheckImageView(Context context) {
        this(context, null);
    }

    public CheckImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CheckImageView);
        Drawable normal = ta.getDrawable(R.styleable.CheckImageView_civ_normal_drawable);
        Drawable checked = ta.getDrawable(R.styleable.CheckImageView_civ_checked_drawable);
        mChecked = ta.getBoolean(R.styleable.CheckImageView_civ_checked, false);
        ta.recycle();
        setCheckDrawable(normal != null ? normal : getDrawable(), checked);
    }

    /**
     * Drawables are mutated, so tinting one does not tint other views.
     */
    public void setCheckDrawable(Drawable normal, Drawable checked) {
        mDrawables[0] = normal == null ? null : normal.mutate();
        mDrawables[1] = checked == null ? null : checked.mutate();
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
        setImageDrawable(mDrawables[mChecked ? 1 : 0]);
        invalidate();
    }
}
