package fr.zalrolor.list;

import java.util.ArrayList;

/**
 * A list of lines.
 *
 * @param <T> type of the lines
 */
public class LineList<T> extends ArrayList<T> {

    /** serial UID. */
    private static final long serialVersionUID = 1L;

    /**
     * Builds an empty list.
     */
    public LineList() {
        super();
    }
}
