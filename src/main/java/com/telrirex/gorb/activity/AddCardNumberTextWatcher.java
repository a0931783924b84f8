/*
 * Text watcher on the card number field that groups digits into blocks of four. Once more than
 * five digits are present, it asks PayU's utility for the issuer code. The issuer picks the icon
 * at the field's end, whether the expiry and CVV fields are visible, and the length filters on the
 * number and CVV fields; the number limit is also copied to activity.cardNumberMaxLength. The
 * issuer and icon are cached in fields, and both are cleared when the digit count drops to five or
 * fewer, so the lookup runs again for a new number.
 */
package com.telrirex.gorb.activity;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;

import com.payu.india.Payu.PayuUtils;
import com.telrirex.gorb.utils.AppUtils;

final class AddCardNumberTextWatcher implements TextWatcher {

    /**
     * Cached PayU issuer code; null means it has not been looked up yet, the lookup found nothing,
     * or the digit count fell to five or fewer.
     */
    String issuer;
    /**
     * Icon for the cached issuer; while null, the number field shows no end drawable.
     */
    Drawable issuerIcon;
    final PaymentAddNewCardActivity activity;

    AddCardNumberTextWatcher(PaymentAddNewCardActivity activity)
    {
        issuer = null;
        issuerIcon = null;
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        String number = text.toString();
        int length = text.length();
        // Text ending in a space comes from the insertion below or from deleting the digit after a
        // space, and is skipped whole.
        if (!number.endsWith(" "))
        {
            // group the card number in blocks of four digits
            if (length == 5 || length == 10 || length == 15)
            {
                // At length 5 a space goes before the last character: 12345 becomes 1234 5. Each
                // space adds one character, so the later checks fall at 10 and 15, e.g. 1234 56789
                // becomes 1234 5678 9.
                activity.cardNumberInput.setText((new StringBuilder(number)).insert(number.length() - 1, " ").toString());
                // setText resets the cursor, so it is moved back to the end.
                activity.cardNumberInput.setSelection(activity.cardNumberInput.getText().length());
            }
            // Spaces are stripped before counting, so issuer detection starts at the sixth digit.
            if (number.replace(" ", "").length() > 5)
            {
                if (issuer == null)
                    issuer = (new PayuUtils()).getIssuer(text.toString());
                // An issuer code of one character or fewer gets no icon and no visibility change.
                // Because the block runs only while issuerIcon is null, the icon is fetched once
                // per cached issuer.
                if (issuer != null && issuer.length() > 1 && issuerIcon == null)
                {
                    issuerIcon = AppUtils.getCardIcon(activity.activityContext, issuer);
                    // Only the SMAE code hides the expiry and CVV fields; every other code makes
                    // them visible again.
                    if(issuer.contentEquals("SMAE")){
                        activity.expiryInput.setVisibility(View.GONE);
                        activity.cvvInput.setVisibility(View.GONE);
                    }
                    else{

                        activity.expiryInput.setVisibility(View.VISIBLE);
                        activity.cvvInput.setVisibility(View.VISIBLE);
                    }

                }
            } else
            {
                // With five digits or fewer, the cache is cleared so that re-entered digits
                // trigger a fresh lookup and icon.
                issuer = null;
                issuerIcon = null;
            }
            if (activity.cardNumberInput != null)
                activity.cardNumberInput.setCompoundDrawablesWithIntrinsicBounds(null, null, issuerIcon, null);
            // Filters are set again on every change while an issuer is cached.
            if (issuer != null)
            {
                if(issuer.contentEquals("SMAE")){

                    // Length limits include the three grouping spaces, so 19 characters hold 16
                    // digits plus 3 spaces.
                    int maxLength = 19;
                    activity.cardNumberInput.setFilters(new InputFilter[] {
                            new InputFilter.LengthFilter(maxLength)
                    });
                    activity.cardNumberMaxLength = maxLength;
                    activity.cvvInput.setFilters(new InputFilter[] {
                            new InputFilter.LengthFilter(3)
                    });
                }

                else if(issuer.contentEquals("MAES")){

                    int maxLength = 19;
                    activity.cardNumberInput.setFilters(new InputFilter[] {
                            new InputFilter.LengthFilter(maxLength)
                    });
                    activity.cardNumberMaxLength = maxLength;
                    activity.cvvInput.setFilters(new InputFilter[] {
                            new InputFilter.LengthFilter(3)
                    });
                }
                else if(issuer.contentEquals("MAST")){

                    int maxLength = 19;
                    activity.cardNumberMaxLength = maxLength;
                    activity.cardNumberInput.setFilters(new InputFilter[] {
                            new InputFilter.LengthFilter(maxLength)
                    });
                    activity.cvvInput.setFilters(new InputFilter[] {
                            new InputFilter.LengthFilter(3)
                    });
                }
                else if(issuer.contentEquals("AMEX"))
                {
                    // 18 characters hold 15 digits plus three spaces. This code alone allows a
                    // 4-digit CVV.
                    int maxLength = 18;
                    activity.cardNumberMaxLength = maxLength;
                    activity.cardNumberInput.setFilters(new InputFilter[] {
                            new InputFilter.LengthFilter(maxLength)
                    });
                    activity.cvvInput.setFilters(new InputFilter[] {
                            new InputFilter.LengthFilter(4)
                    });
                }
                else if(issuer.contentEquals("VISA"))
                {

                    int maxLength = 19;
                    activity.cardNumberInput.setFilters(new InputFilter[] {
                            new InputFilter.LengthFilter(maxLength)
                    });
                    activity.cardNumberMaxLength = maxLength;
                    activity.cvvInput.setFilters(new InputFilter[] {
                            new InputFilter.LengthFilter(3)
                    });

                }
                else if(issuer.contentEquals("DINR")){
                    // 17 characters hold 14 digits plus three spaces.
                    int maxLength = 17;
                    activity.cardNumberMaxLength = maxLength;
                    activity.cardNumberInput.setFilters(new InputFilter[] {
                            new InputFilter.LengthFilter(maxLength)
                    });
                    activity.cvvInput.setFilters(new InputFilter[] {
                            new InputFilter.LengthFilter(3)
                    });
                }
                else if(issuer.contentEquals("JCB")){

                        int maxLength = 19;
                        // The first four digits, with spaces removed, set the limit. A prefix of
                        // 2131 or 1800 allows 18 characters (15 digits plus spaces); any other
                        // prefix allows 19. An issuer is cached only once more than five digits
                        // are present, so substring(0,4) has enough characters.
                        int cardNumPrefix = Integer.parseInt(number.replace(" ","").substring(0,4));
                        if(cardNumPrefix == 2131 || cardNumPrefix == 1800){
                            maxLength = 18;
                        }
                        activity.cardNumberMaxLength = maxLength;
                        activity.cardNumberInput.setFilters(new InputFilter[] {
                                new InputFilter.LengthFilter(maxLength)
                        });
                        activity.cvvInput.setFilters(new InputFilter[] {
                                new InputFilter.LengthFilter(3)
                        });

                }
                else if(issuer.contentEquals("DISCOVER")){

                    int maxLength = 19;
                    activity.cardNumberMaxLength = maxLength;
                    activity.cardNumberInput.setFilters(new InputFilter[] {
                            new InputFilter.LengthFilter(maxLength)
                    });
                    activity.cvvInput.setFilters(new InputFilter[] {
                            new InputFilter.LengthFilter(3)
                    });


                }
                else if(issuer.contentEquals("LASER")){


                }
                else{

                    // Every code not matched above gets a 19-character number limit and a 3-digit
                    // CVV. The LASER branch sets no filters, so the filters set earlier stay in
                    // place.
                    int maxLength = 19;
                    activity.cardNumberInput.setFilters(new InputFilter[] {
                            new InputFilter.LengthFilter(maxLength)
                    });
                    activity.cardNumberMaxLength = maxLength;
                    activity.cvvInput.setFilters(new InputFilter[] {
                            new InputFilter.LengthFilter(3)
                    });
                }
            }
        }
    }
}
