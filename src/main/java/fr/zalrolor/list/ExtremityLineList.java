package fr.zalrolor.list;

import java.util.ArrayList;

/**
 * A list of lines with two extremities.
 *
 * @param <T> type of the lines
 */
public class ExtremityLineList<T> extends ArrayList<T> {

    /** serial UID. */
    private static final long serialVersionUID = 1L;

    /**
     * Builds an empty list.
     */
    public ExtremityLineList() {
        super();
    }
}
