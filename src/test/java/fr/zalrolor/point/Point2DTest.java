/*
 * Tests that Point2D equality, hashing, ordering and key lists agree, and checks rotation,
 * homothety and reflection results.
 */
package fr.zalrolor.point;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.zalrolor.makers.Vector2DMaker;
import fr.zalrolor.straightline.StraightLine2D;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class Point2DTest {

    @Test
    void pointsEqualUpToRoundingAreOneKey() {
        // 0.1 + 0.2 is not exactly 0.3, and -0.0 differs from 0.0 in bits, yet the two points must
        // be equal, hash alike and find the same map entry.
        final Point2D computed = new Point2D(0.1 + 0.2, -0.0);
        final Point2D exact = new Point2D(0.3, 0.0);
        assertEquals(exact, computed);
        assertEquals(exact.hashCode(), computed.hashCode());
        assertEquals(0, exact.getKeysList().compareTo(computed.getKeysList()));
        final Map<Point2D, String> map = new HashMap<>();
        map.put(exact, "p");
        assertEquals("p", map.get(computed));
        assertNotEquals(exact, new Point2D(0.3, 1e-3));
    }

    @Test
    void orderIsAbscissaThenOrdinateLikeKeys() {
        final Point2D a = new Point2D(1, 5);
        final Point2D b = new Point2D(2, 0);
        final Point2D c = new Point2D(2, 1);
        assertTrue(a.compareTo(b) < 0 && b.compareTo(c) < 0 && c.compareTo(a) > 0);
        assertTrue(a.getKeysList().compareTo(b.getKeysList()) < 0);
        assertTrue(b.getKeysList().compareTo(c.getKeysList()) < 0);
    }

    @Test
    void transformations() {
        final Point2D center = new Point2D(1, 1);
        // Around (1, 1), (3, 1) turned a quarter turn gives (1, 3). (3, 2) is offset (2, 1), which
        // scaled by 2 and -1 becomes (4, -1), giving (5, 0). The axis at π/4 reflects (3, 1) to
        // (1, 3).
        assertEquals(new Point2D(1, 3), new Point2D(3, 1).rotate(center, Math.PI / 2));
        assertEquals(new Point2D(5, 0), new Point2D(3, 2).homothety(center, 2, -1));
        final StraightLine2D axis = new StraightLine2D(center, Vector2DMaker.makeVectorWithAngle(Math.PI / 4));
        assertEquals(new Point2D(1, 3), new Point2D(3, 1).symetry(axis));
    }
}
