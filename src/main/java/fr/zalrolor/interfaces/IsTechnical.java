package fr.zalrolor.interfaces;

/**
 * A technical part of an object: a piece of behaviour delegated by the object it works for.
 *
 * @param <T> the type of the object served
 */
public interface IsTechnical<T> {

    /**
     * @return the object served
     */
    T getObj();

    /**
     * @param obj the object served
     */
    void setObj(final T obj);
}
