/*
 * An EditText that takes its typeface from an asset file named by a customFont XML attribute and
 * gives up focus on BACK or ENTER before the input method handles the key. The font lookup only
 * runs in the constructors given an AttributeSet.
 */
package com.telrirex.gorb.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class CustomEditTextView extends EditText {
    /**
     * No AttributeSet is available here, so the platform default typeface is kept.
     */
    public CustomEditTextView(Context context) {
        super(context);
    }

    public CustomEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context, attrs);
    }

    public CustomEditTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyCustomFont(context, attrs);
    }

    /**
     * Reports false for null inputs or any exception during lookup or loading, and true otherwise.
     */
    private boolean applyCustomFont(Context context, AttributeSet attributeSet) {
        if (attributeSet == null || context == null) {
            return false;
        }
        Typeface customFont;
        String fontName = null;
        int i = 0;
        // The first attribute named customFont, compared case-insensitively and regardless of
        // namespace, supplies the font name.
        while (i < attributeSet.getAttributeCount()) {
            if ("customFont".equalsIgnoreCase(attributeSet.getAttributeName(i))) {
                fontName = attributeSet.getAttributeValue(i);
                break;
            }
            i++;
        }
        try {
            // For a value like "@123" the "@" is stripped and 123 parsed as a string resource id
            // whose text names the asset.
            if (!(fontName == null || !fontName.startsWith("@"))) {
                fontName = getResources().getString(Integer.parseInt(fontName.replace("@", "")));
            }
            // Every exception from parsing, the resource lookup or the asset load is caught and
            // turns into false.
            customFont = Typeface.createFromAsset(context.getAssets(), fontName);
        } catch (Exception e) {
            return false;
        }
        if (customFont != null) {
            setTypeface(customFont);
        }
        return true;
    }

    /**
     * BACK or ENTER clears focus before the IME gets the key. The key is still forwarded.
     */
    public boolean onKeyPreIme(int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            clearFocus();
        }
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            clearFocus();
        }
        return super.onKeyPreIme(keyCode, keyEvent);
    }
}
