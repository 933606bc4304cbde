/*
 * Checks that a clone of Segment2DDesign has its own geometry and selection objects, that the
 * search keys are equal for both directions of a segment, and that translation returns a new
 * segment. Each segment is built with DefLineContinuous.LINE_035 through the segment helper.
 */
package fr.zalrolor.kernel.segment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import fr.zalrolor.kernel.definition.line.DefLineContinuous;
import fr.zalrolor.kernel.selection.IsSelectedDesign;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.segment.Segment2D;

import org.junit.jupiter.api.Test;

/**
 * The attributes of a segment design: a clone owns its technical and selection objects,
 * the search keys do not depend on the direction, the transformations give new segments.
 */
class Segment2DDesignAttributesTest {

    private static final double EPS = 1e-9;

    private static Segment2DDesign segment(final double x1, final double y1, final double x2, final double y2) throws Exception {
        return new Segment2DDesign(new Segment2D(new Point2D(x1, y1), new Point2D(x2, y2)), DefLineContinuous.LINE_035);
    }

    @Test
    void cloneOwnsItsAttributes() throws Exception {
        final Segment2DDesign original = segment(0, 0, 10, 0);
        // Only the copy's geometry and selection states are changed; every check on the original
        // must still see its first values.
        final Segment2DDesign copy = original.clone();
        copy.getSegment().setSecondPoint(new Point2D(0, 20));
        copy.setSelectedInAction(true);
        copy.setSelected(IsSelectedDesign.SELECTED);

        // (20, 0) is 10 from the original (0, 0)-(10, 0), nearest at (10, 0), and 20 from the copy
        // (0, 0)-(0, 20), nearest at (0, 0).
        assertEquals(10, original.distance(new Point2D(20, 0)), EPS);
        assertEquals(20, copy.distance(new Point2D(20, 0)), EPS);
        assertFalse(original.isSelectedInAction());
        assertEquals(IsSelectedDesign.SELECTED_NO, original.getSelected());
        // Each selection wrapper points back to its own owner, not to the object it was cloned
        // from.
        assertSame(original, original.getObjSelected().getObj());
        assertSame(copy, copy.getObjSelected().getObj());
        assertSame(copy, copy.getObjAttSelected().getTransform().getObj());
    }

    @Test
    void keysIgnoreDirection() throws Exception {
        final Segment2DDesign ab = segment(1, 2, 5, 7);
        // Swapping the ends gives compareTo 0, while moving one end from y = 7 to y = 8 gives a
        // different key.
        assertEquals(0, ab.getKeysList().compareTo(segment(5, 7, 1, 2).getKeysList()));
        assertNotEquals(0, ab.getKeysList().compareTo(segment(1, 2, 5, 8).getKeysList()));
    }

    @Test
    void translationGivesNewSegment() throws Exception {
        final Segment2DDesign ab = segment(0, 0, 10, 0);
        // Translating by (1, 2) gives (1, 2)-(11, 2) as a new object, while the original keeps its
        // first abscissa of 0.
        final Segment2DDesign moved = ab.translation(1, 2);
        assertEquals(1, moved.getSegment().getFirstPoint().getAbscisse(), EPS);
        assertEquals(2, moved.getSegment().getSecondPoint().getOrdonnee(), EPS);
        assertEquals(0, ab.getSegment().getFirstPoint().getAbscisse(), EPS);
    }
}
