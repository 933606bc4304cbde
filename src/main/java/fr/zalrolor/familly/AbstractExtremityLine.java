package fr.zalrolor.familly;

import fr.zalrolor.interfaces.IsExtremity;
import fr.zalrolor.point.Point2D;

import java.util.List;

/**
 * Base class of the lines with two ends (segments, arcs of circle and of ellipse). The line goes
 * from its first point to its second point (counter-clockwise for the arcs).
 *
 * @param <T> the type of the line itself
 */
public abstract class AbstractExtremityLine<T> extends AbstractLineFinish<T> implements IsExtremity {

    /** The first end. */
    private Point2D firstPoint;

    /** The second end. */
    private Point2D secondPoint;

    /**
     * Constructor.
     *
     * @param first  the first end
     * @param second the second end
     */
    protected AbstractExtremityLine(final Point2D first, final Point2D second) {
        this.firstPoint = first;
        this.secondPoint = second;
    }

    /**
     * Sets the first end (the point which replaces it is at the same place).
     *
     * @param point the point
     */
    public void setFirstPoint(final Point2D point) {
        this.firstPoint = point;
    }

    /**
     * Sets the second end (the point which replaces it is at the same place).
     *
     * @param point the point
     */
    public void setSecondPoint(final Point2D point) {
        this.secondPoint = point;
    }

    /**
     * Says if a point is on the line.
     *
     * @param point the point
     * @return true if the point is on the line
     */
    public boolean belongs(final Point2D point) {
        return distance(point) < PRECISION;
    }

    /**
     * Gets the first end.
     *
     * @return the point
     */
    @Override
    public Point2D getFirstPoint() {
        return firstPoint;
    }

    /**
     * Gets the point in the middle of the line (half of its length for the arcs of circle, half of
     * the parametric angle for the arcs of ellipse).
     *
     * @return the point
     */
    public Point2D getMiddlePoint() {
        final double[] p = getPieces().get(0).middle();
        return new Point2D(p[0], p[1]);
    }

    /**
     * Gets the second end.
     *
     * @return the point
     */
    @Override
    public Point2D getSecondPoint() {
        return secondPoint;
    }

    /**
     * Gets the length of the line.
     *
     * @return the length
     */
    public double length() {
        return getPieces().get(0).length();
    }

    /**
     * Adds the two ends.
     *
     * @param points the list to fill
     */
    @Override
    public void addPoints(final List<Point2D> points) {
        points.add(firstPoint);
        points.add(secondPoint);
    }
}
