package fr.zalrolor.point;

import fr.zalrolor.dichotomy.KeysDichotomySearch;
import fr.zalrolor.obj.Vector2D;
import fr.zalrolor.straightline.StraightLine2D;
import fr.zalrolor.utils.Utils;

/**
 * A point of the drawing plane (abscissa to the right, ordinate upwards).
 * <p>
 * Two points are equal when their coordinates are equal once rounded to {@link Utils#PRECISION}:
 * equals, hashCode, compareTo and the dichotomy keys all use these rounded coordinates, so that
 * a point computed twice by different ways finds itself in a map or in a sorted list.
 * The index is the number given to the point when the document is saved; it is not part of the value.
 */
public class Point2D implements Comparable<Point2D> {

    /** The abscissa. */
    private double abscisse;

    /** The ordinate. */
    private double ordonnee;

    /** The index of the point in the saved document. */
    private int index;

    /**
     * @param abscisseIn the abscissa
     * @param ordonneeIn the ordinate
     */
    public Point2D(final double abscisseIn, final double ordonneeIn) {
        this.abscisse = abscisseIn;
        this.ordonnee = ordonneeIn;
    }

    /**
     * @return the abscissa
     */
    public double getAbscisse() {
        return abscisse;
    }

    /**
     * @return the ordinate
     */
    public double getOrdonnee() {
        return ordonnee;
    }

    /**
     * @param abscisseIn the new abscissa
     */
    public void setAbscisse(final double abscisseIn) {
        this.abscisse = abscisseIn;
    }

    /**
     * @param ordonneeIn the new ordinate
     */
    public void setOrdonnee(final double ordonneeIn) {
        this.ordonnee = ordonneeIn;
    }

    /**
     * Orders the points by rounded abscissa, then by rounded ordinate.
     *
     * @param other the other point
     * @return a negative, zero or positive number as this point is before, equal to or after the other
     */
    @Override
    public int compareTo(final Point2D other) {
        final int cmp = Double.compare(Utils.floor(abscisse), Utils.floor(other.abscisse));
        if (cmp != 0) {
            return cmp;
        }
        return Double.compare(Utils.floor(ordonnee), Utils.floor(other.ordonnee));
    }

    /**
     * @param other an object
     * @return true if the other object is a point with the same rounded coordinates
     */
    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Point2D)) {
            return false;
        }
        return compareTo((Point2D) other) == 0;
    }

    /**
     * @return a hash code of the rounded coordinates
     */
    @Override
    public int hashCode() {
        return 31 * Double.hashCode(Utils.floor(abscisse)) + Double.hashCode(Utils.floor(ordonnee));
    }

    /**
     * @return the coordinates, for debugging
     */
    @Override
    public String toString() {
        return "(" + abscisse + ", " + ordonnee + ")";
    }

    /**
     * @param other the other point
     * @return the euclidean distance between the two points
     */
    public double distance(final Point2D other) {
        return Math.hypot(other.abscisse - abscisse, other.ordonnee - ordonnee);
    }

    /**
     * @return the index of the point in the saved document
     */
    public int getIndex() {
        return index;
    }

    /**
     * @param indexIn the index of the point in the saved document
     */
    public void setIndex(final int indexIn) {
        this.index = indexIn;
    }

    /**
     * The keys sorting and searching the point by dichotomy: abscissa then ordinate.
     *
     * @return a new list of keys
     */
    public KeysDichotomySearch getKeysList() {
        final KeysDichotomySearch keys = new KeysDichotomySearch();
        keys.add(abscisse);
        keys.add(ordonnee);
        return keys;
    }

    /**
     * @param center the center of the homothety
     * @param ratio the ratio
     * @return the image of this point
     */
    public Point2D homothety(final Point2D center, final double ratio) {
        return homothety(center, ratio, ratio);
    }

    /**
     * Homothety with one ratio along each axis (an affinity).
     *
     * @param center the center
     * @param ratioX the ratio of the abscissas
     * @param ratioY the ratio of the ordinates
     * @return the image of this point
     */
    public Point2D homothety(final Point2D center, final double ratioX, final double ratioY) {
        return new Point2D(center.abscisse + ratioX * (abscisse - center.abscisse),
                center.ordonnee + ratioY * (ordonnee - center.ordonnee));
    }

    /**
     * @param center the center of the rotation
     * @param angle the angle in radians, counterclockwise
     * @return the image of this point
     */
    public Point2D rotate(final Point2D center, final double angle) {
        final double cos = Math.cos(angle);
        final double sin = Math.sin(angle);
        final double dx = abscisse - center.abscisse;
        final double dy = ordonnee - center.ordonnee;
        return new Point2D(center.abscisse + dx * cos - dy * sin, center.ordonnee + dx * sin + dy * cos);
    }

    /**
     * @param axis the axis of the symmetry
     * @return the mirror image of this point through the axis
     */
    public Point2D symetry(final StraightLine2D axis) {
        final Point2D origin = axis.getPoint();
        final Vector2D director = axis.getDirectorVector();
        final double ux = director.getAbscisse();
        final double uy = director.getOrdonnee();
        final double dx = abscisse - origin.abscisse;
        final double dy = ordonnee - origin.ordonnee;
        // projection of the point on the axis
        final double t = (dx * ux + dy * uy) / (ux * ux + uy * uy);
        final double projX = origin.abscisse + t * ux;
        final double projY = origin.ordonnee + t * uy;
        return new Point2D(2 * projX - abscisse, 2 * projY - ordonnee);
    }

    /**
     * @param dx the move along the abscissa
     * @param dy the move along the ordinate
     * @return the moved point
     */
    public Point2D translation(final double dx, final double dy) {
        return new Point2D(abscisse + dx, ordonnee + dy);
    }
}
