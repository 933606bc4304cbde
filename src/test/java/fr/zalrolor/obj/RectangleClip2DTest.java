/*
 * Tests RectangleClip2D: rectangles built from a corner with width and height must equal those
 * built from two corners. It also checks that empty rectangles are refused, and checks union,
 * containment and intersection on small worked cases.
 */
package fr.zalrolor.obj;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.zalrolor.exception.NullRectangle2DException;
import fr.zalrolor.point.Point2D;

import org.junit.jupiter.api.Test;

class RectangleClip2DTest {

    @Test
    void topLeftIsSmallestAbscissaLargestOrdinate() throws NullRectangle2DException {
        // Corner (-2, 3), width 4 and height 1 give abscissae -2 to 2 and ordinates 3 down to 2.
        final RectangleClip2D fromSize = new RectangleClip2D(-2, 3, 4, 1);
        final RectangleClip2D anyCorners = new RectangleClip2D(new Point2D(2, 2), new Point2D(-2, 3), true);
        final RectangleClip2D ordered = new RectangleClip2D(new Point2D(-2, 3), new Point2D(2, 2), false);
        assertEquals(new Point2D(-2, 3), anyCorners.getPointTopLeft());
        assertEquals(new Point2D(2, 2), anyCorners.getPointBottomRight());
        assertEquals(fromSize, anyCorners);
        assertEquals(fromSize, ordered);
    }

    @Test
    void nullRectanglesAreRefused() throws NullRectangle2DException {
        // With the flag false the corners are not reordered, so a first corner lying right of and
        // below the second is refused.
        assertThrows(NullRectangle2DException.class,
                () -> new RectangleClip2D(new Point2D(2, 2), new Point2D(-2, 3), false));
        assertThrows(NullRectangle2DException.class,
                () -> new RectangleClip2D(new Point2D(1, 1), new Point2D(1, 1), true));
        assertThrows(NullRectangle2DException.class, () -> new RectangleClip2D(0, 0, 1, -1));
        assertThrows(NullRectangle2DException.class, () -> new RectangleClip2D(0, 0, 2, 2).addBorder(-1));
        // a flat rectangle (horizontal segment) is allowed
        assertEquals(0., new RectangleClip2D(new Point2D(0, 1), new Point2D(5, 1), true).getSurface());
    }

    @Test
    void unionInsideAndDraw() throws NullRectangle2DException {
        final RectangleClip2D a = new RectangleClip2D(0, 2, 2, 2);
        final RectangleClip2D b = new RectangleClip2D(3, 5, 1, 1);
        final RectangleClip2D union = a.getUnion(b);
        // a spans abscissae 0 to 2 and ordinates 2 to 0, and b spans 3 to 4 and 5 to 4, so the
        // union starts at (0, 5) with width 4 and height 5.
        assertEquals(new RectangleClip2D(0, 5, 4, 5), union);
        assertTrue(union.inside(a) && union.inside(b));
        assertFalse(a.inside(union));
        assertFalse(a.inside((RectangleClip2D) null));
        // (2, 0) is a corner of a, so the border counts as inside, while 2.1 lies beyond it.
        assertTrue(a.inside(new Point2D(2, 0)));
        assertFalse(a.inside(new Point2D(2.1, 0)));
        assertFalse(a.isDraw(b));
        // (2, 3, 1, 1) only shares the corner (2, 2) with a, so touching counts as drawn.
        assertTrue(a.isDraw(new RectangleClip2D(2, 3, 1, 1)));
        assertTrue(new RectangleClip2D(1, 1, 5, 0).isDraw(a));
    }
}
