package com.sellezo.android.mobile.trackor.gui.wf.custom;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;

/**
 * Strip of the given width along the left edge of the bounds, in the field's state color. A color
 * of 0 is fully transparent, so the default state draws nothing.
 */
public class FieldStateDrawable extends Drawable {
    private final int width;
    private final Paint paint = new Paint();

    public FieldStateDrawable(int width, @ColorInt int color) {
        this.width = width;
        paint.setColor(color);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        canvas.drawRect(bounds.left, bounds.top, bounds.left + width, bounds.bottom, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // The strip covers only part of the bounds.
        return PixelFormat.TRANSLUCENT;
    }
}
