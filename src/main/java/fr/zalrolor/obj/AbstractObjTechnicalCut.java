package fr.zalrolor.obj;

import fr.zalrolor.interfaces.IsTechnical;
import fr.zalrolor.utils.NeverHappendException;

import java.io.Serializable;

/**
 * Base of the technical objects into which the behaviour of an element is cut: each one holds the
 * element it works for.
 *
 * @param <T> the type of the element
 */
public abstract class AbstractObjTechnicalCut<T> implements IsTechnical<T>, Cloneable, Serializable {

    /** Serial. */
    private static final long serialVersionUID = 1L;

    /** The element. */
    private transient T obj;

    /**
     * Constructor: the element is given later by {@link #setObj(Object)}.
     */
    public AbstractObjTechnicalCut() {
        super();
    }

    /**
     * Shallow copy (the copy works for the same element until setObj is called on it).
     *
     * @return the copy
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (final CloneNotSupportedException e) {
            throw new NeverHappendException(e);
        }
    }

    /**
     * Gets the element.
     *
     * @return the element
     */
    @Override
    public T getObj() {
        return obj;
    }

    /**
     * Sets the element.
     *
     * @param element the element
     */
    @Override
    public void setObj(final T element) {
        this.obj = element;
    }
}
