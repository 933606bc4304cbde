package fr.zalrolor.list;

import java.util.ArrayList;

/**
 * A list of closed lines (contours).
 *
 * @param <T> type of the closed lines
 */
public class CloseLineList<T> extends ArrayList<T> {

    /** serial UID. */
    private static final long serialVersionUID = 1L;

    /**
     * Builds an empty list.
     */
    public CloseLineList() {
        super();
    }
}
