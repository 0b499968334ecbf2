// A small replacement for the MagicIndicator library written from its callers.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

/**
 * Draws a line of mLineWidth centred under the selected title, mYOffset px above the bottom.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    // The only mode rebuilt: the line keeps the set width whatever the title width is.
    public static final int MODE_EXACTLY = 2;
    private int mMode = MODE_EXACTLY;
    // Kept for the other modes of the library, which are not rebuilt; MODE_EXACTLY ignores it.
    private float mXOffset;
    private float mYOffset;
    private float mLineWidth;
    private float mLineHeight;
    private float mRoundRadius;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF mLineRect = new RectF();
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
        if (mTitleView == null) {
            return;
        }
        float center = mTitleView.getLeft() + mTitleView.getWidth() / 2f;
        mLineRect.set(center - mLineWidth / 2, getHeight() - mLineHeight - mYOffset, center + mLineWidth / 2, getHeight() - mYOffset);
        canvas.drawRoundRect(mLineRect, mRoundRadius, mRoundRadius, mPaint);
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public void setXOffset(float xOffset) {
        mXOffset = xOffset;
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

    public void setColors(int... colors) {
        mPaint.setColor(colors[0]);
    }
}
