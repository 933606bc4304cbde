/*
 * Clones a segment and a circle and checks that each copy is independent. Moving the copied
 * segment's end leaves the original's end in place. Each circle's close object must point back to
 * its own circle, so the clone's points to the clone, not to the original.
 */
package fr.zalrolor.kernel.familly;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import fr.zalrolor.circle.Circle2D;
import fr.zalrolor.kernel.circle.Circle2DDesign;
import fr.zalrolor.kernel.circle.IsAttributClose2DDesign;
import fr.zalrolor.kernel.definition.line.DefLineContinuous;
import fr.zalrolor.kernel.segment.Segment2DDesign;
import fr.zalrolor.obj.AbstractObjTechnicalCut;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.segment.Segment2D;

import org.junit.jupiter.api.Test;

/**
 * A clone owns its technical objects (extremity, close), each attached to itself: changing the clone leaves the original untouched.
 */
class CloneTechnicalObjectsTest {

    @Test
    void cloneOwnsItsExtremityAndClose() throws Exception {
        final Segment2DDesign original = new Segment2DDesign(new Segment2D(new Point2D(0, 0), new Point2D(10, 0)), DefLineContinuous.LINE_035);
        final Segment2DDesign copy = original.clone();
        // Only the copy's second point is moved. The original must keep x 10, which shows the copy
        // does not share its segment.
        copy.getSegment().setSecondPoint(new Point2D(0, 20));
        assertEquals(10, original.getSecondPoint().getAbscisse(), 1e-9);
        assertEquals(20, copy.getSecondPoint().getOrdonnee(), 1e-9);

        final Circle2DDesign circle = new Circle2DDesign(new Circle2D(new Point2D(0, 0), 1), DefLineContinuous.LINE_035);
        final Circle2DDesign twin = circle.clone();
        // The close object is reached through the attribute object. On the original it must still
        // refer to the original circle after cloning, and on the twin to the twin.
        assertSame(circle, ((AbstractObjTechnicalCut<?>) ((IsAttributClose2DDesign<?>) circle.getObjAtt()).getObjClose()).getObj());
        assertSame(twin, ((AbstractObjTechnicalCut<?>) ((IsAttributClose2DDesign<?>) twin.getObjAtt()).getObjClose()).getObj());
    }
}
