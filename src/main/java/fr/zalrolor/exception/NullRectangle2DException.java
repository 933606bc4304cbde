package fr.zalrolor.exception;

/**
 * Raised when a rectangle would be null: a negative width or height, no extent at all,
 * or corners not given in the expected order.
 */
public class NullRectangle2DException extends Exception {

    /** serial UID. */
    private static final long serialVersionUID = 1L;

    /**
     * Builds the exception.
     */
    public NullRectangle2DException() {
        super();
    }
}
