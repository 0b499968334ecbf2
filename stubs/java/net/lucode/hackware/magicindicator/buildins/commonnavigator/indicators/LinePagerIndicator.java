// A small replacement for the MagicIndicator library written from its callers.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

// A line under the selected title.
public class LinePagerIndicator extends View implements IPagerIndicator {
    // The only mode rebuilt: the line keeps the set width.
    public static final int MODE_EXACTLY = 2;
    private float mYOffset;
    private float mLineWidth;
    private float mLineHeight;
    private float mRoundRadius;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private View mTitleView;

    public LinePagerIndicator(Context context) {
        super(context);
        mLineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void onPageSelected(View titleView) {
        mTitleView = titleView;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mTitleView != null) {
            float center = mTitleView.getLeft() + mTitleView.getWidth() / 2f;
            canvas.drawRoundRect(center - mLineWidth / 2, getHeight() - mLineHeight - mYOffset, center + mLineWidth / 2, getHeight() - mYOffset, mRoundRadius, mRoundRadius, mPaint);
        }
    }

    /**
     * Ignored: the line always keeps the set width, unlike the library's other modes.
     */
    public void setMode(int mode) {
    }

    public void setXOffset(float xOffset) {
    }

    public void setYOffset(float yOffset) {
        mYOffset = yOffset;
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
    }

    /**
     * Only the first colour is used; the library blends the colours while scrolling.
     */
    public void setColors(int... colors) {
        mPaint.setColor(colors[0]);
    }
}
