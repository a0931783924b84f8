package com.telrirex.gorb.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the expiry field and puts a slash between the month and the year.
 */
final class AddCardExpiryTextWatcher
        implements TextWatcher
{

    @Override
    public final void afterTextChanged(Editable editable)
    {
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
        String s = charsequence.toString();
        int l = charsequence.length();
        // put the slash between month and year
        if (!s.endsWith("/") && l == 3)
        {
            // setText runs this watcher again. The new text has length 4, so it is not changed a
            // second time.
            activity.expiryInput.setText((new StringBuilder(s)).insert(s.length() - 1, "/").toString());
            activity.expiryInput.setSelection(activity.expiryInput.getText().length());
        }
    }

    final PaymentAddNewCardActivity activity;

    AddCardExpiryTextWatcher(PaymentAddNewCardActivity paymentactivitynewcard)
    {

        activity = paymentactivitynewcard;
    }
}
