/*
 * Checks the fillet (makeAround) and the chamfer (makeCorner) of Corner2DDesignMaker at the right
 * angle where two segments of length 10 meet at the origin. The corner method rebuilds both
 * segments and a corner point that knows them, and keeps the segments in fields so the tests can
 * find them in the removal list. The segments and hasSegment helpers turn the created elements of
 * a SplitDataObj into coordinate arrays and search them within EPS.
 */
package fr.zalrolor.kernel.maker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.zalrolor.arccircle.ArcCircle2D;
import fr.zalrolor.exception.NotPossibleException;
import fr.zalrolor.kernel.arccircle.ArcCircle2DDesign;
import fr.zalrolor.kernel.data.SplitDataObj;
import fr.zalrolor.kernel.definition.line.DefLineContinuous;
import fr.zalrolor.kernel.familly.AbstractLineDesign;
import fr.zalrolor.kernel.point.Point2DDesign;
import fr.zalrolor.kernel.segment.Segment2DDesign;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.segment.Segment2D;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Fillet and chamfer at the corner (0, 0) of the segments (0, 0)-(10, 0) and (0, 10)-(0, 0).
 */
class Corner2DDesignMakerTest {

    private static final double EPS = 1e-9;

    /**
     * Set by each call to corner(); a later call replaces them with new objects.
     */
    private Segment2DDesign horizontal;

    private Segment2DDesign vertical;

    /**
     * The horizontal segment starts at the corner and the vertical one ends there, so the corner
     * is the first end of one segment and the second end of the other.
     */
    private Point2DDesign corner() throws Exception {
        final Point2D origin = new Point2D(0, 0);
        horizontal = new Segment2DDesign(new Segment2D(origin, new Point2D(10, 0)), DefLineContinuous.LINE_070);
        vertical = new Segment2DDesign(new Segment2D(new Point2D(0, 10), origin), DefLineContinuous.LINE_070);
        final Point2DDesign corner = new Point2DDesign(origin);
        corner.addElement(horizontal);
        corner.addElement(vertical);
        return corner;
    }

    /** The created segments, each as {x1, y1, x2, y2}. */
    private static List<double[]> segments(final SplitDataObj split) {
        final List<double[]> segments = new ArrayList<>();
        for (final AbstractLineDesign<?> line : split.getToCreate()) {
            // Created elements that are not segments, such as the fillet's arc, are skipped.
            if (line instanceof Segment2DDesign) {
                final Segment2D segment = ((Segment2DDesign) line).getSegment();
                segments.add(new double[] {segment.getFirstPoint().getAbscisse(), segment.getFirstPoint().getOrdonnee(),
                    segment.getSecondPoint().getAbscisse(), segment.getSecondPoint().getOrdonnee()});
            }
        }
        return segments;
    }

    /**
     * Matches only with the ends in the given order: (2, 0, 10, 0) does not match a segment stored
     * as (10, 0, 2, 0). The ends argument needs at least four values.
     */
    private static boolean hasSegment(final List<double[]> segments, final double... ends) {
        for (final double[] segment : segments) {
            boolean same = true;
            for (int i = 0; i < 4; i++) {
                same &= Math.abs(segment[i] - ends[i]) < EPS;
            }
            if (same) {
                return true;
            }
        }
        return false;
    }

    @Test
    void filletIsAnArcTangentToBothSegments() throws Exception {
        // With radius 2, both original segments are removed, and two shortened segments plus the
        // arc are created: three elements.
        final SplitDataObj split = Corner2DDesignMaker.makeAround(corner(), 2, DefLineContinuous.LINE_070);
        assertEquals(3, split.getToCreate().size());
        assertEquals(2, split.getToRemove().size());
        assertTrue(split.getToRemove().contains(horizontal) && split.getToRemove().contains(vertical));
        final List<double[]> segments = segments(split);
        assertTrue(hasSegment(segments, 2, 0, 10, 0));
        assertTrue(hasSegment(segments, 0, 10, 0, 2));
        ArcCircle2D arc = null;
        for (final AbstractLineDesign<?> line : split.getToCreate()) {
            if (line instanceof ArcCircle2DDesign) {
                arc = ((ArcCircle2DDesign) line).getArcCircle();
            }
        }
        // tangent to x = 0 at (0, 2) and to y = 0 at (2, 0): center (2, 2), the quarter turned towards the corner (counterclockwise)
        assertEquals(2, arc.getCenter().getAbscisse(), EPS);
        assertEquals(2, arc.getCenter().getOrdonnee(), EPS);
        assertEquals(2, arc.getRadius(), EPS);
        assertEquals(0, arc.getFirstPoint().getAbscisse(), EPS);
        assertEquals(2, arc.getFirstPoint().getOrdonnee(), EPS);
        assertEquals(2, arc.getSecondPoint().getAbscisse(), EPS);
        assertEquals(0, arc.getSecondPoint().getOrdonnee(), EPS);
        // Length divided by radius is the swept angle; π/2 is a quarter turn.
        assertEquals(Math.PI / 2, arc.length() / arc.getRadius(), EPS);

        // At a right angle the tangent points lie one radius from the corner, so radius 20 would
        // put them at (20, 0) and (0, 20), beyond both segments of length 10.
        assertThrows(NotPossibleException.class, () -> Corner2DDesignMaker.makeAround(corner(), 20, DefLineContinuous.LINE_070));
    }

    @Test
    void chamferCutsBothSegmentsAtTheLength() throws Exception {
        // A chamfer length of 3 cuts each segment 3 from the corner, at (3, 0) and (0, 3), and
        // joins those two points with a new segment.
        final SplitDataObj split = Corner2DDesignMaker.makeCorner(corner(), 3, DefLineContinuous.LINE_070);
        final List<double[]> segments = segments(split);
        // Two shortened segments and the chamfer segment.
        assertEquals(3, segments.size());
        assertTrue(hasSegment(segments, 3, 0, 10, 0));
        assertTrue(hasSegment(segments, 0, 10, 0, 3));
        assertTrue(hasSegment(segments, 3, 0, 0, 3));
        assertEquals(2, split.getToRemove().size());
    }
}
