/*
 * Wraps one rule expression for ExpressionEvaluator: the string form is converted at once into
 * postfix tokens, and evaluate runs them, returning null for a null or empty source and for any
 * exception, such as a failed cast.
 */
package com.webengage.sdk.android.actions.rules.expression;

import java.util.List;

public class Expression {
    private String source = null;
    private List<String> tokens = null;

    public Expression(String source) {
        this.source = source;

        tokens = ExpressionEvaluator.getInstance().tokenize(this.source);
    }

    /**
     * Source stays null here, so toString returns null.
     */
    public Expression(List<String> tokens) {
        this.tokens = tokens;
    }

    public Object evaluate() {
        if (tokens == null) {
            tokens = ExpressionEvaluator.getInstance().tokenize(source);
        }
        Object result = null;
        try {
            result = ExpressionEvaluator.getInstance().evaluate(tokens);
        } catch (Exception e) {
            return result;
        }

        return result;
    }

    @Override
    public String toString() {
        return source;
    }
}
