package com.draveno.common.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * A CheckBox whose state drawable is given by the layout (android:button / drawable attrs).
 */
public class DrawableCheckBox extends CheckBox {
    public DrawableCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
