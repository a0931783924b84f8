package com.webengage.sdk.android.actions.rules.expression;

/** Turns a literal token into its value. */
public interface ValueParser {
    Object parse(String value);
}
