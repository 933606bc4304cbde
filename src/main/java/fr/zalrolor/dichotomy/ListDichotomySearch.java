package fr.zalrolor.dichotomy;

import java.util.ArrayList;
import java.util.List;

/**
 * A list kept sorted by the keys of its elements ({@link IsDichotomySearch#getKeysList()}), searched by
 * dichotomy. Elements with the same keys follow each other in the order they were added.
 * <p>
 * The list is safe for several threads: the clipping fills it from the parts of a parallel loop while
 * the renumbering thread reads it.
 *
 * @param <T> type of the elements
 */
public class ListDichotomySearch<T extends IsDichotomySearch<?>> {

    /** The elements, sorted by keys. */
    private final List<T> values = new ArrayList<>();

    /** The largest rank of the elements, as last computed. */
    private int rankMax;

    /**
     * Builds an empty list.
     */
    public ListDichotomySearch() {
        super();
    }

    /**
     * Adds an element at its place, unless an equal element (same keys and equals) is already there.
     *
     * @param obj the element
     * @return true if the element was added, false if an equal one was already there
     */
    public synchronized boolean add(final T obj) {
        final KeysDichotomySearch keys = obj.getKeysList();
        final int first = lowerBound(keys);
        final int last = upperBound(keys, first);
        for (int i = first; i < last; i++) {
            final T value = values.get(i);
            if (value == obj || value.equals(obj)) {
                return false;
            }
        }
        insert(last, obj);
        return true;
    }

    /**
     * Adds an element at a given index, as given by {@link #searchIndex(IsDichotomySearch)} for it.
     *
     * @param index the index
     * @param obj the element
     */
    public synchronized void add(final int index, final T obj) {
        insert(index, obj);
    }

    /**
     * Adds an element after all the elements whose keys are lower or equal, even if an equal element is
     * already there.
     *
     * @param obj the element
     */
    public synchronized void addEnd(final T obj) {
        final KeysDichotomySearch keys = obj.getKeysList();
        insert(upperBound(keys, lowerBound(keys)), obj);
    }

    /**
     * Removes an element: the same object if it is there, else an element equal to it.
     *
     * @param obj the element
     * @return true if an element was removed
     */
    public synchronized boolean remove(final T obj) {
        final KeysDichotomySearch keys = obj.getKeysList();
        final int first = lowerBound(keys);
        final int last = upperBound(keys, first);
        int found = -1;
        for (int i = first; i < last && found < 0; i++) {
            if (values.get(i) == obj) {
                found = i;
            }
        }
        for (int i = first; i < last && found < 0; i++) {
            if (values.get(i).equals(obj)) {
                found = i;
            }
        }
        if (found >= 0) {
            values.remove(found);
        }
        return found >= 0;
    }

    /**
     * @param list the elements to remove
     */
    public synchronized void removeAll(final List<T> list) {
        for (final T obj : list) {
            remove(obj);
        }
    }

    /**
     * @return the largest rank of the elements, as computed by the last {@link #processRankMax()} or add
     */
    public synchronized int getRankMax() {
        return rankMax;
    }

    /**
     * Computes again the largest rank of the elements (after they were renumbered or removed).
     */
    public synchronized void processRankMax() {
        int max = 0;
        for (final T value : values) {
            max = Math.max(max, value.getRank());
        }
        rankMax = max;
    }

    /**
     * @return a copy of the elements, sorted by keys
     * @throws InterruptedException if the calling thread was interrupted
     */
    public synchronized List<T> getValues() throws InterruptedException {
        if (Thread.interrupted()) {
            throw new InterruptedException();
        }
        return new ArrayList<>(values);
    }

    /**
     * Searches the element having the keys of the given one.
     *
     * @param obj the element searched
     * @return the element found (the given object itself if it is in the list) and its index, or, if none
     *         has these keys, the index where to insert the given element
     */
    public synchronized Search<T> searchIndex(final T obj) {
        final KeysDichotomySearch keys = obj.getKeysList();
        final int first = lowerBound(keys);
        final int last = upperBound(keys, first);
        if (first == last) {
            return new Search<>(first, null, false);
        }
        for (int i = first; i < last; i++) {
            if (values.get(i) == obj) {
                return new Search<>(i, obj, true);
            }
        }
        return new Search<>(first, values.get(first), true);
    }

    /**
     * @param index where to insert
     * @param obj the element
     */
    private void insert(final int index, final T obj) {
        values.add(index, obj);
        rankMax = Math.max(rankMax, obj.getRank());
    }

    /**
     * @param keys keys searched
     * @return the index of the first element whose keys are not lower than the given ones
     */
    private int lowerBound(final KeysDichotomySearch keys) {
        int low = 0;
        int high = values.size();
        while (low < high) {
            final int middle = (low + high) >>> 1;
            if (compare(values.get(middle), keys) < 0) {
                low = middle + 1;
            } else {
                high = middle;
            }
        }
        return low;
    }

    /**
     * @param keys keys searched
     * @param from an index before or at the first element with these keys
     * @return the index of the first element whose keys are greater than the given ones
     */
    private int upperBound(final KeysDichotomySearch keys, final int from) {
        int low = from;
        int high = values.size();
        while (low < high) {
            final int middle = (low + high) >>> 1;
            if (compare(values.get(middle), keys) <= 0) {
                low = middle + 1;
            } else {
                high = middle;
            }
        }
        return low;
    }

    /**
     * @param value an element of the list
     * @param keys keys searched
     * @return the order of the element's keys relative to the given keys
     */
    private static int compare(final IsDichotomySearch<?> value, final KeysDichotomySearch keys) {
        final KeysDichotomySearch valueKeys = value.getKeysList();
        if (valueKeys == null) {
            return keys == null ? 0 : -1;
        }
        return valueKeys.compareTo(keys);
    }
}
