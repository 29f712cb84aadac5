package br.com.sytezo.mobile.core.semantic;

/**
 * An exception raised when a fatal error occurs during semantic validation of an application
 */
public class SemanticValidationException extends Exception{

    /**
     * Constructs an exception with no detail message.
     */
    public SemanticValidationException() {}

    /**
     * Constructs an SemanticValidationException with the specified detail message
     *
     * @param message
     *         the detail message of this exception.
     */
    public SemanticValidationException(String message) {
        super(message);
    }
}
