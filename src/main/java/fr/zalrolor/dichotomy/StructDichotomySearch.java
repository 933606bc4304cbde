package fr.zalrolor.dichotomy;

import fr.zalrolor.familly.AbstractExtremityLine;
import fr.zalrolor.familly.AbstractLine;
import fr.zalrolor.list.ExtremityLineList;
import fr.zalrolor.obj.RectangleClip2D;

import java.util.ArrayList;
import java.util.List;

/**
 * A set of lines sorted by the keys of their clipping rectangle (top left corner, then bottom right
 * corner), searched by dichotomy. A line equal to one already held is not added twice, so that the
 * lines found in several buffers are merged once.
 * <p>
 * The structure is safe for several threads.
 */
public class StructDichotomySearch {

    /** The keys of the lines, sorted, at the same index as their line. */
    private final List<KeysDichotomySearch> keysList = new ArrayList<>();

    /** The lines. */
    private final List<AbstractLine<?>> lines = new ArrayList<>();

    /**
     * Builds an empty structure.
     */
    public StructDichotomySearch() {
        super();
    }

    /**
     * Adds a line unless an equal line is held, at a given position among the lines having the same keys.
     *
     * @param position the position among the lines with the same keys (clamped to their number)
     * @param line the line
     */
    public synchronized void add(final int position, final AbstractLine<?> line) {
        final KeysDichotomySearch keys = makeKeys(line);
        final int first = lowerBound(keys);
        final int last = upperBound(keys, first);
        if (indexOf(line, first, last) < 0) {
            final int index = first + Math.max(0, Math.min(position, last - first));
            keysList.add(index, keys);
            lines.add(index, line);
        }
    }

    /**
     * Adds the lines not already held, each after the lines with the same keys.
     *
     * @param list the lines
     */
    public synchronized void addList(final List<? extends AbstractLine<?>> list) {
        for (final AbstractLine<?> line : list) {
            add(Integer.MAX_VALUE, line);
        }
    }

    /**
     * Removes the lines equal to the given ones.
     *
     * @param list the lines to remove
     */
    public synchronized void removeAll(final List<? extends AbstractLine<?>> list) {
        for (final AbstractLine<?> line : list) {
            final KeysDichotomySearch keys = makeKeys(line);
            final int first = lowerBound(keys);
            final int index = indexOf(line, first, upperBound(keys, first));
            if (index >= 0) {
                keysList.remove(index);
                lines.remove(index);
            }
        }
    }

    /**
     * @return a copy of the lines, sorted by keys
     */
    public synchronized List<AbstractLine<?>> getElemList() {
        return new ArrayList<>(lines);
    }

    /**
     * @return a copy of the lines, sorted by keys
     */
    public synchronized List<AbstractLine<?>> getElementList() {
        return getElemList();
    }

    /**
     * @return the lines with two extremities, sorted by keys
     */
    public synchronized ExtremityLineList<AbstractExtremityLine<?>> getExtElemList() {
        final ExtremityLineList<AbstractExtremityLine<?>> result = new ExtremityLineList<>();
        for (final AbstractLine<?> line : lines) {
            if (line instanceof AbstractExtremityLine) {
                result.add((AbstractExtremityLine<?>) line);
            }
        }
        return result;
    }

    /**
     * @param line a line
     * @return the keys of its clipping rectangle; no keys if it has none
     */
    private static KeysDichotomySearch makeKeys(final AbstractLine<?> line) {
        final KeysDichotomySearch keys = new KeysDichotomySearch();
        final RectangleClip2D clipping = line.getClipping();
        if (clipping != null) {
            keys.addAll(clipping.getPointTopLeft().getKeysList());
            keys.addAll(clipping.getPointBottomRight().getKeysList());
        }
        return keys;
    }

    /**
     * @param line a line
     * @param first first index of the lines having its keys
     * @param last index after the lines having its keys
     * @return the index of the line held that is the same or equal, -1 if none
     */
    private int indexOf(final AbstractLine<?> line, final int first, final int last) {
        for (int i = first; i < last; i++) {
            final AbstractLine<?> held = lines.get(i);
            if (held == line || held.equals(line)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * @param keys keys searched
     * @return index of the first line whose keys are not lower
     */
    private int lowerBound(final KeysDichotomySearch keys) {
        int low = 0;
        int high = keysList.size();
        while (low < high) {
            final int middle = (low + high) >>> 1;
            if (keysList.get(middle).compareTo(keys) < 0) {
                low = middle + 1;
            } else {
                high = middle;
            }
        }
        return low;
    }

    /**
     * @param keys keys searched
     * @param from an index before or at the first line with these keys
     * @return index of the first line whose keys are greater
     */
    private int upperBound(final KeysDichotomySearch keys, final int from) {
        int low = from;
        int high = keysList.size();
        while (low < high) {
            final int middle = (low + high) >>> 1;
            if (keysList.get(middle).compareTo(keys) <= 0) {
                low = middle + 1;
            } else {
                high = middle;
            }
        }
        return low;
    }
}
