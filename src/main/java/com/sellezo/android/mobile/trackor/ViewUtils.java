/*
 * Static helpers for Android views: showing the soft keyboard, fade and slide-in animations, text
 * colors from resources or theme attributes, search view styling, and rendering map marker
 * bitmaps. generateMapMarker calls renderTextOnBitmap, which paints the text on a colored strip
 * sized to fit it. It then calls drawPointMarker, which adds a tinted pin below that strip.
 * generateUserPictureBitmap decodes a Base64 picture into a rounded drawable and falls back to a
 * default profile icon. dpToPx converts every size given in dp.
 */
package com.sellezo.android.mobile.trackor;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.Resources.Theme;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.Base64;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.reactivex.Maybe;
import io.reactivex.Single;

public class ViewUtils {
    public static void showKeyboard(final EditText editText) {
        final InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        //the keyboard is opened with a 100 ms delay

        editText.postDelayed(() -> {
            // Focus and the keyboard toggle both run after the 100 ms delay; imm was fetched up
            // front and may be null, in which case only focus is requested.
            editText.requestFocus();
            if (imm != null) {
                //toggle input to open the keyboard
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 100);
    }

    public static void setViewVisibleWithTranslateAnimation(View view) {
        setViewVisibleWithTranslateAnimation(view, 300);
    }

    public static void setViewVisibleWithTranslateAnimation(View view, long duration) {
        setViewVisibleWithTranslateAnimation(view, duration, MoveDirection.VERTICAL);
    }

    /**
     * The fade lasts half the duration while the slide lasts all of it; for example, 300 ms gives
     * 150 ms of fading inside a 300 ms slide.
     */
    public static void setViewVisibleWithTranslateAnimation(View view, long duration, MoveDirection moveDirection) {
        AnimationSet set = new AnimationSet(true);

        Animation aAnim = new AlphaAnimation(0.0f, 1.0f);
        aAnim.setDuration(duration / 2);
        set.addAnimation(aAnim);

        //moving in from the right or from the bottom
        float fromXDelta = (moveDirection == MoveDirection.HORIZONTAL) ? 1.0f : 0.0f;
        // Deltas are fractions of the view's own size, so 1.0 starts the view one full width to
        // the right or one full height below its place.
        float fromYDelta = (moveDirection == MoveDirection.VERTICAL) ? 1.0f : 0.0f;

        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, fromXDelta,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, fromYDelta,
                Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(duration);
        set.addAnimation(animation);

        // Visibility is set before the animation starts so that the animated view is drawn.
        view.setVisibility(View.VISIBLE);
        view.startAnimation(set);
    }

    public static void setViewVisibleWithAlphaAnimation(View view, long duration) {
        ObjectAnimator fadeInAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f);
        fadeInAnimator.setDuration(duration);
        // The view becomes VISIBLE only when the animation starts, so a hidden view stays hidden
        // until then, and its alpha starts at 0.
        fadeInAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setVisibility(View.VISIBLE);
            }
        });

        fadeInAnimator.start();
    }

    public static void setViewGoneWithAlphaAnimation(final View view, long duration) {
        ObjectAnimator fadeInAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f);
        fadeInAnimator.setDuration(duration);
        // GONE is applied only at the end and alpha is left at 0, so a view shown again afterwards
        // needs its alpha raised, which setViewVisibleWithAlphaAnimation does by animating from 0
        // to 1.
        fadeInAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
            }
        });

        fadeInAnimator.start();
    }

    //Sets the background and restores the padding the view had before
    public static void setBackgroundWithoutResettingPadding(View view, Drawable background) {
        // Padding is read before setBackground because setting a drawable background can replace
        // the view's padding with the drawable's own.
        int paddingBottom = view.getPaddingBottom();
        int paddingLeft = view.getPaddingLeft();
        int paddingRight = view.getPaddingRight();
        int paddingTop = view.getPaddingTop();

        view.setBackground(background);
        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    public static void makeTextViewDisabled(TextView textView) {
        setTextViewTextColor(textView, R.color.list_item_text_ro);
    }

    public static void makeTextViewEnabled(TextView textView) {
        setTextViewTextColor(textView, R.color.list_item_text_primary);
    }

    private static void setTextViewTextColor(TextView textView, @ColorRes int colorId) {
        textView.setTextColor(ContextCompat.getColor(textView.getContext(), colorId));
    }

    /**
     * colorId is a theme attribute, not a color resource; resolveAttribute follows references, and
     * the resolved color is read from data.
     */
    public static void setTextViewTextThemeColor(TextView textView, int colorId) {
        TypedValue colorValue = new TypedValue();

        Theme theme = textView.getContext().getTheme();
        theme.resolveAttribute(colorId, colorValue, true);
        textView.setTextColor(colorValue.data);
    }

    public static void setSwipeLayoutColorScheme(SwipeRefreshLayout swipeLayout) {
        // get current theme color
        TypedValue colorValue = new TypedValue();

        Theme theme = swipeLayout.getContext().getTheme();
        theme.resolveAttribute(R.attr.colorPrimary, colorValue, true);

        // Spinner colors alternate between the theme's colorPrimary and white.
        swipeLayout.setColorSchemeColors(colorValue.data, Color.WHITE, colorValue.data, Color.WHITE);
    }

    public static void setSearchViewStyle(SearchView searchView) {
        setSearchViewHintIcon(searchView, R.drawable.search_small_white);
        setSearchViewTextColor(searchView, Color.WHITE);
    }

    /**
     * The shape is filled with borderColor and stroked in white at borderWidth pixels, with
     * corners taken from the drop-down corner radius dimension.
     */
    public static Drawable createDropDownValueBackground(Context context, int borderColor, int borderWidth) {
        int dropDownCornerRadius = context.getResources().getDimensionPixelSize(R.dimen.drop_down_corder_radius);

        final GradientDrawable shape = new GradientDrawable();
        shape.setColor(borderColor);
        shape.setCornerRadius(dropDownCornerRadius);
        shape.setStroke(borderWidth, context.getResources().getColor(android.R.color.white, null));

        return shape;
    }

    private static void setSearchViewHintIcon(SearchView searchView, int iconResId) {
        EditText searchEditText = (EditText) searchView.findViewById(R.id.search_src_text);

        // The hint is a single space, and an ImageSpan over range 0 to 1 replaces that one
        // character with the icon.
        SpannableString hint = new SpannableString(" ");
        Drawable d = searchView.getResources().getDrawable(iconResId, null);

        // The bounds are shifted down 10 px at both top and bottom while keeping the icon's
        // intrinsic size.
        d.setBounds(0, 10, d.getIntrinsicWidth(), d.getIntrinsicHeight() + 10);
        hint.setSpan(
                new ImageSpan(d, ImageSpan.ALIGN_BOTTOM),
                0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        searchEditText.setHint(hint);
    }

    private static void setSearchViewTextColor(SearchView searchView, @ColorInt int colorInt) {
        EditText searchEditText = (EditText) searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(colorInt);
    }

    /**
     * Draws the text centered on a strip filled with color, 25 dp high and as wide as the text
     * plus 30 dp.
     */
    public static Bitmap renderTextOnBitmap(@NonNull Resources res, @NonNull String text, @ColorInt int color, float textSize, @NonNull Typeface fontStyle) {
        // if calculateLuminance < 0.5 - color is dark, otherwise light. If dark - use light colors, otherwise dark.
        @ColorInt int textColor = ColorUtils.calculateLuminance(color) < 0.5 ? Color.WHITE : Color.BLACK;

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        paint.setTypeface(fontStyle);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(dpToPx(textSize, res));
        paint.setAntiAlias(true);
        paint.setAlpha(255);

        int areaWidth = getTextAreaWidth(res, text, paint);
        int screenWidth = res.getDisplayMetrics().widthPixels;

        // When the strip would reach the screen width, the text size is scaled by
        // screenWidth/areaWidth with a floor of 7 dp and measured again; for example, 14 dp text
        // measuring 1350 px on a 1080 px screen drops to 11.2 dp.
        if(areaWidth >= screenWidth) {
            paint.setTextSize(dpToPx(Math.max(7.0f, screenWidth * textSize/areaWidth), res));
            areaWidth = getTextAreaWidth(res, text, paint);
        }

        Bitmap bitmap = Bitmap.createBitmap(
                areaWidth,
                dpToPx(25, res),
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(color);

        // The x position is the strip's center, because the paint aligns text to center, moved 2
        // px left; the baseline y subtracts half of descent plus ascent so the glyphs sit
        // vertically centered.
        canvas.drawText(
                text,
                canvas.getWidth() / 2 - 2,
                (int) ((canvas.getHeight() / 2) - (paint.descent()+ paint.ascent()) / 2),
                paint);

        return bitmap;
    }

    private static int getTextAreaWidth(@NonNull Resources res, @NonNull String text, @NonNull Paint paint) {
        Rect textBounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), textBounds);

        // 30 dp is added to the measured glyph bounds, giving horizontal margin around the text.
        int textPadding = dpToPx(30, res);
        return textBounds.width() + textPadding;
    }

    public static Bitmap drawPointMarker(Resources res, Bitmap baseBitmap, @ColorInt int color) {
        int pinHeight           = dpToPx(12, res);
        int topPaddingInDp      = 2;
        int topPaddingInPx      = dpToPx(topPaddingInDp, res);
        // The result is taller than the base by the pin height minus 2 dp, so the pin overlaps the
        // base's bottom by 2 dp; for example, at density 2 a 50 px base becomes 50 + 24 - 4 = 70
        // px.
        Bitmap resultBitmap     = Bitmap.createBitmap(baseBitmap.getWidth(), baseBitmap.getHeight() + pinHeight - topPaddingInPx, baseBitmap.getConfig());
        resultBitmap.setDensity(baseBitmap.getDensity());

        Canvas canvas = new Canvas(resultBitmap);
        canvas.drawBitmap(baseBitmap, 0, 0, new Paint());

        Drawable pinDrawable = res.getDrawable(R.drawable.ic_markerpoint_selected, null);
        // The pin is a square pinHeight wide, centered horizontally and touching the bottom edge.
        pinDrawable.setBounds(
                resultBitmap.getWidth() / 2 - pinHeight / 2,
                resultBitmap.getHeight() - pinHeight,
                resultBitmap.getWidth() / 2 + pinHeight / 2,
                resultBitmap.getHeight());

        // The tint recolors the pin with the same color used for the text strip.
        pinDrawable.setTint(color);
        pinDrawable.draw(canvas);

        return resultBitmap;
    }

    public static Single<Drawable> generateUserPictureBitmap(@Nullable String encodedPic, @NonNull Resources res) {
        // A null encodedPic makes fromCallable empty. A Base64 or decode failure, including a null
        // bitmap, which map rejects, is turned into completion by onErrorComplete. In both cases
        // switchIfEmpty substitutes the default picture.
        return Maybe.fromCallable(() -> encodedPic)
                .map((encoded) -> Base64.decode(encoded, 0))
                .map((data) -> BitmapFactory.decodeByteArray(data, 0, data.length))
                .<Drawable>map(RoundImage::new)
                .onErrorComplete()
                .switchIfEmpty(ViewUtils.getDefaultUserPic(res));
    }

    private static Single<Drawable> getDefaultUserPic(Resources res) {
        return Single.fromCallable(() -> res.getDrawable(R.drawable.nav_icon_profile_gray, null))
                .map((Drawable pic) -> {
                    // The intrinsic size is passed through dpToPx, so the canvas is larger than
                    // the drawable by the display density and the icon is drawn in the middle
                    // half; for example, 48 at density 2 gives a 96 px canvas with the icon from
                    // 24 to 72.
                    int picWidth = dpToPx (pic.getIntrinsicWidth(), res);
                    int picHeight = dpToPx (pic.getIntrinsicHeight(), res);

                    Bitmap bitmap = Bitmap.createBitmap(picWidth, picHeight, Bitmap.Config.ARGB_8888);
                    pic.setBounds((int)(picWidth * 0.25), (int)(picHeight * 0.25), (int)(picWidth * 0.75), (int)(picHeight * 0.75));
                    pic.draw(new Canvas(bitmap));

                    return bitmap;
                })
                .map((Bitmap bitmap) -> new BitmapDrawable(res, bitmap));
    }

    public static Bitmap generateMapMarker(Resources res, @NonNull String text, @ColorInt Integer color, boolean selected) {
        // A null color falls back to white; selected markers use 14 dp bold text, others 12 dp
        // normal.
        int pointColor          = color != null ? color : Color.WHITE;
        float textSize          = selected ? 14f : 12f;
        int textStyle           = selected ? Typeface.BOLD : Typeface.NORMAL;
        Typeface fontStyle      = Typeface.create(Typeface.DEFAULT, textStyle);

        Bitmap textPoint        = ViewUtils.renderTextOnBitmap(res, text, pointColor, textSize, fontStyle);
        Bitmap coloredPoint     = ViewUtils.drawPointMarker(res, textPoint, pointColor);

        return coloredPoint;
    }


    public static String convertNumToStr(Context context, int value) {
        String formattedVal = "";
        // Integer division truncates: 2500000 becomes 2 with the million format, and 1999 becomes
        // 1 with the thousand format; values below 1000, including negatives, are printed as they
        // are.
        if (value>=1000000) {
            formattedVal = formattedVal + context.getString(R.string.number_million_short, value/1000000);
        } else if (value>=1000) {
            formattedVal = formattedVal + context.getString(R.string.number_thousand_short, value/1000);
        } else {
            formattedVal = formattedVal + value;
        }
        return formattedVal;
    }

    public static int dpToPx(float dp, Resources resources) {
        // The cast truncates toward zero, so 1.5 dp at density 1 gives 1 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    public enum MoveDirection {
        VERTICAL, HORIZONTAL
    }
}
