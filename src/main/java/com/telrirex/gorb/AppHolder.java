/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package com.telrirex.gorb;

public final class AppHolder {
}
