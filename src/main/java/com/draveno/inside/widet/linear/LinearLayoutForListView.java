/*
 * A LinearLayout that builds its children from a ViewGroupLayoutBaseAdapter, one view per item,
 * with no recycling. setAdapter attaches the adapter and rebuilds; the adapter's setData triggers
 * the same rebuild.
 */
package com.draveno.inside.widet.linear;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class LinearLayoutForListView extends LinearLayout {

    private ViewGroupLayoutBaseAdapter adapter;

    private  int itemPadding;

    public LinearLayoutForListView(Context context) {
        super(context);

    }

    public LinearLayoutForListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinearLayoutForListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdapter(ViewGroupLayoutBaseAdapter adapter) {
        this.adapter = adapter;
        if (adapter != null) {
            adapter.attach(this);
        }
        bindView();
    }

    public ViewGroupLayoutBaseAdapter getAdapter() {
        return adapter;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 在设置数据源之后调用此方法刷新界面
     */
    protected void bindView() {
        if (adapter == null) {
            return;
        }

        final int count = adapter.getCount();

        // Each rebind discards and re-inflates all children, so the margins added below never pile
        // up.
        removeAllViews();

        for (int i = 0; i < count; i++) {
            View view = adapter.getView(i);
            addView(view);
            // The cast holds because items are inflated with this layout as parent.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            int orientation = getOrientation();
            if (orientation == LinearLayout.VERTICAL) {
                // The gap follows every item, the last included, along the orientation.
                layoutParams.bottomMargin += itemPadding;
            } else if (orientation == LinearLayout.HORIZONTAL) {
                layoutParams.rightMargin += itemPadding;
            }
        }


    }

    /**
     * Applies only from the next bindView, so set it before setAdapter or setData.
     */
    public void setItemPadding(int itemPadding) {
        this.itemPadding = itemPadding;
    }
}
