/*
 * Passes each text change of a field to a ClearableEditText by calling its handleTextChanged with
 * the field's full current text as a String. The before and after callbacks do nothing.
 */
package com.telrirex.gorb.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public final class ClearableTextWatcher implements TextWatcher {
    final ClearableEditText target;
    private final EditText editText;

    public ClearableTextWatcher(ClearableEditText widget, EditText textEdit) {
        this.target = widget;
        this.editText = textEdit;
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // s holds the whole text after the change, not only the edited span.
        String text = s.toString();
        this.target.handleTextChanged(text);
    }

    public final void afterTextChanged(Editable editable) {
    }
}
