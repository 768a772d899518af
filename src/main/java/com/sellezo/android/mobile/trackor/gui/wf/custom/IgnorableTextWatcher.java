/*
 * Forwards the full text of an EditText to a callback after each change, with one exception: a
 * flag stored in the view's tag makes it skip exactly one change. Calling
 * setIgnoreClosestEvent(view, true) before setting text from code keeps that change from reaching
 * the callback.
 */
package com.sellezo.android.mobile.trackor.gui.wf.custom;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.sellezo.android.mobile.trackor.R;

public class IgnorableTextWatcher implements TextWatcher {

    private final EditText view;
    private final IgnorableTextWatcherCallback callback;

    private IgnorableTextWatcher(EditText view, IgnorableTextWatcherCallback callback) {
        this.view = view;
        this.callback = callback;
    }

    public static IgnorableTextWatcher watch(EditText view, IgnorableTextWatcherCallback callback) {
        IgnorableTextWatcher ignorableTextWatcher = new IgnorableTextWatcher(view, callback);
        // watch is the only way to create a watcher, and it attaches the watcher to the view right
        // away.
        view.addTextChangedListener(ignorableTextWatcher);
        return ignorableTextWatcher;
    }

    public static void setIgnoreClosestEvent(EditText editText, boolean value) {
        editText.setTag(R.id.ignorable_text_watcher_tag_key, value);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // A missing tag counts as false. After one change is skipped, the flag is reset, so the
        // next change is forwarded.
        Boolean tag = (Boolean) view.getTag(R.id.ignorable_text_watcher_tag_key);
        if (tag != null && tag) {
            setIgnoreClosestEvent(view, false);
        } else {
            callback.onTextChanged(editable.toString());
        }
    }
}
