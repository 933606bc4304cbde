package fr.zalrolor.data;

import java.util.ArrayList;
import java.util.List;

/**
 * A value computed by {@link #update()} and kept until a value it depends on changes.
 * <p>
 * A cached function listens to the caches it is computed from ({@code dependency.addFctListener(this)}).
 * When a value changes, {@link #updateFctState()} marks it and, transitively, every cache listening to it
 * as out of date; {@link #eval()} then recomputes an out of date value once.
 */
public abstract class AbstractFctCache {

    /** The caches computed from this one. */
    private final List<AbstractFctCache> listeners = new ArrayList<>();

    /** The last computed value. */
    private double value;

    /** Whether the value must be computed again. */
    private boolean outOfDate = true;

    /**
     * Builds a cache whose value is computed at the first evaluation.
     */
    public AbstractFctCache() {
        super();
    }

    /**
     * Computes the value.
     *
     * @return the new value
     */
    public abstract double update();

    /**
     * @return the value, computed again only if a value it depends on changed since the last evaluation
     */
    public synchronized double eval() {
        if (outOfDate) {
            value = update();
            outOfDate = false;
        }
        return value;
    }

    /**
     * Registers a cache computed from this one: it will be out of date when this one changes.
     *
     * @param listener the dependent cache
     */
    public synchronized void addFctListener(final AbstractFctCache listener) {
        listeners.add(listener);
    }

    /**
     * Marks this value, and every value computed from it, as out of date.
     */
    public void updateFctState() {
        final List<AbstractFctCache> toNotify;
        synchronized (this) {
            outOfDate = true;
            toNotify = new ArrayList<>(listeners);
        }
        for (final AbstractFctCache listener : toNotify) {
            listener.updateFctState();
        }
    }
}
