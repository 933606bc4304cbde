/*
 * Exercises the jobs that remove, cut, lengthen, group, reorder and undo elements, each started
 * from its menu and fed clicks in page millimetres. Results are read from the document's element
 * list, its points and the message area. segmentThrough tells whether any segment passes within MM
 * of a point, and cross() lays two segments that meet at (0, 60).
 */
package fr.zalrolor.app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.zalrolor.kernel.group.Group2DDesign;
import fr.zalrolor.kernel.segment.Segment2DDesign;
import fr.zalrolor.point.Point2D;

import java.awt.event.KeyEvent;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The jobs that change what the document holds by clicks: delete, cut, join, split, group, order, undo.
 */
class EditJobsTest extends AbstractAppTest {

    /** Whether a segment of the document goes through that point. */
    private boolean segmentThrough(final double x, final double y) {
        for (final Segment2DDesign s : elements(Segment2DDesign.class)) {
            // Any segment within MM counts; the answer is false when the document has none.
            if (s.getElement().distance(new Point2D(x, y)) < MM) {
                return true;
            }
        }
        return false;
    }

    /** A horizontal segment from (-60, 60) to (60, 60) and a vertical one from (0, 20) to (0, 100). */
    private void cross() {
        segment(-60, 60, 60, 60);
        segment(0, 20, 0, 100);
    }

    @Test
    void undoRemovesSegmentRedoBringsItBack() {
        segment(-60, 100, 20, 100);
        assertEquals(1, elements(Segment2DDesign.class).size());
        // One undo removes the whole segment drawn by the job.
        start(fr.zalrolor.app.edition.Cancel.class);
        assertTrue(elements(Segment2DDesign.class).isEmpty());
        start(fr.zalrolor.app.edition.Restore.class);
        assertEquals(1, elements(Segment2DDesign.class).size());
        start(fr.zalrolor.app.edition.Cancel.class);
        // The first undo removes the restored segment again; the second finds nothing left and
        // writes the message.
        start(fr.zalrolor.app.edition.Cancel.class);
        assertTrue(messages().contains("Il n’y a rien à annuler."));
    }

    @Test
    void escapeCancelsHalfDoneJob() {
        point(-40, 20);
        point(40, 60);
        start(fr.zalrolor.app.point.PointMiddle.class);
        click(-40, 20);
        // Escape after one of the two clicks cancels the job in progress.
        key(KeyEvent.VK_ESCAPE);
        assertTrue(messages().contains("Action annulée."));
        // After the escape, these two clicks alone, in reverse order, must still make the middle
        // (0, 40).
        click(40, 60);
        click(-40, 20);
        assertTrue(hasPoint(0, 40));
    }

    @Test
    void deleteRemovesClickedElement() {
        segment(-60, 100, 20, 100);
        segment(-60, 20, 20, 20);
        start(fr.zalrolor.app.speed.Delete.class);
        // The click on the upper segment removes only that one; the lower one at y = 20 stays.
        click(-20, 100);
        assertFalse(segmentThrough(-20, 100));
        assertTrue(segmentThrough(-20, 20));
    }

    @Test
    void magicDeleteRemovesClickedPartOnly() {
        cross();
        start(fr.zalrolor.app.speed.DeleteMagic.class);
        // The click is left of the crossing at x = 0, so only the horizontal's piece from -60 to 0
        // goes; its right piece and the vertical stay.
        click(-30, 60);
        assertFalse(segmentThrough(-30, 60));
        assertTrue(segmentThrough(30, 60));
        assertTrue(segmentThrough(0, 40));
    }

    @Test
    void intersectionPointAndSplit() {
        cross();
        start(fr.zalrolor.app.speed.PointIntersection.class);
        // The horizontal is picked at (-30, 60) and the vertical at (0, 40); they meet at (0, 60).
        click(-30, 60);
        click(0, 40);
        assertTrue(hasPoint(0, 60));

        start(fr.zalrolor.app.actions.Split.class);
        click(-30, 60);
        click(0, 40);
        // Three segments means one of the two is cut at the crossing. The loop below shows it is
        // the horizontal, since no segment reaches both (-30, 60) and (30, 60).
        assertEquals(3, elements(Segment2DDesign.class).size());
        for (final Segment2DDesign s : elements(Segment2DDesign.class)) {
            assertFalse(s.getElement().distance(new Point2D(-30, 60)) < MM && s.getElement().distance(new Point2D(30, 60)) < MM);
        }
    }

    @Test
    void extendThenJoin() {
        segment(-60, 60, -20, 60);
        segment(0, 20, 0, 40);
        start(fr.zalrolor.app.speed.Prolonger.class);
        // The horizontal ends at x = -20 and the vertical lies on x = 0 below y = 40. Extending
        // the first to the second's line makes it pass (-10, 60), while the vertical stays short
        // of (0, 50).
        click(-40, 60);
        click(0, 30);
        assertTrue(segmentThrough(-10, 60));
        assertFalse(segmentThrough(0, 50));

        start(fr.zalrolor.app.speed.Joindre.class);
        // After the join, a segment passes (0, 50), between the vertical's old end and the
        // horizontal's line.
        click(-40, 60);
        click(0, 30);
        assertTrue(segmentThrough(0, 50));
    }

    @Test
    void groupThenUngroup() {
        segment(-60, 100, 20, 100);
        segment(-60, 20, 20, 20);
        start(fr.zalrolor.app.tools.Selection.class);
        // The drag from (-80, 0) to (40, 120) encloses both segments, so both are selected.
        drag(-80, 0, 40, 120);
        start(fr.zalrolor.app.document.GroupGrouper.class);
        assertEquals(1, elements(Group2DDesign.class).size());
        // Grouped segments are no longer in the document's element list; only the group is.
        assertTrue(elements(Segment2DDesign.class).isEmpty());
        start(fr.zalrolor.app.document.GroupDegrouper.class);
        assertTrue(elements(Group2DDesign.class).isEmpty());
        assertEquals(2, elements(Segment2DDesign.class).size());
    }

    @Test
    void orderTopThenDown() {
        segment(-60, 100, 20, 100);
        segment(-60, 20, 20, 20);
        final List<Segment2DDesign> two = elements(Segment2DDesign.class);
        // Picks whichever of the two has the lower rank, whatever order the list gives.
        final Segment2DDesign low = two.get(0).getRank() < two.get(1).getRank() ? two.get(0) : two.get(1);
        final Segment2DDesign high = low == two.get(0) ? two.get(1) : two.get(0);
        start(fr.zalrolor.app.tools.Selection.class);
        // Clicking the middle of the lower-ranked segment selects it alone.
        click(low.getElement().getMiddlePoint().getAbscisse(), low.getElement().getMiddlePoint().getOrdonnee());
        assertEquals(1, doc().getSelectedList().size());
        start(fr.zalrolor.app.document.OrderTop.class);
        // The same two objects are read again, so the jobs must change the rank on these very
        // elements.
        assertTrue(low.getRank() > high.getRank());
        start(fr.zalrolor.app.document.OrderDown.class);
        assertTrue(low.getRank() < high.getRank());
    }
}
