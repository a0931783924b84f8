/*
 * A TextView whose typeface is loaded from the app's assets using the file name given in a
 * customFont XML attribute. Only the constructors that receive an AttributeSet try to apply it.
 */
package com.telrirex.gorb.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomTextView extends TextView {
    /**
     * Without attributes no font is looked up.
     */
    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyCustomFont(context, attrs);
    }

    /**
     * Gives false for a null context or attributes, or if resolving or loading the font throws;
     * true otherwise.
     */
    private boolean applyCustomFont(Context context, AttributeSet attributeSet) {
        if (attributeSet == null || context == null) {
            return false;
        }
        Typeface customFont;
        String fontName = null;
        int i = 0;
        // The name comparison ignores case and namespace; the loop stops at the first customFont
        // attribute.
        while (i < attributeSet.getAttributeCount()) {
            if ("customFont".equalsIgnoreCase(attributeSet.getAttributeName(i))) {
                fontName = attributeSet.getAttributeValue(i);
                break;
            }
            i++;
        }
        try {
            // A value beginning with "@", such as "@123", is read as a string resource id whose
            // text is the asset path.
            if (!(fontName == null || !fontName.startsWith("@"))) {
                fontName = getResources().getString(Integer.parseInt(fontName.replace("@", "")));
            }
            // Any failure here is caught and reported only through the false result.
            customFont = Typeface.createFromAsset(context.getAssets(), fontName);
        } catch (Exception e) {
            return false;
        }
        if (customFont != null) {
            setTypeface(customFont);
        }
        return true;
    }
}
