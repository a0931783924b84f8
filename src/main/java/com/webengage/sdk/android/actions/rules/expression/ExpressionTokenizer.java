/*
 * Splits a trimmed expression into substrings by recording boundary pairs at construction, which
 * nextToken then hands out in order. Each pair is a start and exclusive end, and the list
 * alternates between the text lying between recognised tokens and the tokens themselves, so empty
 * or whitespace-only pieces appear and the caller skips them.
 */
package com.webengage.sdk.android.actions.rules.expression;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class ExpressionTokenizer implements Iterator {

    private String expression = null;
    private int tokenIndex = 0;     // position in boundaries
    private char currentChar = '\0'; // char at position
    private String token = "";
    private int length = 0;
    private List<Integer> boundaries;
    private int scanPos;
    private int tokenStart;


    public ExpressionTokenizer(String expression) {


        this.expression = expression.trim();
        length = this.expression.length();
        boundaries = new ArrayList<>();
        tokenize();
    }

    private void tokenize() {
        StringBuilder scannedToken = new StringBuilder();
        tokenStart = 0;
        int escaped = -1;
        int inString = 0;
        while (tokenStart < expression.length()) {
            scannedToken.setLength(0);
            scanPos = tokenStart;                       // start from left
            int matchLen = 0, matchPos = -1;
            while (scanPos < expression.length()) {
                currentChar = expression.charAt(scanPos);
                scannedToken.append(currentChar);
                // A quote opens a string only as the first character scanned from tokenStart; an
                // unescaped quote closes it and moves tokenStart onto it, so the literal stays
                // inside the surrounding text piece.
                if (currentChar == '"' && escaped == -1 && inString != 0) {
                    tokenStart = scanPos;
                    inString = 0;
                    break;
                } else if (currentChar == '"' && escaped == 1) {
                    escaped = -1;
                } else if (scannedToken.toString().equals("\"") && escaped == -1 && inString == 0) {
                    inString = 1;
                } else if (currentChar == '\\' && inString != 0) {
                    escaped *= -1;
                } else if (inString == 0 && ExpressionEvaluator.getInstance().isToken(scannedToken.toString())) {
                    matchLen = scannedToken.length();
                    matchPos = scanPos;
                }

                scanPos++;
            }
            // For "a>=1" the match at 1..2 adds the gap (0,1) and the token (1,3), and the end
            // adds the gap (3,4), giving a, >=, 1.
            if (matchPos != -1) {
                if (boundaries.size() == 0) {
                    boundaries.add(0);
                    boundaries.add(matchPos - matchLen + 1);
                }
                if (boundaries.size() > 0 && boundaries.get(boundaries.size() - 1) != matchPos - matchLen + 1) {
                    boundaries.add(boundaries.get(boundaries.size() - 1));
                    boundaries.add(matchPos - matchLen + 1);
                }

                boundaries.add(matchPos - matchLen + 1);
                boundaries.add(matchPos + 1);

                // With the increment below, the next scan starts right after the matched token.
                tokenStart = matchPos;
            }
            tokenStart += 1;
        }
        if (boundaries.size() == 0) {
            boundaries.add(0);
            boundaries.add(length);
        }
        if (boundaries.size() > 0 && boundaries.get(boundaries.size() - 1) != length) {
            boundaries.add(boundaries.get(boundaries.size() - 1));
            boundaries.add(length);
        }
    }

    public String nextToken() {
        // Arguments are evaluated left to right, so the first increment reads the start and the
        // second the end.
        token = expression.substring(boundaries.get(tokenIndex++), boundaries.get(tokenIndex++));
        return token;
    }

    @Override
    public boolean hasNext() {
        return (tokenIndex < boundaries.size());
    }

    @Override
    public Object next() {
        return nextToken();
    }

    @Override
    public void remove() {
    }

}
