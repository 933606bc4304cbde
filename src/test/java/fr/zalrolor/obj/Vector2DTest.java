/*
 * Tests Vector2D: zero-length vectors are refused, and angle, direction and orthogonal-vector
 * results are checked with a 1e-12 tolerance.
 */
package fr.zalrolor.obj;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.zalrolor.exception.NullVector2DException;
import fr.zalrolor.makers.Vector2DMaker;
import fr.zalrolor.point.Point2D;

import org.junit.jupiter.api.Test;

class Vector2DTest {

    @Test
    void zeroVectorIsRefused() {
        assertThrows(NullVector2DException.class, () -> new Vector2D(0, 0));
        assertThrows(NullVector2DException.class, () -> new Vector2D(new Point2D(1, 2), new Point2D(1, 2)));
    }

    @Test
    void angleAndDirection() throws NullVector2DException {
        final Vector2D v = new Vector2D(new Point2D(1, 1), new Point2D(0, 0));
        // The vector from (1, 1) to (0, 0) is (-1, -1), whose angle is -3π/4, while (-1, 0) gives
        // π rather than -π.
        assertEquals(-3 * Math.PI / 4, v.getAngle(), 1e-12);
        assertEquals(Math.PI, new Vector2D(-1, 0).getAngle(), 1e-12);
        assertTrue(v.isTheSameDirection(new Vector2D(-3, -3)));
        assertFalse(v.isTheSameDirection(v.getOppositeVector()));
        // Same direction needs a positive multiple: (-3, -3) is 3v, but neither the opposite
        // vector nor the slightly tilted (-3, -3.1) qualifies.
        assertFalse(v.isTheSameDirection(new Vector2D(-3, -3.1)));
        final Vector2D ortho = Vector2DMaker.makeOrthogonalUnitLengthVector(v);
        assertEquals(1., Math.hypot(ortho.getAbscisse(), ortho.getOrdonnee()), 1e-12);
        assertTrue(v.vectorProduct(ortho) > 0);
    }
}
