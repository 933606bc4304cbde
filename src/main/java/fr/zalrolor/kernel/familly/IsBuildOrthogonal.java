package fr.zalrolor.kernel.familly;

import fr.zalrolor.point.Point2D;
import fr.zalrolor.straightline.StraightLine2D;

/**
 * An element from which an orthogonal straight line can be built.
 * 
 * @param <T> The element class.
 */
public interface IsBuildOrthogonal<T> {

    /**
     * To build the straight line orthogonal to this element through a point.
     * 
     * @param point The point.
     * @return The orthogonal straight line.
     */
    StraightLine2D buildOrthogonal(final Point2D point);
}
