package fr.zalrolor.interfaces;

import fr.zalrolor.point.Point2D;

/**
 * The technical part measuring the distance between its object and a point.
 *
 * @param <T> the type of the object served
 */
public interface IsTechnicalDistance<T> {

    /**
     * @param point a point of the drawing
     * @return the shortest distance between the object served and the point
     */
    double distance(final Point2D point);
}
