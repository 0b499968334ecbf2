/*
 * Draws its drawable centred vertically on the text's ascent-to-descent band rather than on the
 * baseline.
 */
package com.draveno.inside.widet;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.style.ImageSpan;

public class CenteredImageSpan extends ImageSpan {
	public CenteredImageSpan(@NonNull Bitmap b) {
		super(b);
	}

	public CenteredImageSpan(@NonNull Drawable d) {
		super(d);
	}

	public CenteredImageSpan(@NonNull Drawable d, int verticalAlignment) {
		super(d, verticalAlignment);
	}

	@Override
	public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
		Drawable drawable = getDrawable();
		Paint.FontMetricsInt fm = paint.getFontMetricsInt();
		// With y 100, ascent -40, descent 10 and bounds bottom 30: (110 + 60) / 2 - 15 = 70, so
		// the image spans 70 to 100, centred at 85.
		int transY = (y + fm.descent + y + fm.ascent) / 2 - drawable.getBounds().bottom / 2;

		canvas.save();
		canvas.translate(x, transY);
		drawable.draw(canvas);
		canvas.restore();
	}
}
