package fr.zalrolor.makers;

import fr.zalrolor.familly.AbstractLine;
import fr.zalrolor.point.Point2D;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds points.
 */
public final class Point2DMaker {

    /** Utility class. */
    private Point2DMaker() {
        // Nothing
    }

    /**
     * @param line1 a line
     * @param line2 another line
     * @return the intersection points of the two lines, with the ends of their common parts where they overlap
     */
    public static List<Point2D> makeIntersection(final AbstractLine<?> line1, final AbstractLine<?> line2) {
        return line1.intersection(line2, true);
    }

    /**
     * Equidistant points strictly between two points, splitting [start, end] into number + 1 equal parts.
     *
     * @param start the first point
     * @param end the last point
     * @param number the number of points to make
     * @return the points, from start to end
     */
    public static List<Point2D> makeListPoints(final Point2D start, final Point2D end, final int number) {
        final List<Point2D> points = new ArrayList<>(Math.max(number, 0));
        final double dx = end.getAbscisse() - start.getAbscisse();
        final double dy = end.getOrdonnee() - start.getOrdonnee();
        for (int i = 1; i <= number; i++) {
            final double ratio = (double) i / (number + 1);
            points.add(new Point2D(start.getAbscisse() + ratio * dx, start.getOrdonnee() + ratio * dy));
        }
        return points;
    }

    /**
     * @param point1 a point
     * @param point2 another point
     * @return the middle of the two points
     */
    public static Point2D makeMiddlePoint(final Point2D point1, final Point2D point2) {
        return new Point2D((point1.getAbscisse() + point2.getAbscisse()) / 2.,
                (point1.getOrdonnee() + point2.getOrdonnee()) / 2.);
    }

    /**
     * A point given in polar coordinates around another point.
     *
     * @param origin the pole
     * @param angle the angle in radians from the abscissa axis
     * @param radius the distance to the pole
     * @return the point
     */
    public static Point2D makeSimplePoint(final Point2D origin, final double angle, final double radius) {
        return new Point2D(origin.getAbscisse() + radius * Math.cos(angle),
                origin.getOrdonnee() + radius * Math.sin(angle));
    }
}
