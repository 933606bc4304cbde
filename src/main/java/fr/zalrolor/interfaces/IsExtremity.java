package fr.zalrolor.interfaces;

import fr.zalrolor.point.Point2D;

/**
 * A line with two extremities.
 */
public interface IsExtremity {

    /**
     * @return the first extremity
     */
    Point2D getFirstPoint();

    /**
     * @return the second extremity
     */
    Point2D getSecondPoint();
}
