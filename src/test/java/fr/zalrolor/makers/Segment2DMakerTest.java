/*
 * Checks that Segment2DMaker.makeCrossSegment centres the cross on its point, that
 * makeTangentTwoCircleSegment gives the common tangents of two circles or of a circle and an arc
 * as contact-to-contact segments, and that Circle2DMaker.makeCircle refuses a zero radius. The
 * assertSegment helper compares both ends in order within EPS.
 */
package fr.zalrolor.makers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import fr.zalrolor.arccircle.ArcCircle2D;
import fr.zalrolor.circle.Circle2D;
import fr.zalrolor.exception.NotPossibleException;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.segment.Segment2D;
import java.util.List;
import org.junit.jupiter.api.Test;

/**
 * Tests of {@link Segment2DMaker} and {@link Circle2DMaker}.
 */
class Segment2DMakerTest {

    private static final double EPS = 1e-9;

    private static void assertSegment(final Segment2D segment, final double x1, final double y1, final double x2, final double y2) {
        assertEquals(x1, segment.getFirstPoint().getAbscisse(), EPS);
        assertEquals(y1, segment.getFirstPoint().getOrdonnee(), EPS);
        assertEquals(x2, segment.getSecondPoint().getAbscisse(), EPS);
        assertEquals(y2, segment.getSecondPoint().getOrdonnee(), EPS);
    }

    @Test
    void crossIsCentredOnThePoint() {
        // Around (1, 1), the horizontal length 4 runs from x = -1 to 3 and the vertical length 2
        // runs from y = 0 to 2.
        final List<Segment2D> cross = Segment2DMaker.makeCrossSegment(new Point2D(1, 1), 4, 2);
        assertEquals(2, cross.size());
        assertSegment(cross.get(0), -1, 1, 3, 1);
        assertSegment(cross.get(1), 1, 0, 1, 2);
    }

    @Test
    void tangentSegmentsGoFromContactToContact() throws Exception {
        final Circle2D circle = Circle2DMaker.makeCircle(new Point2D(0, 0), 1);
        // For two unit circles 4 apart, the outer tangents y = -1 and y = 1 touch directly below
        // and above both centres; two inner tangents follow.
        final List<Segment2D> four = Segment2DMaker.makeTangentTwoCircleSegment(circle, new Circle2D(new Point2D(4, 0), 1));
        assertEquals(4, four.size());
        assertSegment(four.get(0), 0, -1, 4, -1);
        assertSegment(four.get(1), 0, 1, 4, 1);
        // An inner tangent's length is √(d² − (r1 + r2)²) = √(16 − 4) = 2√3.
        assertEquals(2 * Math.sqrt(3), four.get(2).getFirstPoint().distance(four.get(2).getSecondPoint()), EPS);
        // touching circles: the inner tangent has no length and gives no segment
        assertEquals(2, Segment2DMaker.makeTangentTwoCircleSegment(circle, new Circle2D(new Point2D(3, 0), 2)).size());
        final List<Segment2D> arc = Segment2DMaker.makeTangentTwoCircleSegment(circle,
            new ArcCircle2D(new Point2D(4, 0), 1, 0, Math.PI));
        assertEquals(2, arc.size());
        assertSegment(arc.get(0), 0, 1, 4, 1);
        // The circle of radius 2 around the same centre encloses the unit circle, so they have no
        // common tangent.
        assertThrows(NotPossibleException.class,
            () -> Segment2DMaker.makeTangentTwoCircleSegment(circle, new Circle2D(new Point2D(0, 0), 2)));
        assertThrows(NotPossibleException.class, () -> Circle2DMaker.makeCircle(new Point2D(0, 0), 0));
    }
}
