package com.app.core.model.errors;

/**
 * Unchecked exception that carries no message or cause.
 */
public class FormatException extends RuntimeException {
    public FormatException() {
        super();
    }
}
