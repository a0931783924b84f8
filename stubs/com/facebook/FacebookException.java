// Stands for Facebook's FacebookException (the stand-ins raise none).
package com.facebook;

public class FacebookException extends RuntimeException {
}
