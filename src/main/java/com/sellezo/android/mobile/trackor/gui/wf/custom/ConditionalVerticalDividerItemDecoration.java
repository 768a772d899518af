/*
 * Draws horizontal dividers along the bottom edge of items in a vertical RecyclerView, skipping
 * items whose layout width and height are both zero. getItemOffsets reserves divider space for
 * exactly the same items, so drawing and spacing stay in step. When the list clips to its padding,
 * dividers are limited to the padded area.
 */
package com.sellezo.android.mobile.trackor.gui.wf.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

public class ConditionalVerticalDividerItemDecoration extends DividerItemDecoration {
    public ConditionalVerticalDividerItemDecoration(Context context) {
        super(context, VERTICAL);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        Drawable divider = getDrawable();
        // With no layout manager or no divider drawable, there is nothing to measure against or
        // draw, so nothing is drawn.
        if (parent.getLayoutManager() == null || divider == null) {
            return;
        }

        drawVertical(c, parent, divider);
    }

    private void drawVertical(Canvas c, RecyclerView parent, Drawable divider) {
        // save and restore bracket the optional clip, so it does not carry over to later drawing
        // on the same canvas.
        c.save();
        final int left;
        final int right;

        Rect bounds = new Rect();
        // When padding clips children, the divider spans only the padded width and is clipped to
        // the padded area; otherwise it spans the full width of the list.
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            c.clipRect(left, parent.getPaddingTop(), right,
                    parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = 0;
            right = parent.getWidth();
        }

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Zero width together with zero height marks an item that gets no divider. Any other
            // size, including wrap or match values, gets one.
            if (layoutParams.width != 0 || layoutParams.height != 0) {
                parent.getDecoratedBoundsWithMargins(child, bounds);
                // Adding the translation keeps the divider attached to an item while it moves; for
                // example, decorated bottom 200, translationY -10.4 and divider height 2 give
                // bottom 190 and top 188.
                final int bottom = bounds.bottom + Math.round(child.getTranslationY());
                final int top = bottom - divider.getIntrinsicHeight();
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }
        c.restore();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView
            .State state) {
        final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        // No drawable, or a zero-sized item, gets empty offsets, which matches onDraw drawing
        // nothing in those cases.
        if (getDrawable() != null && (layoutParams.width != 0 || layoutParams.height != 0)) {
            super.getItemOffsets(outRect, view, parent, state);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }
}
