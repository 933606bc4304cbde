package fr.zalrolor.utils;

import java.util.List;
import java.util.Set;

/**
 * Helpers over collections.
 */
public final class UtilsCollections {

    /** Utility class. */
    private UtilsCollections() {
        // Nothing
    }

    /**
     * Adds every element of a list to a set. The list is locked while it is read, so that a
     * synchronized list filled by other threads can be given.
     *
     * @param <E> type of the elements of the set
     * @param source the list to read
     * @param target the set receiving the elements
     */
    public static <E> void addAll(final List<? extends E> source, final Set<E> target) {
        synchronized (source) {
            target.addAll(source);
        }
    }
}
