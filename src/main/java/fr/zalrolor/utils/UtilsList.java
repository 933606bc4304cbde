package fr.zalrolor.utils;

import java.util.List;

/**
 * Helpers over lists used as sets (no duplicates, order kept).
 */
public final class UtilsList {

    /** Utility class. */
    private UtilsList() {
        // Nothing
    }

    /**
     * Adds an element at the end of a list unless an equal element is already in it.
     *
     * @param <E> type of the elements
     * @param list the list
     * @param element the element to add
     */
    public static <E> void add(final List<E> list, final E element) {
        if (!list.contains(element)) {
            list.add(element);
        }
    }

    /**
     * Adds, in order, the elements of a list that are not already in another.
     *
     * @param <E> type of the elements
     * @param list the list receiving the elements
     * @param elements the elements to add
     */
    public static <E> void addAll(final List<E> list, final List<E> elements) {
        for (final E element : elements) {
            add(list, element);
        }
    }

    /**
     * @param <E> type of the elements
     * @param list the list
     * @param element the element searched (compared with equals)
     * @return the index of the first equal element, -1 if none
     */
    public static <E> int getIndex(final List<E> list, final E element) {
        return list.indexOf(element);
    }
}
