/*
 * Floating action button that can show a short bold white text label, centered, in place of its
 * icon. The icon present when the view is built is kept in drawable. setDrawText switches between
 * that icon and no image, and onDraw paints the text over whatever the parent class drew whenever
 * drawText is non-null.
 */
package com.sellezo.android.mobile.trackor.gui.wf.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class TextFloatingActionButton extends FloatingActionButton {

    /**
     * When non-null, onDraw paints this string. Assigning it directly, unlike setDrawText, leaves
     * the image as it is and does not request a redraw.
     */
    public String drawText = null;

    private final Paint paint = new Paint();
    private final Rect bounds = new Rect();
    /**
     * Captured right after the superclass constructor, so it holds whatever icon the attributes
     * supplied; setDrawText restores it when the text is cleared.
     */
    private final Drawable drawable;

    private static final int FONT_SIZE_DP = 16;

    public TextFloatingActionButton(Context context) {
        super(context);
        drawable = getDrawable();
        init();
    }

    public TextFloatingActionButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        drawable = getDrawable();
        init();
    }

    public TextFloatingActionButton(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        drawable = getDrawable();
        init();
    }

    private void init() {
        // Converts 16 dp to pixels for this screen, e.g. 32 px at a density of 2.
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, FONT_SIZE_DP, getResources().getDisplayMetrics());
        paint.setColor(Color.WHITE);
        paint.setTextSize(textSize);
        paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setTextAlign(Paint.Align.LEFT);
    }

    public void setDrawText(String text) {
        drawText = text;
        setImageDrawable(text == null ? drawable : null);
        // The image may already be null, in which case setImageDrawable redraws nothing.
        invalidate();
    }

    private void drawCenter(Canvas canvas, String text) {
        // The clip size must be read first, because bounds is reused below to hold the text
        // measurement.
        canvas.getClipBounds(bounds);
        final int heightCanvas = bounds.height();
        final int widthCanvas = bounds.width();
        paint.getTextBounds(text, 0, text.length(), bounds);
        // Centers the measured glyph box horizontally: a canvas 112 wide and text 40 wide with
        // left 2 gives 56 - 20 - 2 = 34.
        final float x = widthCanvas / 2f - bounds.width() / 2f - bounds.left;
        // Places the baseline so the glyph box sits mid-height: height 112 and a text box from -30
        // to 0 give 56 + 15 - 0 = 71, so the glyphs span 41 to 71.
        final float y = heightCanvas / 2f + bounds.height() / 2f - bounds.bottom;
        canvas.drawText(text, x, y, paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (drawText != null) {
            drawCenter(canvas, drawText);
        }
    }
}
