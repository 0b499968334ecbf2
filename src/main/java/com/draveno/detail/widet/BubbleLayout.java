/*
 * LinearLayout that paints its own white bubble behind its children: a rounded rectangle with a
 * triangle rising from its top edge. The extra top padding keeps children below the triangle, and
 * setTriangleOffset moves the triangle and redraws.
 */
package com.draveno.detail.widet;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.draveno.common.utils.DpUtil;

/**
 * 白色圆角气泡，上边有个朝上的小三角，中心离左边 setTriangleOffset 像素。
 */
public class BubbleLayout extends LinearLayout {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();
    private final int mTriangleHeight = DpUtil.dp2px(8);
    private final int mRadius = DpUtil.dp2px(4);
    private int mTriangleOffset;

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // LinearLayout skips onDraw by default; without this the bubble would never be painted.
        setWillNotDraw(false);
        mPaint.setColor(Color.WHITE);
        // Adds the triangle's height to the existing top padding, so the content starts where the
        // rounded rectangle begins.
        setPadding(getPaddingLeft(), getPaddingTop() + mTriangleHeight, getPaddingRight(), getPaddingBottom());
    }

    public void setTriangleOffset(int triangleOffset) {
        mTriangleOffset = triangleOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPath.reset();
        mRect.set(0, mTriangleHeight, getWidth(), getHeight());
        mPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        // The base runs from offset minus height to offset plus height; with an 8 px height and
        // offset 100, the path goes from (92, 8) up to (100, 0) and back to (108, 8).
        mPath.moveTo(mTriangleOffset - mTriangleHeight, mTriangleHeight);
        mPath.lineTo(mTriangleOffset, 0);
        mPath.lineTo(mTriangleOffset + mTriangleHeight, mTriangleHeight);
        mPath.close();
        // The bubble is drawn before super.onDraw, so it stays behind whatever the layout itself
        // draws.
        canvas.drawPath(mPath, mPaint);
        super.onDraw(canvas);
    }
}
