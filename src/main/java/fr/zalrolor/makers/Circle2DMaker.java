package fr.zalrolor.makers;

import fr.zalrolor.circle.Circle2D;
import fr.zalrolor.exception.NotPossibleException;
import fr.zalrolor.point.Point2D;

/**
 * Factory of circles.
 */
public final class Circle2DMaker {

    /**
     * Not instantiable.
     */
    private Circle2DMaker() {
    }

    /**
     * Build the circle of a centre and a radius.
     *
     * @param center the centre.
     * @param radius the radius.
     * @return the circle.
     * @throws NotPossibleException if the radius is not strictly positive.
     */
    public static Circle2D makeCircle(final Point2D center, final double radius) throws NotPossibleException {
        if (!(radius > 0.)) {
            throw new NotPossibleException();
        }
        return new Circle2D(center, radius);
    }
}
