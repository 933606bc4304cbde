package fr.zalrolor.familly;

import fr.zalrolor.interfaces.IsFinish;

/**
 * Base class of the finite lines (segments, arcs, circles, ellipses, closed lines): their bounding
 * rectangle ({@link #getClipping()}) always exists.
 *
 * @param <T> the type of the line itself
 */
public abstract class AbstractLineFinish<T> extends AbstractLine<T> implements IsFinish {
}
