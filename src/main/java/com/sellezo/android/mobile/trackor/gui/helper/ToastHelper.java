/*
 * Shows toasts keyed by a caller-chosen id. Showing a new toast with an id first cancels the
 * previous one with that id, and all tracked toasts can be cancelled at once.
 */
package com.sellezo.android.mobile.trackor.gui.helper;

import android.app.Activity;
import android.util.ArrayMap;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.annimon.stream.Stream;
import com.sellezo.android.mobile.trackor.di.scopes.ActivityScope;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class ToastHelper {
    @NonNull
    private final Activity activity;
    @NonNull
    private final Map<String, Toast> activeToasts = new ArrayMap<>();

    @Inject
    ToastHelper(@NonNull Activity activity) {
        this.activity = activity;
    }

    public void cancelAllToasts() {
        // Cancels every tracked toast; the map entries are kept.
        Stream.of(activeToasts.values()).forEach(Toast::cancel);
    }

    public void showNonOverridableToast(@NonNull String id, int duration,
                                        @StringRes int messageResId, Object... args) {
        if (activity.isFinishing()) {
            return;
        }
        // Cancelling first keeps at most one toast per id, so two quick calls with id "sync" show
        // only the second.
        cancelToast(id);
        // args fill the format placeholders in the string resource.
        Toast toast = Toast.makeText(activity, activity.getString(messageResId, args), duration);
        toast.show();
        activeToasts.put(id, toast);
    }

    public void cancelToast(@NonNull String id) {
        Toast toast = activeToasts.get(id);
        if (toast != null) {
            toast.cancel();
        }
    }
}
