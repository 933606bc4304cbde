package fr.zalrolor.dichotomy;

import fr.zalrolor.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The keys of an object for the dichotomy search: a list of numbers compared in lexicographic order.
 * <p>
 * Each key is rounded to {@link Utils#PRECISION} when it is added, so that two objects computed by
 * different ways but equal up to rounding errors have the same keys.
 */
public class KeysDichotomySearch {

    /** The rounded keys, most significant first. */
    private final List<Double> keys = new ArrayList<>();

    /**
     * Builds an empty list of keys.
     */
    public KeysDichotomySearch() {
        super();
    }

    /**
     * @param key the next key, less significant than the ones already added
     */
    public void add(final double key) {
        keys.add(Utils.floor(key));
    }

    /**
     * @param other keys added after these ones
     */
    public void addAll(final KeysDichotomySearch other) {
        keys.addAll(other.keys);
    }

    /**
     * Lexicographic order: the first different key decides; if one list is the beginning of the other,
     * the shorter is first.
     *
     * @param other the other keys; null is before any keys
     * @return a negative, zero or positive number
     */
    public int compareTo(final KeysDichotomySearch other) {
        if (other == null) {
            return 1;
        }
        final int size = Math.min(keys.size(), other.keys.size());
        for (int i = 0; i < size; i++) {
            final int cmp = Double.compare(keys.get(i), other.keys.get(i));
            if (cmp != 0) {
                return cmp;
            }
        }
        return Integer.compare(keys.size(), other.keys.size());
    }

    /**
     * @return the keys, for debugging
     */
    @Override
    public String toString() {
        return keys.toString();
    }
}
