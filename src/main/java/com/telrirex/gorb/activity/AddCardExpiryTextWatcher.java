/*
 * Text watcher on the card expiry field that adds a slash once a third character is typed, so MMYY
 * input reads as MM/YY.
 */
package com.telrirex.gorb.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class AddCardExpiryTextWatcher
        implements TextWatcher
{

    @Override
    public final void afterTextChanged(Editable editable)
    {
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after)
    {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count)
    {
        String expiry = text.toString();
        // If the user backspaces from 12/5, the text becomes 12/, which ends in a slash and is
        // left alone.
        int length = text.length();
        // put the slash between month and year
        if (!expiry.endsWith("/") && length == 3)
        {
            // Typing 1, 2, 5 gives 125, which becomes 12/5. The setText call fires this watcher
            // again at length 4, so the insert does not repeat.
            activity.expiryInput.setText((new StringBuilder(expiry)).insert(expiry.length() - 1, "/").toString());
            // setText moves the cursor to the start, so it is put back at the end and typing
            // continues after the slash.
            activity.expiryInput.setSelection(activity.expiryInput.getText().length());
        }
    }

    final PaymentAddNewCardActivity activity;

    AddCardExpiryTextWatcher(PaymentAddNewCardActivity activity)
    {

        this.activity = activity;
    }
}
