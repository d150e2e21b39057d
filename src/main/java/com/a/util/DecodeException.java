/*
 * A checked exception with only a no-argument constructor, so it carries no message or cause.
 */
package com.a.util;

public class DecodeException extends Exception {
    public DecodeException() {
        super();
    }
}
