package fr.zalrolor.resolve;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * A map keeping the order in which its keys were first added: values searched by key (field one),
 * listed in order (field two).
 *
 * @param <K> type of the keys
 * @param <V> type of the values
 */
public class ListMapSearch<K, V> implements Cloneable {

    /** The values by key, in order of addition. */
    private LinkedHashMap<K, V> map = new LinkedHashMap<>();

    /**
     * Builds an empty map.
     */
    public ListMapSearch() {
        super();
    }

    /**
     * @return a copy of the same class; the keys and values themselves are shared
     */
    @Override
    @SuppressWarnings("unchecked")
    public ListMapSearch<K, V> clone() {
        try {
            final ListMapSearch<K, V> copy = (ListMapSearch<K, V>) super.clone();
            copy.map = new LinkedHashMap<>(map);
            return copy;
        } catch (final CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Adds a value, or replaces the value of a key already present (its place is kept).
     *
     * @param key the key
     * @param value the value
     */
    public void add(final K key, final V value) {
        map.put(key, value);
    }

    /**
     * Removes every entry.
     */
    public void clear() {
        map.clear();
    }

    /**
     * @param key a key
     * @return its value, null if the key is absent
     */
    public V getFieldOne(final K key) {
        return map.get(key);
    }

    /**
     * @return a copy of the keys, in order
     */
    public List<K> getListFieldOne() {
        return new ArrayList<>(map.keySet());
    }

    /**
     * @return a copy of the values, in order
     */
    public List<V> getListFieldTwo() {
        return new ArrayList<>(map.values());
    }

    /**
     * @param key the key to remove with its value
     */
    public void removeFieldOne(final K key) {
        map.remove(key);
    }
}
