package fr.zalrolor.data;

/**
 * Result of the split of two lines at their intersection points
 * ({@link fr.zalrolor.familly.AbstractLine#split}).
 */
public class SplitDataGen {

    /** Split of the first line. */
    private final SplitDataObj objOne;

    /** Split of the second line. */
    private final SplitDataObj objTwo;

    /**
     * Constructor.
     *
     * @param one split of the first line
     * @param two split of the second line
     */
    public SplitDataGen(final SplitDataObj one, final SplitDataObj two) {
        this.objOne = one;
        this.objTwo = two;
    }

    /**
     * Gets the split of the first line (the one whose split method was called).
     *
     * @return the split data
     */
    public SplitDataObj getObjOne() {
        return objOne;
    }

    /**
     * Gets the split of the second line (the argument of the split method).
     *
     * @return the split data
     */
    public SplitDataObj getObjTwo() {
        return objTwo;
    }
}
