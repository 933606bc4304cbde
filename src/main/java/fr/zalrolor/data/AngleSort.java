package fr.zalrolor.data;

import fr.zalrolor.point.Point2D;

/**
 * A point with its angle on a curve (circle, ellipse), to sort points along the curve.
 */
public class AngleSort implements Comparable<AngleSort> {

    /** The point. */
    private final Point2D point;

    /** The angle of the point. */
    private final double angle;

    /**
     * @param pointIn the point
     * @param angleIn its angle in radians
     */
    public AngleSort(final Point2D pointIn, final double angleIn) {
        this.point = pointIn;
        this.angle = angleIn;
    }

    /**
     * Orders by increasing angle.
     *
     * @param other the other point
     * @return a negative, zero or positive number
     */
    @Override
    public int compareTo(final AngleSort other) {
        return Double.compare(angle, other.angle);
    }

    /**
     * @return the point
     */
    public Point2D getPoint() {
        return point;
    }
}
