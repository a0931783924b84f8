/*
 * Holds the single registry of operators, functions and named values that drives both stages of
 * expression handling. tokenize splits an infix string with ExpressionTokenizer and reorders the
 * pieces into postfix with a stack, using precedence and brackets. evaluate walks that postfix
 * list with an operand stack, resolving named values, applying operators and functions, and
 * sending anything else through the literal parser. The tokenizer calls back into isToken on this
 * same instance, so what is registered decides both how text is split and how it is evaluated. The
 * built-in operators and the "!" function are registered once, when the instance is created.
 */
package com.webengage.sdk.android.actions.rules.expression;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public class ExpressionEvaluator {

    /**
     * Created lazily in getInstance; volatile so the double-checked locking there publishes a
     * fully constructed instance to other threads.
     */
    private static volatile ExpressionEvaluator instance = null;

    private final Map<String, Operator> operators = new HashMap<>();
    private final Map<String, Function> functions = new HashMap<>();
    /**
     * Looked up by exact token text during evaluation; registering a name here also makes it a
     * token that the tokenizer cuts out of the expression text.
     */
    private final Map<String, Value> values = new HashMap<>();
    /**
     * Operands matching no registry entry become objects here, after their backslash runs are
     * halved.
     */
    private ValueParser valueParser = new LiteralParser();


    /**
     * Only getInstance calls this, so the built-ins are registered once.
     */
    private ExpressionEvaluator() {
        registerOperators();
    }

    public static ExpressionEvaluator getInstance() {
        if (instance == null) {
            synchronized (ExpressionEvaluator.class) {
                if (instance == null) {
                    instance = new ExpressionEvaluator();
                }
            }
        }
        return instance;
    }

    private void registerOperators() {

        // Yields false for no arguments or a null first one, so "!()" is false because the empty
        // brackets supply a null operand; a non-Boolean argument throws ClassCastException. Being
        // a function, it is popped before any incoming operator, so "!a && b" negates only a.
        addFunction(new Function("!") {

            @Override
            public Object evaluate(List<Object> arguments) {
                if (arguments.size() == 0 || arguments.get(0) == null) {
                    return (Boolean) false;
                } else
                    return (Boolean) !(Boolean) arguments.get(0);
            }


        });


        // The comma has the lowest precedence so every other operator binds first; it packs both
        // sides into a list of function arguments, extending the list a previous comma built.
        addOperator(new Operator(",", Integer.MIN_VALUE) {

            @Override
            public Object apply(Object left, Object right) {
                List<Object> list = new ArrayList<>();
                if (left instanceof List) list.addAll((List<Object>) left); else list.add(left);
                list.add(right);
                return list;
            }

        });

        // The four relational operators share this pattern: false when either side is null,
        // otherwise both sides are compared as doubles, so 2 >= 2.0 is true and a non-numeric side
        // throws ClassCastException.
        addOperator(new Operator(">=", 100) {

            @Override
            public Object apply(Object left, Object right) {

                if (left == null || right == null)
                    return (Boolean) false;
                else
                    return (Boolean) (Double.compare(((Number) left).doubleValue(), ((Number) right).doubleValue()) >= 0);
            }
        });


        addOperator(new Operator("<=", 100) {

            @Override
            public Object apply(Object left, Object right) {

                if (left == null || right == null)
                    return (Boolean) false;
                else
                    return (Boolean) (Double.compare(((Number) left).doubleValue(), ((Number) right).doubleValue()) <= 0);
            }
        });


        addOperator(new Operator(">", 100) {

            @Override
            public Object apply(Object left, Object right) {

                if (left == null || right == null)
                    return (Boolean) false;
                else
                    return (Boolean) (Double.compare(((Number) left).doubleValue(), ((Number) right).doubleValue()) > 0);
            }
        });


        addOperator(new Operator("<", 100) {

            @Override
            public Object apply(Object left, Object right) {

                if (left == null || right == null)
                    return (Boolean) false;
                else
                    return (Boolean) (Double.compare(((Number) left).doubleValue(), ((Number) right).doubleValue()) < 0);
            }
        });


        // Both sides are already evaluated, so there is no short-circuit; null on either side, or
        // simple class names that differ, give false before the Boolean casts, so true && 1 is
        // false.
        addOperator(new Operator("&&", 10) {

            @Override
            public Object apply(Object left, Object right) {


                if (left == null || right == null) {
                    return (Boolean) false;
                } else {
                    if (!(left.getClass().getSimpleName().equalsIgnoreCase(right.getClass().getSimpleName()))) {
                        return (Boolean) false;
                    } else {
                        return (Boolean) ((Boolean) left && (Boolean) right);
                    }
                }
            }
        });


        // Same checks as &&, so true || null is false; precedence 9 sits below && at 10, so a || b
        // && c groups as a || (b && c).
        addOperator(new Operator("||", 9) {

            @Override
            public Object apply(Object left, Object right) {

                if (left == null || right == null) {
                    return (Boolean) false;
                } else {
                    if (!(left.getClass().getSimpleName().equalsIgnoreCase(right.getClass().getSimpleName()))) {
                        return (Boolean) false;
                    } else {
                        return (Boolean) ((Boolean) left || (Boolean) right);
                    }
                }
            }
        });

        // Two nulls are equal; two numbers compare as doubles, so 1 == 1.0 holds although one is a
        // Long and one a Double; other pairs must share a simple class name and then compare by
        // toString, so "1" == 1 is false.
        addOperator(new Operator("==", 100) {

            @Override
            public Object apply(Object left, Object right) {

                if (left == null && right == null)
                    return (Boolean) true;

                if (left != null && right != null) {
                    if (left instanceof Number && right instanceof Number)
                        return (Boolean) (Double.compare(((Number) left).doubleValue(), ((Number) right).doubleValue()) == 0);

                    if (!(left.getClass().getSimpleName().equals(right.getClass().getSimpleName())))
                        return (Boolean) false;
                    else
                        return (Boolean) (left.toString().equals(right.toString()));
                } else
                    return (Boolean) false;

            }
        });

        // Delegates to == through the singleton and negates it, so null != null is false.
        addOperator(new Operator("!=", 100) {

            @Override
            public Object apply(Object left, Object right) {
                return !((Boolean) getInstance().getOperator("==").apply(left, right));
            }
        });


        // Two numbers add as doubles, so 1 + 2 gives 3.0; any other non-null pair concatenates
        // toString forms, giving "a1" for "a" + 1; with one null side only a String survives, so
        // "a" + null is "a" while 5 + null is null.
        addOperator(new Operator("+", 101) {

            @Override
            public Object apply(Object left, Object right) {
                Object res = null;
                if (left == null && right == null)
                    return null;
                else if (left == null && right != null) {

                    if (right instanceof String)
                        res = right.toString();

                } else if (left != null && right == null) {

                    if (left instanceof String)
                        res = left.toString();

                } else {
                    if (left instanceof Number && right instanceof Number)
                        res = ((Number) left).doubleValue() + ((Number) right).doubleValue();
                    else {
                        res = left.toString() + right.toString();
                    }
                }
                return res;
            }

        });

        // Null on either side gives null; otherwise both sides are cast to Number and combined as
        // doubles, and the same holds for * and /.
        addOperator(new Operator("-", 101) {

            @Override
            public Object apply(Object left, Object right) {
                Object res = null;
                if (left == null || right == null)
                    return null;

                res = ((Number) left).doubleValue() - ((Number) right).doubleValue();

                return res;
            }

        });
        addOperator(new Operator("*", 102) {

            @Override
            public Object apply(Object left, Object right) {
                Object res = null;
                if (left == null || right == null)
                    return null;
                res = ((Number) left).doubleValue() * ((Number) right).doubleValue();
                return res;
            }

        });
        // Double division, so dividing by zero yields Infinity or NaN rather than throwing.
        addOperator(new Operator("/", 102) {

            @Override
            public Object apply(Object left, Object right) {
                Object res = null;
                if (left == null || right == null)
                    return null;

                res = ((Number) left).doubleValue() / ((Number) right).doubleValue();

                return res;
            }

        });


        // Highest precedence but still left-associative, so 2 ^ 3 ^ 2 becomes 2 3 ^ 2 ^ and
        // evaluates to 64.0.
        addOperator(new Operator("^", 103) {

            @Override
            public Object apply(Object left, Object right) {

                if (left == null || right == null)
                    return null;
                return Math.pow(((Number) left).doubleValue(), ((Number) right).doubleValue());
            }

        });


    }


    // Evaluates a list of tokens in postfix order
    protected Object evaluate(List<String> tokens) {

        if (tokens == null)
            return null;

        // The stack holds operands only; each operator or function replaces the operands it
        // consumes with its result.
        Stack<Object> stack = new Stack<>();
        for (String token : tokens) {
            // A single space or an empty token carries no operand, so it is skipped.
            if (token.equalsIgnoreCase(" ") || token.isEmpty())
                continue;
            if (isValue(token)) {
                stack.push(values.get(token).evaluate());
            } else if (isOperator(token)) {
                // The right operand was pushed last, so it is popped first; with fewer than two
                // operands Stack.pop throws EmptyStackException, which Expression.evaluate turns
                // into null.
                Object o2 = stack.pop();
                Object o1 = stack.pop();
                stack.push(operators.get(token).apply(o1, o2));
            } else if (isFunction(token)) {
                // A function consumes exactly one stack entry: a List built by commas becomes its
                // argument list, any other value is wrapped as a single argument.
                Object o1 = stack.pop();
                if (o1 instanceof List) {
                    stack.push(functions.get(token).evaluate((List<Object>) o1));
                } else {
                    List<Object> args = new ArrayList<>();
                    args.add(o1);
                    stack.push(functions.get(token).evaluate(args));
                }
            } else {
                stack.push(valueParser.parse(unescape(token)));
            }


        }

        // The top entry is the result and entries below it are discarded; an empty stack throws.
        return stack.pop();
    }


    /**
     * A later registration with the same name replaces the earlier one; each map is locked on
     * itself for puts and lookups.
     */
    public void addFunction(Function function) {
        synchronized (functions) {
            functions.put(function.getName(), function);
        }
    }


    public void addValue(String name, Value value) {
        synchronized (values) {
            values.put(name, value);
        }
    }


    public void addOperator(Operator operator) {
        synchronized (operators) {
            operators.put(operator.getSymbol(), operator);
        }
    }

    public boolean isOperator(String token) {
        synchronized (operators) {
            return operators.containsKey(token);
        }
    }

    /**
     * op1 is the incoming token and op2 the stack top; true means op2 is output before op1 is
     * pushed. That happens when op2 binds tighter, or equally with op1 left-associative, so 1 - 2
     * - 3 gives -4.0, or when op2 is a function. An incoming function never pops anything, and
     * brackets are never popped here.
     */
    public boolean hasHigherPrecedence(String op1, String op2) {
        if (!isOperator(op1)) {
            return false;
        } else if (isOperator(op2)) {
            Operator stacked = operators.get(op2);
            Operator incoming = operators.get(op1);
            return ((stacked.getPrecedence() == incoming.getPrecedence() && incoming.isLeftAssociative())
                    || incoming.getPrecedence() < stacked.getPrecedence());


        } else if (isFunction(op2)) {
            return true;
        }
        return false;
    }

    public boolean isFunction(String token) {
        synchronized (functions) {
            return functions.containsKey(token);
        }
    }

    public boolean isValue(String variable) {
        synchronized (values) {
            return values.containsKey(variable);
        }
    }


    public Operator getOperator(String token) {
        synchronized (operators) {
            return operators.get(token);
        }
    }

    public Function getFunction(String token) {
        synchronized (functions) {
            return functions.get(token);
        }
    }

    // Converts an infix expression into a list of tokens in postfix order
    protected List<String> tokenize(String expression) {
        // A null or empty string yields null, which evaluate turns into a null result.
        List<String> litsOfTokens = null;
        if (expression != null && !expression.isEmpty()) {
            litsOfTokens = new ArrayList<>();
            ExpressionTokenizer tokenizer = new ExpressionTokenizer(expression);
            Deque<String> stack = new ArrayDeque<>();
            String lastToken = "";
            while (tokenizer.hasNext()) {
                String token = tokenizer.nextToken();
                if (token.isEmpty()) {
                    continue;
                }
                if (isOperator(token) || isFunction(token)) {
                    while (!stack.isEmpty() && hasHigherPrecedence(token, stack.peek())) {
                        litsOfTokens.add(stack.pop());
                    }
                    stack.push(token);
                } else if (token.equalsIgnoreCase("(") || token.equalsIgnoreCase("[")) {
                    stack.push(token);
                } else if (token.equalsIgnoreCase(")") || token.equalsIgnoreCase("]")) {
                    // It is compared with the previous non-empty token, so "f()" becomes postfix
                    // null f.
                    if (lastToken.equalsIgnoreCase("(") || lastToken.equalsIgnoreCase("[")) {
                        litsOfTokens.add("null"); //Operand to function or grouping paranthesis
                    }
                    // Either opener ends the pop, so a "(" can be closed by "]" and the reverse.
                    while (!stack.isEmpty() && !stack.peek().equalsIgnoreCase("(")
                            && !stack.peek().equalsIgnoreCase("[")) {
                        litsOfTokens.add(stack.pop());
                    }
                    // The opener itself is dropped, never output.
                    if(!stack.isEmpty())
                        stack.pop();
                    // A function just before the opening bracket is emitted now, so f(1,2) becomes
                    // 1 2 , f.
                    if (!stack.isEmpty() && isFunction(stack.peek())) {
                        litsOfTokens.add(stack.pop());
                    }
                } else {

                    // Text between tokens still carries surrounding spaces, so it is trimmed and a
                    // whitespace-only piece is dropped.
                    token = token.trim();
                    if (!token.isEmpty()) {
                        litsOfTokens.add(token);
                    }
                }
                lastToken = token;
            }
            // Pending entries come out top first, so the tightest-binding waiting operator
            // precedes looser ones.
            while (!stack.isEmpty()) {
                litsOfTokens.add(stack.pop());
            }
        }
        return litsOfTokens;
    }

    // Halves every run of backslashes in the token
    public String unescape(String token) {

        // A run of four backslashes becomes two, three becomes one and a lone backslash
        // disappears, so \" inside a quoted literal leaves just the quote.
        int slashesCount = 0;
        String unescapedToken = "";
        for (int i = 0; i < token.length(); i++) {
            char ch = token.charAt(i);
            if (ch == '\\') {
                slashesCount += 1;
            } else {
                slashesCount >>= 1;
                while (slashesCount != 0) {
                    unescapedToken += '\\';
                    slashesCount -= 1;
                }
                unescapedToken += ch;
            }
        }
        // A run at the end of the token has no following character to flush it, so it is flushed
        // here.
        slashesCount >>= 1;
        while (slashesCount != 0) {
            unescapedToken += '\\';
            slashesCount -= 1;
        }
        return unescapedToken;
    }


    /**
     * Used by ExpressionTokenizer to decide which substrings are tokens; besides the registries it
     * accepts both bracket kinds, and since value names count, a registered value name can be cut
     * out of a longer word.
     */
    public boolean isToken(String str) {
        return getInstance().isOperator(str) || getInstance().isFunction(str)
                || getInstance().isValue(str) || str.equals("[")
                || str.equals("]") || str.equals("(") || str.equals(")");
    }

}
