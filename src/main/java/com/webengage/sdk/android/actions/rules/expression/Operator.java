/*
 * Binary operator used by ExpressionEvaluator: the symbol is its registry key, a higher precedence
 * binds tighter when converting to postfix, and apply receives the left operand, then the right.
 */
package com.webengage.sdk.android.actions.rules.expression;

public abstract class Operator {

	private String symbol = null;
	int precedence = 0;
	boolean leftAssociative = true;

	/**
	 * This form always makes the operator left-associative.
	 */
	public Operator(String symbol, int weight) {
		this(symbol, weight, true);
	}

	public Operator(String symbol, int weight, boolean leftAssociative) {
		super();
		this.symbol = symbol;
		precedence = weight;
		this.leftAssociative = leftAssociative;
	}

	public abstract Object apply(Object left, Object right);

	public String getSymbol() {
		return symbol;
	}


	public int getPrecedence() {
		return precedence;
	}

	public boolean isLeftAssociative() {
		return leftAssociative;
	}

}
