/*
 * Shows the license page bundled in the app's assets inside a WebView, under a toolbar whose
 * navigation button finishes the activity. ButterKnife binds the toolbar and web view only after
 * setContentView, so neither field can be used before that call. A touch listener drops
 * multi-finger input and pins each gesture to its starting X coordinate. As a result, the page
 * scrolls vertically but never sideways or by pinch.
 */
package com.sellezo.android.mobile.trackor.gui.about;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sellezo.android.mobile.trackor.R;

public class ThirdPartyLicensesActivity extends AppCompatActivity {

    private static final String PAGE_URL = "file:///android_asset/open_source_licenses.html";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.webView)
    WebView webView;

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // These flags let the window draw the system bar backgrounds and switch off the
        // translucent status bar. They are applied before super.onCreate and before the content is
        // inflated.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third_party_licenses);

        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        // setSupportActionBar was called just above with the bound toolbar, so this returns that
        // toolbar's action bar and is not null.
        final ActionBar actionBar = getSupportActionBar();

        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);

        toolbar.setTitle(R.string.title_activity_third_party_licenses);
        // The navigation (up) button closes this screen directly rather than moving up through a
        // parent activity.
        toolbar.setNavigationOnClickListener(view -> finish());

        // The horizontal scrollbar is hidden because the touch listener blocks sideways scrolling
        // anyway.
        webView.setHorizontalScrollBarEnabled(false);
        webView.setOnTouchListener(new AllowVerticalScrollOnlyTouchListener());
        webView.loadUrl(PAGE_URL);
    }

    /**
     * Remembers the X coordinate of each ACTION_DOWN and rewrites every later event in that
     * gesture to use it, so the WebView only sees vertical motion. For example, a touch down at
     * x=120 followed by a move to (300, 500) is delivered as (120, 500).
     */
    private static class AllowVerticalScrollOnlyTouchListener implements View.OnTouchListener {

        /**
         * X coordinate of the latest ACTION_DOWN. It stays 0 until the first touch arrives.
         */
        private float downX;

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Returning true consumes the event, so the WebView never receives pinch zooms or
            // two-finger pans.
            if (motionEvent.getPointerCount() > 1) { // disable 2 finger scrolling
                return true;
            }

            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = motionEvent.getX();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_CANCEL:
                    motionEvent.setLocation(downX, motionEvent.getY()); // always set the X position to what it was when first touched
                    break;
            }
            // Returning false passes the possibly moved event on to the WebView, so its own
            // scrolling and tapping still work.
            return false;
        }

    }
}
