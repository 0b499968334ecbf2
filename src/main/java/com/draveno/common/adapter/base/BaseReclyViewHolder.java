/*
 * View holder type the app's adapters share; it adds nothing to BaseViewHolder.
 */
package com.draveno.common.adapter.base;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * The app's view holder
 */
public class BaseReclyViewHolder extends BaseViewHolder {
    public BaseReclyViewHolder(View view) {
        super(view);
    }
}
