package fr.zalrolor.utils;

/**
 * Unchecked wrapper for a checked exception that cannot happen where it is caught
 * (the caller has already ruled the case out).
 */
public class NeverHappendException extends RuntimeException {

    /** serial UID. */
    private static final long serialVersionUID = 1L;

    /**
     * Builds the exception without cause.
     */
    public NeverHappendException() {
        super();
    }

    /**
     * Wraps the exception that should never have been raised.
     *
     * @param cause the unexpected exception
     */
    public NeverHappendException(final Throwable cause) {
        super(cause);
    }
}
