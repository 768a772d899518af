/*
 * Paints the bitmap through a shader instead of drawing it directly, so drawOval fills the oval
 * with bitmap pixels. onBoundsChange keeps the oval rectangle and the shader's matrix in step, and
 * draw only reads them. Alpha and color filter changes go to the same paint and trigger a redraw.
 */
package com.sellezo.android.mobile.trackor;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * Draws a bitmap scaled to the drawable's bounds and clipped to their oval; square bounds give a
 * circle. The intrinsic size is the bitmap's size.
 */
public class RoundImage extends Drawable {
    private final Bitmap bitmap;
    private final BitmapShader shader;
    private final Paint paint;
    /**
     * Holds the current bounds; it stays empty, so nothing is drawn, until bounds are first set.
     */
    private final RectF rectF = new RectF();

    public RoundImage(Bitmap bitmap) {
        this.bitmap = bitmap;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        rectF.set(bounds);
        Matrix matrix = new Matrix();
        // FILL scales each axis on its own: a 100x50 bitmap in 200x200 bounds is stretched by 2
        // horizontally and 4 vertically, so the aspect ratio is not kept.
        matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), rectF, Matrix.ScaleToFit.FILL);
        shader.setLocalMatrix(matrix);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawOval(rectF, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        // Skips the redraw when the alpha is unchanged.
        if (paint.getAlpha() != alpha) {
            paint.setAlpha(alpha);
            invalidateSelf();
        }
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // The corners outside the oval are empty.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap.getHeight();
    }
}
