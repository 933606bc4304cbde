package fr.zalrolor.kernel.dimension;

/**
 * Thrown when the placement of the straight dimensions finds no solution.
 */
public class DimensionNoSolutionException extends Exception {

    /**
     * Version id
     */
    private static final long serialVersionUID = 1L;

    /**
     * Constructor by default
     */
    public DimensionNoSolutionException() {
        // default
    }

    /**
     * Constructor.
     * @param exp the cause
     */
    public DimensionNoSolutionException(final Throwable exp) {
        super(exp);
    }
}
