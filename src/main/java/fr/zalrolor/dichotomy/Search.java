package fr.zalrolor.dichotomy;

/**
 * The answer of a dichotomy search: the element found, or where to insert the element searched.
 *
 * @param <T> type of the elements
 */
public class Search<T> {

    /** Index of the element found, or index where to insert the element searched. */
    private final int index;

    /** The element found, null if none. */
    private final T obj;

    /** Whether an element was found. */
    private final boolean isfind;

    /**
     * @param indexIn index of the element found, or where to insert the element searched
     * @param objIn the element found, null if none
     * @param isfindIn whether an element was found
     */
    Search(final int indexIn, final T objIn, final boolean isfindIn) {
        this.index = indexIn;
        this.obj = objIn;
        this.isfind = isfindIn;
    }

    /**
     * @return index of the element found, or where to insert the element searched to keep the order
     */
    public int getIndex() {
        return index;
    }

    /**
     * @return the element found, null if none
     */
    public T getObj() {
        return obj;
    }

    /**
     * @return whether an element with the same keys was found
     */
    public boolean isIsfind() {
        return isfind;
    }
}
