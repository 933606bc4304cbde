package fr.zalrolor.exception;

/**
 * Raised when a geometric object cannot be built from the given data
 * (for example a circle with a null radius, or an arc whose points are not on its curve).
 */
public class NotPossibleException extends Exception {

    /** serial UID. */
    private static final long serialVersionUID = 1L;

    /**
     * Builds the exception without cause.
     */
    public NotPossibleException() {
        super();
    }

    /**
     * Builds the exception from the failure that made the object impossible.
     *
     * @param cause the original failure
     */
    public NotPossibleException(final Throwable cause) {
        super(cause);
    }
}
