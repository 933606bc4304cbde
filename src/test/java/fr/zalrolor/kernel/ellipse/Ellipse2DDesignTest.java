/*
 * Checks an ellipse design whose radii stay 4 and 2. Rotation, translation and cloning must keep
 * its shape and move only its centre and angle. A clone must own a separate ellipse, and the
 * surface is π·4·2. Tangents from an outside point must touch the ellipse, and a point inside must
 * throw.
 */
package fr.zalrolor.kernel.ellipse;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.zalrolor.ellipse.Ellipse2D;
import fr.zalrolor.exception.NotPossibleException;
import fr.zalrolor.kernel.definition.line.DefLineContinuous;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.straightline.StraightLine2D;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * An ellipse drawn as a design keeps its geometry through the transformations; its tangents from a point.
 */
class Ellipse2DDesignTest {

    private static final double EPS = 1e-9;

    private static Ellipse2DDesign ellipse(final double x, final double y) throws Exception {
        // Radii 4 and 2 with angle 0; only the centre changes between tests.
        return new Ellipse2DDesign(new Ellipse2D(new Point2D(x, y), 4, 2, 0), DefLineContinuous.LINE_070);
    }

    private static void assertEllipse(final double x, final double y, final double alpha, final Ellipse2D ellipse) {
        assertEquals(x, ellipse.getCenter().getAbscisse(), EPS);
        assertEquals(y, ellipse.getCenter().getOrdonnee(), EPS);
        assertEquals(4, ellipse.getRadius1(), EPS);
        assertEquals(2, ellipse.getRadius2(), EPS);
        // The angle is compared through its cosine and sine, so values that differ by a full turn
        // still count as equal.
        assertEquals(Math.cos(alpha), Math.cos(ellipse.getAlpha()), EPS);
        assertEquals(Math.sin(alpha), Math.sin(ellipse.getAlpha()), EPS);
    }

    @Test
    void rotateTranslateCloneKeepTheEllipse() throws Exception {
        final Ellipse2DDesign design = ellipse(1, 2);
        // Rotating the centre (1, 2) by π/2 about the origin gives (-2, 1), and the ellipse's
        // angle becomes π/2.
        assertEllipse(-2, 1, Math.PI / 2, design.rotate(new Point2D(0, 0), Math.PI / 2).getEllipse());
        // The translation (2, -1) moves the centre from (1, 2) to (3, 1) and leaves the angle at
        // 0.
        assertEllipse(3, 1, 0, design.translation(2, -1).getEllipse());
        final Ellipse2DDesign copy = design.clone();
        // The clone holds its own ellipse instance, not the original's.
        assertNotSame(design.getEllipse(), copy.getEllipse());
        assertEllipse(1, 2, 0, copy.getEllipse());
        // The area is π·a·b = π·4·2 = 8π.
        assertEquals(8 * Math.PI, copy.getSurface(), 1e-6);
        assertTrue(Ellipse2DDesign.isModifyEllipse(Math.PI / 2));
        assertFalse(Ellipse2DDesign.isModifyEllipse(0.3));
    }

    @Test
    void tangentsFromAPointTouchTheEllipse() throws Exception {
        final Ellipse2DDesign design = ellipse(0, 0);
        // (8, 0) lies outside the ellipse, so two tangents are expected.
        final List<StraightLine2D> tangents = design.buildTangent(new Point2D(8, 0));
        assertEquals(2, tangents.size());
        // contact points of x²/16 + y²/4 = 1 seen from (8, 0): x = 16 / 8, y = ±√3
        final Point2D up = new Point2D(2, Math.sqrt(3));
        final Point2D down = new Point2D(2, -Math.sqrt(3));
        // The order of the two tangents is not assumed: both pairings are summed, and the smaller
        // sum must be zero.
        final double straight = tangents.get(0).distance(up) + tangents.get(1).distance(down);
        final double crossed = tangents.get(0).distance(down) + tangents.get(1).distance(up);
        assertEquals(0, Math.min(straight, crossed), 1e-6);
        // (1, 0) lies inside the ellipse, where no tangent exists, so the call must throw.
        assertThrows(NotPossibleException.class, () -> design.buildTangent(new Point2D(1, 0)));
    }
}
