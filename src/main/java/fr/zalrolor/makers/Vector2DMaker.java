package fr.zalrolor.makers;

import fr.zalrolor.exception.NullVector2DException;
import fr.zalrolor.obj.Vector2D;
import fr.zalrolor.utils.NeverHappendException;

/**
 * Builds vectors.
 */
public final class Vector2DMaker {

    /** Utility class. */
    private Vector2DMaker() {
        // Nothing
    }

    /**
     * @param vector a vector
     * @return the unit vector turned a quarter counterclockwise from the given one
     */
    public static Vector2D makeOrthogonalUnitLengthVector(final Vector2D vector) {
        return makeOrthogonalVector(vector).getUnitLength();
    }

    /**
     * @param vector a vector
     * @return the vector of same length turned a quarter counterclockwise
     */
    public static Vector2D makeOrthogonalVector(final Vector2D vector) {
        try {
            return new Vector2D(-vector.getOrdonnee(), vector.getAbscisse());
        } catch (final NullVector2DException e) {
            throw new NeverHappendException(e);
        }
    }

    /**
     * @param angle an angle in radians from the abscissa axis
     * @return the unit vector of that angle
     */
    public static Vector2D makeVectorWithAngle(final double angle) {
        try {
            return new Vector2D(Math.cos(angle), Math.sin(angle));
        } catch (final NullVector2DException e) {
            throw new NeverHappendException(e);
        }
    }
}
