/*
 * Stands in for AutonomousDialog (com.mrhabibi.autonomousdialog), which no registry here serves.
 * Written from the app's callers: AutonomousDialog.builder(activity, id).setContent(wrapper)
 * .setCancelable(..).setTheme(..).setParams(..).show() and AutonomousDialog.reset(activity, id).
 * show() opens AutonomousDialogActivity for result with request code 8800; the caller reads the
 * answer in onActivityResult as new DialogResult(resultCode, data).
 */
package com.mrhabibi.autonomousdialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.mrhabibi.autonomousdialog.wrapper.DialogWrapper;

import java.util.HashMap;
import java.util.Map;

public final class AutonomousDialog {
    static final int REQUEST_CODE = 8800;

    static final String EXTRA_IDENTIFIER = "identifier";
    static final String EXTRA_CANCELABLE = "cancelable";
    static final String EXTRA_THEME = "theme";
    static final String EXTRA_PARAMS = "params";

    /**
     * Wrappers handed to show() and not yet taken by their host activity, by dialog id. A fragment
     * instance can't travel in an intent; all of this runs on the main thread.
     */
    static final Map<String, DialogWrapper> PENDING_CONTENTS = new HashMap<>();
    /**
     * Host activities currently showing a dialog, by dialog id.
     */
    static final Map<String, AutonomousDialogActivity> HOSTS = new HashMap<>();

    private AutonomousDialog() {
    }

    public static Builder builder(Activity activity, String identifier) {
        return new Builder(activity, identifier);
    }

    /**
     * Closes the dialog with this id, if one is showing, without sending a result, and forgets a
     * wrapper not yet shown.
     */
    public static void reset(Activity activity, String identifier) {
        PENDING_CONTENTS.remove(identifier);
        AutonomousDialogActivity host = HOSTS.get(identifier);
        if (host != null) {
            host.dismissWithoutResult();
        }
    }

    public static final class Builder {
        private final Activity activity;
        private final String identifier;
        private DialogWrapper content;
        private boolean cancelable = true;
        private int theme;
        private Bundle params;

        private Builder(Activity activity, String identifier) {
            this.activity = activity;
            this.identifier = identifier;
        }

        public Builder setContent(DialogWrapper content) {
            this.content = content;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setTheme(int theme) {
            this.theme = theme;
            return this;
        }

        public Builder setParams(Bundle params) {
            this.params = params;
            return this;
        }

        public void show() {
            PENDING_CONTENTS.put(identifier, content);
            Intent intent = new Intent(activity, AutonomousDialogActivity.class)
                    .putExtra(EXTRA_IDENTIFIER, identifier)
                    .putExtra(EXTRA_CANCELABLE, cancelable)
                    .putExtra(EXTRA_THEME, theme)
                    .putExtra(EXTRA_PARAMS, params);
            activity.startActivityForResult(intent, REQUEST_CODE);
        }
    }
}
