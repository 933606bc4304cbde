package fr.zalrolor.obj;

import fr.zalrolor.exception.NullVector2DException;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.utils.NeverHappendException;

/**
 * A non-zero vector of the drawing plane: it always has a direction.
 */
public class Vector2D implements Comparable<Vector2D> {

    /** Relative tolerance of the parallelism test. */
    private static final double TOLERANCE = 1.0e-9;

    /** The abscissa. */
    private final double abscisse;

    /** The ordinate. */
    private final double ordonnee;

    /**
     * @param abscisseIn the abscissa
     * @param ordonneeIn the ordinate
     * @throws NullVector2DException if both components are zero
     */
    public Vector2D(final double abscisseIn, final double ordonneeIn) throws NullVector2DException {
        if (abscisseIn == 0. && ordonneeIn == 0.) {
            throw new NullVector2DException();
        }
        this.abscisse = abscisseIn;
        this.ordonnee = ordonneeIn;
    }

    /**
     * The vector going from one point to another.
     *
     * @param start the origin
     * @param end the end
     * @throws NullVector2DException if the two points are at the same place
     */
    public Vector2D(final Point2D start, final Point2D end) throws NullVector2DException {
        this(end.getAbscisse() - start.getAbscisse(), end.getOrdonnee() - start.getOrdonnee());
    }

    /**
     * Orders the vectors by abscissa, then by ordinate.
     *
     * @param other the other vector
     * @return a negative, zero or positive number
     */
    @Override
    public int compareTo(final Vector2D other) {
        final int cmp = Double.compare(abscisse, other.abscisse);
        if (cmp != 0) {
            return cmp;
        }
        return Double.compare(ordonnee, other.ordonnee);
    }

    /**
     * @param other an object
     * @return true if the other object is a vector with the same components
     */
    @Override
    public boolean equals(final Object other) {
        return other instanceof Vector2D && compareTo((Vector2D) other) == 0;
    }

    /**
     * @return a hash code of the components
     */
    @Override
    public int hashCode() {
        return 31 * Double.hashCode(abscisse) + Double.hashCode(ordonnee);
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
     * @return the angle from the abscissa axis, in radians, in ]-PI, PI]
     */
    public double getAngle() {
        return Math.atan2(ordonnee, abscisse);
    }

    /**
     * @return the vector of the other sense
     */
    public Vector2D getOppositeVector() {
        return make(-abscisse, -ordonnee);
    }

    /**
     * @return the vector of same direction and sense whose length is one
     */
    public Vector2D getUnitLength() {
        final double length = Math.hypot(abscisse, ordonnee);
        return make(abscisse / length, ordonnee / length);
    }

    /**
     * @param other the other vector
     * @return true if both vectors are parallel and of the same sense
     */
    public boolean isTheSameDirection(final Vector2D other) {
        final double norms = Math.hypot(abscisse, ordonnee) * Math.hypot(other.abscisse, other.ordonnee);
        final boolean parallel = Math.abs(vectorProduct(other)) <= TOLERANCE * norms;
        return parallel && abscisse * other.abscisse + ordonnee * other.ordonnee > 0;
    }

    /**
     * @param other the other vector
     * @return the z component of the cross product: positive if the other vector turns counterclockwise
     */
    public double vectorProduct(final Vector2D other) {
        return abscisse * other.ordonnee - ordonnee * other.abscisse;
    }

    /**
     * @return the components, for debugging
     */
    @Override
    public String toString() {
        return "[" + abscisse + ", " + ordonnee + "]";
    }

    /**
     * Builds a vector known to be non-zero.
     *
     * @param x the abscissa
     * @param y the ordinate
     * @return the vector
     */
    private static Vector2D make(final double x, final double y) {
        try {
            return new Vector2D(x, y);
        } catch (final NullVector2DException e) {
            throw new NeverHappendException(e);
        }
    }
}
