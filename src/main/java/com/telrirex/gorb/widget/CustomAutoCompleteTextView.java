/*
 * An AutoCompleteTextView that loads a typeface from the app's assets, named by a customFont XML
 * attribute, and drops focus when BACK or ENTER arrives before the input method handles it. The
 * font is only applied by the constructors that receive an AttributeSet.
 */
package com.telrirex.gorb.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.AutoCompleteTextView;

public class CustomAutoCompleteTextView extends AutoCompleteTextView {
    /**
     * Built without attributes, so no custom font is looked up.
     */
    public CustomAutoCompleteTextView(Context context) {
        super(context);
    }

    public CustomAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context, attrs);
    }

    public CustomAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyCustomFont(context, attrs);
    }

    /**
     * Returns false when context or attributes are null, or when any step of loading the font
     * throws; otherwise true.
     */
    private boolean applyCustomFont(Context context, AttributeSet attributeSet) {
        if (attributeSet == null || context == null) {
            return false;
        }
        Typeface customFont;
        String fontName = null;
        int i = 0;
        // The match on the attribute name ignores case and namespace, and the first match wins.
        while (i < attributeSet.getAttributeCount()) {
            if ("customFont".equalsIgnoreCase(attributeSet.getAttributeName(i))) {
                fontName = attributeSet.getAttributeValue(i);
                break;
            }
            i++;
        }
        try {
            // A value such as "@123" is taken as a string resource id: the "@" is removed, the
            // number parsed, and the resource string becomes the asset path.
            if (!(fontName == null || !fontName.startsWith("@"))) {
                fontName = getResources().getString(Integer.parseInt(fontName.replace("@", "")));
            }
            // Any exception here, such as an unparseable id or a missing asset, is swallowed and
            // shows up only as false.
            customFont = Typeface.createFromAsset(context.getAssets(), fontName);
        } catch (Exception e) {
            return false;
        }
        if (customFont != null) {
            setTypeface(customFont);
        }
        return true;
    }

    public boolean onKeyPreIme(int keyCode, KeyEvent keyEvent) {
        // Focus is dropped before the IME sees the key, and the event still reaches super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            clearFocus();
        }
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            clearFocus();
        }
        return super.onKeyPreIme(keyCode, keyEvent);
    }
}
