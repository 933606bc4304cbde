package fr.zalrolor.interfaces;

import fr.zalrolor.point.Point2D;

/**
 * The technical part giving access to the extremities of a line with two ends.
 *
 * @param <T> the type of the object served
 */
public interface IsTechnicalExtremity<T> {

    /**
     * @return the first extremity
     */
    Point2D getFirstPoint();

    /**
     * @return the point in the middle of the line (along the line)
     */
    Point2D getMiddlePoint();

    /**
     * @param point one extremity
     * @return the other extremity
     */
    Point2D getNextPoint(final Point2D point);

    /**
     * @return the second extremity
     */
    Point2D getSecondPoint();

    /**
     * @return the length of the line
     */
    double length();

    /**
     * @param point the new first extremity
     */
    void setFirstPoint(final Point2D point);

    /**
     * @param point the new second extremity
     */
    void setSecondPoint(final Point2D point);
}
