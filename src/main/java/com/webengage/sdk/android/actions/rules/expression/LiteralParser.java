/*
 * Turns an operand token that names no value, operator or function into an object, trying null,
 * then a case-insensitive boolean, then Long, then Double, and finally stripping enclosing double
 * quotes; anything else stays the raw string.
 */
package com.webengage.sdk.android.actions.rules.expression;

class LiteralParser implements ValueParser {

    @Override
    public Object parse(String value) {
        Object result = value;
        if (value.equalsIgnoreCase("null")) {
            result = null;
        } else if (value.equalsIgnoreCase("true") || value.equalsIgnoreCase("false")) {
            result = Boolean.valueOf(value);
        } else {
            try {
                // Long is tried before Double, so "5" becomes 5L while "5.0" becomes 5.0; == still
                // treats them as equal.
                result = Long.valueOf(value);
            } catch (NumberFormatException nfe) {
                try {
                    result = Double.valueOf(value);
                } catch (NumberFormatException e) {
                    if (!value.isEmpty() && value.charAt(0) == '"' && value.charAt(value.length() - 1) == '"') {
                        // If value is a string literal, enclosed in quotes, unquote it
                        result = value.substring(1, value.length() - 1);
                    }
                }
            }
        }
        return result;
    }

}
