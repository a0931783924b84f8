package com.webengage.sdk.android.actions.rules.expression;

import java.util.List;

/** A named function an expression can call: name(arg, ...). */
public abstract class Function {

    private String name = null;

    public Function(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public abstract Object evaluate(List<Object> arguments);
}
