package fr.zalrolor.kernel.dimension;

/**
 * Thrown when the dimension texts do not fit between the reference points, or when a text
 * rectangle cannot be built.
 */
public class ExceptionDimensionImpossible extends Exception {

    /**
     * Version id
     */
    private static final long serialVersionUID = 1L;

    /**
     * Constructor by default
     */
    public ExceptionDimensionImpossible() {
        // default
    }

    /**
     * Constructor.
     * @param exp other exception
     */
    public ExceptionDimensionImpossible(final Throwable exp) {
        super(exp);
    }
}
