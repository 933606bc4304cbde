/*
 * An element design list whose members must be line designs; it adds no behaviour of its own.
 */
package fr.zalrolor.kernel.list;

import fr.zalrolor.kernel.familly.AbstractLineDesign;

/**
 * A list of line.<br>
 */
public class LineDesignList<T extends AbstractLineDesign<?>> extends ElementDesignList<T> {
    private static final long serialVersionUID = 1L;
}
