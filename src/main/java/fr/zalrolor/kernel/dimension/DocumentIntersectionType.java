package fr.zalrolor.kernel.dimension;

import fr.zalrolor.kernel.familly.AbstractLineDesign;

/**
 * The inner intersection point of the intersection computation (type).
 */
public class DocumentIntersectionType extends AbstractInterType {

    /**
     * Type.
     */
    public enum Type {
        // Two elements on this document
        ELEMENT,
        // no intersection
        NO
    }

    /**
     * Element 1.
     */
    private AbstractLineDesign<?> element;

    /**
     * Type of intersection.
     */
    private Type type;

    /**
     * Constructor.
     */
    public DocumentIntersectionType() {
        // Starts with no element and type NO.
        this.element = null;
        this.type = Type.NO;
    }

    /**
     * Get element.
     * @return pointer
     */
    public AbstractLineDesign<?> getElement() {
        return element;
    }

    /**
     * Type of intersection.
     * @return yes if intersection
     */
    public Type getType() {
        return type;
    }

    /**
     * Set element.
     * @param o pointer
     */
    public void setElement(final AbstractLineDesign<?> o) {
        this.element = o;
    }

    /**
     * Set type of intersection.
     * @param type yes if intersection
     */
    public void setType(final Type type) {
        // No check is made that the type agrees with the element that was set.
        this.type = type;
    }

}
