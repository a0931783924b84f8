/*
 * An AppCompatTextView that loads a typeface named by a customFont attribute from the assets and
 * adds a red " *" after its text, rendered through Html.fromHtml. A flag limits the asterisk to
 * the first text that is set.
 */
package com.telrirex.gorb.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

public class MandatoryTextView extends AppCompatTextView {
    /**
     * Guards against recursion, since the setText call inside the override enters it again.
     */
    private boolean asteriskAdded;

    public MandatoryTextView(Context context) {
        super(context);
    }

    public MandatoryTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context, attrs);
    }

    public MandatoryTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyCustomFont(context, attrs);
    }

    /**
     * False for a null context or attributes, or when any step of finding or loading the font
     * throws; true otherwise.
     */
    private boolean applyCustomFont(Context context, AttributeSet attributeSet) {
        if (attributeSet == null || context == null) {
            return false;
        }
        Typeface customFont;
        String fontName = null;
        int i = 0;
        // Names are compared ignoring case and namespace; the first customFont attribute is used.
        while (i < attributeSet.getAttributeCount()) {
            if ("customFont".equalsIgnoreCase(attributeSet.getAttributeName(i))) {
                fontName = attributeSet.getAttributeValue(i);
                break;
            }
            i++;
        }
        try {
            // "@" followed by digits is treated as a string resource id whose text is the asset
            // path.
            if (!(fontName == null || !fontName.startsWith("@"))) {
                fontName = getResources().getString(Integer.parseInt(fontName.replace("@", "")));
            }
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
     * Setting a CharSequence routes here. On the first call super shows the plain text, the flag
     * is raised, and the nested setText re-enters, where the flag lets it pass straight to super
     * with the marked text. Every later call sets its text without an asterisk.
     */
    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
        if (!this.asteriskAdded) {
            this.asteriskAdded = true;
            // toString drops any styling on the text, and characters such as "<" in it are parsed
            // as HTML markup.
            setText(Html.fromHtml(text.toString() + "<font color=\"red\"> *</font>"));
        }
    }
}
