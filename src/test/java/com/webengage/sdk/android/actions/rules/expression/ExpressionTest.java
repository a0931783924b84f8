package com.webengage.sdk.android.actions.rules.expression;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.List;

import org.junit.Test;

public class ExpressionTest {

    private static Object eval(String source) {
        return new Expression(source).evaluate();
    }

    @Test
    public void precedenceAndAssociativity() {
        assertEquals(true, eval("(1 + 2) * 3 > 8 && !(2 > 3)"));
        assertEquals(7.0, eval("1 + 2 * 3"));
        assertEquals(5.0, eval("8 - 2 - 1"));
        assertEquals(true, eval("1 > 2 || 3 >= 3"));
    }

    @Test
    public void comparisonsAndLiterals() {
        assertEquals(true, eval("3 == 3.0"));
        assertEquals(false, eval("1 == \"1\""));
        assertEquals(true, eval("null == null"));
        assertEquals(true, eval("\"a b\" != \"a\""));
        assertEquals("a b1", eval("\"a b\" + 1"));
        assertEquals(false, eval("true && 1"));
    }

    @Test
    public void functionsGetAllTheirArgumentsAndValuesAreRead() {
        ExpressionEvaluator.getInstance().addFunction(new Function("max") {
            @Override
            public Object evaluate(List<Object> arguments) {
                double max = Double.NEGATIVE_INFINITY;
                for (Object argument : arguments) {
                    max = Math.max(max, ((Number) argument).doubleValue());
                }
                return max;
            }
        });
        ExpressionEvaluator.getInstance().addValue("cart_total", new Value() {
            @Override
            public Object evaluate() {
                return 450L;
            }
        });
        assertEquals(450.0, eval("max(1, cart_total, 3)"));
        assertEquals(true, eval("max(2, 1) == 2 && cart_total > 400"));
    }

    @Test
    public void malformedExpressionGivesNull() {
        assertNull(eval("1 +"));
    }
}
