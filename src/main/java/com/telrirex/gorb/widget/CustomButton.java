/*
 * A Button that loads its typeface from an asset file named by a customFont XML attribute and
 * clears its focus on BACK or ENTER before the input method sees the key. Only the two
 * constructors that get an AttributeSet try to apply the font.
 */
package com.telrirex.gorb.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.Button;

public class CustomButton extends Button {
    /**
     * With no attributes there is nothing to read, so the default typeface stays.
     */
    public CustomButton(Context context) {
        super(context);
    }

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context, attrs);
    }

    public CustomButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyCustomFont(context, attrs);
    }

    /**
     * False means no attributes or context, or an exception while resolving or loading the font;
     * true otherwise.
     */
    private boolean applyCustomFont(Context context, AttributeSet attributeSet) {
        if (attributeSet == null || context == null) {
            return false;
        }
        Typeface customFont;
        String fontName = null;
        int i = 0;
        // Attributes are scanned in order and compared by name only, ignoring case, so any
        // namespace's customFont counts.
        while (i < attributeSet.getAttributeCount()) {
            if ("customFont".equalsIgnoreCase(attributeSet.getAttributeName(i))) {
                fontName = attributeSet.getAttributeValue(i);
                break;
            }
            i++;
        }
        try {
            // A leading "@" marks a string resource id; the digits after it are parsed and that
            // resource's text is used as the asset path.
            if (!(fontName == null || !fontName.startsWith("@"))) {
                fontName = getResources().getString(Integer.parseInt(fontName.replace("@", "")));
            }
            // Failures in parsing, resource lookup or asset loading all land in the catch and
            // return false.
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
     * BACK and ENTER clear focus before the IME handles them. The event is always passed
     * on to super.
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
