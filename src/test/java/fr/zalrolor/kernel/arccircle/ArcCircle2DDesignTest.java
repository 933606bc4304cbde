/*
 * Checks ArcCircle2DDesign, an ArcCircle2D drawn with a line style, on numbers worked by hand.
 * Rotation, translation and clone must carry the centre, radius and ends along, and the clone must
 * hold a distinct arc. split cuts at given points, and prolonger extends the arc to a target on
 * the same circle. buildTangentSegment links this arc to another by a tangent segment.
 */
package fr.zalrolor.kernel.arccircle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;

import fr.zalrolor.arccircle.ArcCircle2D;
import fr.zalrolor.kernel.definition.line.DefLineContinuous;
import fr.zalrolor.kernel.list.LineDesignList;
import fr.zalrolor.obj.Vector2D;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.segment.Segment2D;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * An arc of circle drawn as a design keeps its geometry through the transformations, is cut and extended on its circle,
 * and touches its tangents on the arc.
 */
class ArcCircle2DDesignTest {

    private static final double EPS = 1e-9;

    /** Quarter arc of radius 3 around (1, 2), from (4, 2) to (1, 5). */
    private static ArcCircle2DDesign quarter() throws Exception {
        return new ArcCircle2DDesign(new ArcCircle2D(new Point2D(1, 2), 3, 0, Math.PI / 2), DefLineContinuous.LINE_070);
    }

    private static void assertPoint(final double x, final double y, final Point2D point) {
        assertEquals(x, point.getAbscisse(), EPS);
        assertEquals(y, point.getOrdonnee(), EPS);
    }

    @Test
    void rotateTranslateCloneKeepTheArc() throws Exception {
        final ArcCircle2DDesign arc = quarter();
        // A quarter turn about the origin maps (x, y) to (−y, x): the centre (1, 2) goes to (−2,
        // 1), and the ends (4, 2) and (1, 5) go to (−2, 4) and (−5, 1).
        final ArcCircle2DDesign turned = arc.rotate(new Point2D(0, 0), Math.PI / 2);
        assertPoint(-2, 1, turned.getArcCircle().getCenter());
        assertEquals(3, turned.getArcCircle().getRadius(), EPS);
        assertPoint(-2, 4, turned.getFirstPoint());
        assertPoint(-5, 1, turned.getSecondPoint());

        // Adding (2, −1) moves the centre and both ends alike.
        final ArcCircle2DDesign moved = arc.translation(new Vector2D(2, -1));
        assertPoint(3, 1, moved.getArcCircle().getCenter());
        assertPoint(6, 1, moved.getFirstPoint());
        assertPoint(3, 4, moved.getSecondPoint());

        final ArcCircle2DDesign copy = arc.clone();
        // The clone holds a distinct arc object with the same geometry.
        assertNotSame(arc.getArcCircle(), copy.getArcCircle());
        assertPoint(1, 2, copy.getArcCircle().getCenter());
        assertPoint(4, 2, copy.getFirstPoint());
        assertPoint(1, 5, copy.getSecondPoint());
        // The expected length is 3·π/2, radius times the quarter angle.
        assertEquals(3 * Math.PI / 2, copy.length(), EPS);
    }

    @Test
    void splitAtAPointThenExtendToAnother() throws Exception {
        final ArcCircle2DDesign arc = quarter();
        final List<Point2D> cuts = new ArrayList<>();
        // The cut point lies at angle π/4, halfway along the arc.
        cuts.add(new Point2D(1 + 3 * Math.cos(Math.PI / 4), 2 + 3 * Math.sin(Math.PI / 4)));
        final LineDesignList<ArcCircle2DDesign> parts = arc.split(cuts, new ArrayList<>());
        assertEquals(2, parts.size());
        // The first part spans π/4 and keeps the start (4, 2); the last part keeps the end (1, 5).
        assertEquals(Math.PI / 4, parts.get(0).getArcCircle().getAngleEnd() - parts.get(0).getArcCircle().getAngleStart(), EPS);
        assertPoint(4, 2, parts.get(0).getFirstPoint());
        assertPoint(1, 5, parts.get(1).getSecondPoint());

        final List<Point2D> targets = new ArrayList<>();
        // (−2, 2) is at angle π on the same circle, so the extended arc runs on from (4, 2) to it.
        targets.add(new Point2D(-2, 2));
        final ArcCircle2DDesign longer = arc.prolonger(targets);
        assertPoint(4, 2, longer.getFirstPoint());
        assertPoint(-2, 2, longer.getSecondPoint());
    }

    @Test
    void tangentSegmentToAnotherArcTouchesThisArc() throws Exception {
        final ArcCircle2DDesign upper = new ArcCircle2DDesign(new ArcCircle2D(new Point2D(0, 0), 1, 0, Math.PI), DefLineContinuous.LINE_070);
        final ArcCircle2DDesign other = new ArcCircle2DDesign(new ArcCircle2D(new Point2D(4, 0), 1, 0, Math.PI), DefLineContinuous.LINE_070);
        // Two upper unit half circles 4 apart share the tangent y = 1, and one segment is
        // expected, from the top (0, 1) of this arc to the top (4, 1) of the other.
        final List<Segment2D> segments = upper.buildTangentSegment(other);
        assertEquals(1, segments.size());
        assertPoint(0, 1, segments.get(0).getFirstPoint());
        assertPoint(4, 1, segments.get(0).getSecondPoint());
    }
}
