package fr.zalrolor.interfaces;

import fr.zalrolor.point.Point2D;

/**
 * An object whose distance to a point can be measured (to pick it with the mouse).
 */
public interface HasDistance {

    /**
     * @param point a point of the drawing
     * @return the shortest distance between the object and the point
     */
    double distance(final Point2D point);
}
