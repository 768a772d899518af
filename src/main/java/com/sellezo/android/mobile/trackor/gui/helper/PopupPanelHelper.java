/*
 * Shows a full-screen panel with a title and message that fades in over 100 ms and fades out when
 * tapped or when Back is pressed. panelView and isVisible are shared between showing, closing and
 * back handling.
 */
package com.sellezo.android.mobile.trackor.gui.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sellezo.android.mobile.trackor.R;
import com.sellezo.android.mobile.trackor.di.scopes.ActivityScope;

import javax.inject.Inject;

@ActivityScope
public class PopupPanelHelper {

    @NonNull
    private final Activity activity;
    /**
     * Set true when the fade-in starts and false when a fade-out ends, so it is still true while a
     * close animation runs.
     */
    private boolean isVisible = false;
    private View panelView;

    @Inject
    public PopupPanelHelper(@NonNull Activity activity) {
        this.activity = activity;
    }

    public void showPopupPanel(String title, String message) {
        if (activity.isFinishing()) {
            return;
        }

        // Inflated without a parent; the panel is only attached when the fade-in starts.
        panelView = activity.getLayoutInflater().inflate(R.layout.popup_panel_bottom, null, false);
        TextView tvTitle = panelView.findViewById(R.id.panelTitle);
        TextView tvMessage = panelView.findViewById(R.id.panelMessage);
        tvTitle.setText(title);
        tvMessage.setText(message);

        // Tapping anywhere on the panel closes it.
        panelView.setOnClickListener(this::closePanel);

        ObjectAnimator panelAnim = ObjectAnimator.ofFloat(panelView, View.ALPHA, 0f, 1f);
        panelAnim.setDuration(100);
        panelAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                isVisible = true;
                // The view is attached at animation start so it is present for the whole fade.
                // MATCH_PARENT makes it cover the content area.
                activity.addContentView(panelView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        });
        panelAnim.start();
    }

    private void closePanel(View view) {
        // A view with no parent is not on screen, so there is nothing to fade or remove.
        if (view.getParent() instanceof ViewGroup) {
            ObjectAnimator panelAnim = ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f);
            panelAnim.setDuration(100);
            panelAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // an earlier close animation may already have removed the view
                    if (view.getParent() instanceof ViewGroup) {
                        ((ViewGroup) view.getParent()).removeView(view);
                    }
                    isVisible = false;
                }
            });
            panelAnim.start();
        }
    }

    /**
     * Returns true to consume Back while the panel is shown, and false so the caller can run the
     * normal Back handling.
     */
    public boolean handleOnBackPressed() {
        if (isVisible) {
            closePanel(panelView);
            return true;
        }
        return false;
    }
}
