package fr.zalrolor.kernel.familly;

import fr.zalrolor.kernel.selection.IsSelectedDesign;

/**
 * An element that can be the axis of a symmetry.
 * 
 * @param <T> The element class.
 */
public interface IsbuildSymetry<T> {

    /**
     * To make the symmetry of an element with this element as axis.
     * 
     * @param element The element to transform.
     * @return The symmetric element. Can be null.
     */
    IsSelectedDesign<?> symetry(final IsSelectedDesign<?> element);
}
