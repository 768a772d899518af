/*
 * Builds a round tab icon from three stacked ovals in one color: an outer ring at 20% of the
 * color's alpha, an inner ring at 40%, and a solid fill inside both rings. Ring widths and icon
 * size come from dimension resources. Each oval's onResize insets its rectangle so the rings sit
 * side by side without overlapping.
 */
package com.sellezo.android.mobile.trackor.gui.wf.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

import com.sellezo.android.mobile.trackor.R;

public class TabColorDrawable extends LayerDrawable {

    private static Drawable[] createDrawableArray(Context context, int color) {
        final int stroke1Width = context.getResources().getDimensionPixelSize(R.dimen.tab_icon_stroke1_width);
        final int stroke2Width = context.getResources().getDimensionPixelSize(R.dimen.tab_icon_stroke2_width);
        final int fillStrokesWidth = stroke1Width + stroke2Width;
        //filled circle inside both strokes
        OvalShape fillOval = new OvalShape() {
            @Override
            protected void onResize(float width, float height) {
                RectF rect = rect();
                // The fill starts where both rings end; for example, rings of 4 and 6 px make it
                // start 10 px in from each edge.
                rect.set(fillStrokesWidth,
                        fillStrokesWidth,
                        width - fillStrokesWidth,
                        height - fillStrokesWidth);
            }
        };
        ShapeDrawable fillCircle = new ShapeDrawable(fillOval);
        fillCircle.getPaint().setColor(color);

        //outer stroke
        OvalShape oval = new OvalShape() {
            @Override
            protected void onResize(float width, float height) {
                RectF rect = rect();
                // A stroke is centered on the oval's edge, so insetting by half its width keeps
                // the ring inside the bounds; a 4 px ring gets inset 2 and covers 0 to 4. Integer
                // division drops the half pixel when the width is odd.
                rect.set(stroke1Width / 2,
                        stroke1Width / 2,
                        width - stroke1Width / 2,
                        height - stroke1Width / 2);
            }
        };
        ShapeDrawable outerStroke = new ShapeDrawable(oval);

        //inner stroke
        OvalShape oval2 = new OvalShape() {
            @Override
            protected void onResize(float width, float height) {
                RectF rect = rect();
                // Starts where the outer ring ends; widths 4 and 6 give inset 4 + 3 = 7, so the
                // ring covers 4 to 10.
                rect.set(stroke1Width + stroke2Width / 2,
                        stroke1Width + stroke2Width / 2,
                        width - stroke1Width - stroke2Width / 2,
                        height - stroke1Width - stroke2Width / 2);
            }
        };
        ShapeDrawable innerStroke = new ShapeDrawable(oval2);
        // The rings reuse the color with reduced alpha; an opaque color (alpha 255) gives 51 for
        // the outer ring and 102 for the inner ring.
        outerStroke.getPaint().setColor(adjustAlpha(color, 0.2f));
        outerStroke.getPaint().setStyle(Paint.Style.STROKE);
        outerStroke.getPaint().setStrokeWidth(stroke1Width);
        innerStroke.getPaint().setColor(adjustAlpha(color, 0.4f));
        innerStroke.getPaint().setStyle(Paint.Style.STROKE);
        innerStroke.getPaint().setStrokeWidth(stroke2Width);

        // All three layers share one square intrinsic size, so the LayerDrawable reports that
        // size.
        int iconWidth = context.getResources().getDimensionPixelSize(R.dimen.tab_icon_width);
        fillCircle.setIntrinsicWidth(iconWidth);
        fillCircle.setIntrinsicHeight(iconWidth);
        outerStroke.setIntrinsicWidth(iconWidth);
        outerStroke.setIntrinsicHeight(iconWidth);
        innerStroke.setIntrinsicWidth(iconWidth);
        innerStroke.setIntrinsicHeight(iconWidth);

        // Array order is drawing order: the outer ring is drawn first and the fill last, on top.
        return new Drawable[]{outerStroke, innerStroke, fillCircle};
    }

    /**
     * Returns the color with its alpha multiplied by the given factor.
     */
    private static int adjustAlpha(int color, float factor) {
        // The alpha is rounded to the nearest integer; for example, alpha 128 with factor 0.4
        // gives round(51.2) = 51, while RGB stays unchanged.
        int alpha = Math.round(Color.alpha(color) * factor);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return Color.argb(alpha, red, green, blue);
    }

    public TabColorDrawable(Context context, int color) {
        super(createDrawableArray(context, color));
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the rings use partial alpha and the corners outside the
        // ovals stay empty.
        return PixelFormat.TRANSLUCENT;
    }
}
