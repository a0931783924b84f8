package com.webengage.sdk.android.actions.rules.expression;

/** A named value an expression reads, evaluated each time the name is met. */
public interface Value {
    Object evaluate();
}
