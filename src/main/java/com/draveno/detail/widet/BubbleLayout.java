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
 * 气泡背景的 LinearLayout：白色圆角框，上边有一个朝上的小三角。
 * 三角的中心离左边 setTriangleOffset 像素；上内边距留出三角的高度。
 */
public class BubbleLayout extends LinearLayout {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();
    private final int mTriangleHeight = DpUtil.dp2px(8);
    private final int mRadius = DpUtil.dp2px(4);
    private int mTriangleOffset = -1;

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        mPaint.setColor(Color.WHITE);
        setPadding(getPaddingLeft(), getPaddingTop() + mTriangleHeight, getPaddingRight(), getPaddingBottom());
    }

    public void setTriangleOffset(int triangleOffset) {
        mTriangleOffset = triangleOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        // 没设置时三角在中间
        int center = mTriangleOffset < 0 ? width / 2 : mTriangleOffset;
        mPath.reset();
        mRect.set(0, mTriangleHeight, width, getHeight());
        mPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        mPath.moveTo(center - mTriangleHeight, mTriangleHeight);
        mPath.lineTo(center, 0);
        mPath.lineTo(center + mTriangleHeight, mTriangleHeight);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
        super.onDraw(canvas);
    }
}
