package fr.zalrolor.exception;

/**
 * Raised when a vector would be the zero vector, which has no direction.
 */
public class NullVector2DException extends Exception {

    /** serial UID. */
    private static final long serialVersionUID = 1L;

    /**
     * Builds the exception.
     */
    public NullVector2DException() {
        super();
    }
}
