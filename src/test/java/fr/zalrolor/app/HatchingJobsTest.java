/*
 * Drives the hatching job end to end. Each test draws a rectangle from (-60, 20) to (0, 60) with
 * the rectangle job, then clicks with the hatching job and waits for its thread. It then reads the
 * FillHatching2DDesign elements of the document. linesInside requires every hatch end to lie in
 * the rectangle, widened by MM on each side, and returns the segments for angle or direction
 * checks. The tests cover the default fill, a horizontal fill of spacing 5 defined first through
 * the menu's parameters action, and a click outside the rectangle that adds no fill and gives a
 * message.
 */
package fr.zalrolor.app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.zalrolor.app.actions.HatchingAction;
import fr.zalrolor.app.actions.HatchingParameters;
import fr.zalrolor.kernel.data.ListLine;
import fr.zalrolor.kernel.definition.line.AbstractDefLine;
import fr.zalrolor.kernel.definition.line.DefLineContinuous;
import fr.zalrolor.kernel.familly.AbstractElementDesign;
import fr.zalrolor.kernel.fill.FillHatching;
import fr.zalrolor.kernel.fill.FillHatching2DDesign;
import fr.zalrolor.kernel.segment.Segment2DDesign;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.segment.Segment2D;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuBar;

import org.junit.jupiter.api.Test;

/**
 * The hatching of a rectangle drawn with the rectangle job, with the current hatching the parameters job chose.
 */
class HatchingJobsTest extends AbstractAppTest {

    /** Draws the rectangle (-60, 20) (0, 60) and clicks there with the hatching job, waiting for its computation. */
    private List<FillHatching2DDesign> hatch(final double x, final double y) throws InterruptedException {
        start(fr.zalrolor.app.speed.Rectangle.class);
        drag(-60, 20, 0, 60);
        start(HatchingAction.class);
        // The job is taken right after it starts and before the click, so the join below waits for
        // the thread of the job that handles this click.
        final HatchingAction job = (HatchingAction) app.getView().getCurrentActionListener();
        click(x, y);
        // The hatching is computed on the job's own thread, so the test joins that thread before
        // reading the document.
        job.getWaitThread().join();
        onEdt(() -> { });
        return elements(FillHatching2DDesign.class);
    }

    /** The hatching lines of a hatching, checked to lie inside the rectangle. */
    private static List<Segment2D> linesInside(final FillHatching2DDesign fill) {
        final List<Segment2D> lines = new ArrayList<>();
        for (final AbstractElementDesign<?> e : fill.getAllCompositeElems()) {
            final Segment2D s = ((Segment2DDesign) e).getElement();
            for (final Point2D p : List.of(s.getFirstPoint(), s.getSecondPoint())) {
                // The bounds are the rectangle's own: x from -60 to 0 and y from 20 to 60, each
                // widened by MM.
                assertTrue(p.getAbscisse() > -60 - MM && p.getAbscisse() < MM, p::toString);
                assertTrue(p.getOrdonnee() > 20 - MM && p.getOrdonnee() < 60 + MM, p::toString);
            }
            lines.add(s);
        }
        // An empty fill would pass the bounds loop with no point to check, so at least one line is
        // required.
        assertFalse(lines.isEmpty());
        return lines;
    }

    @Test
    void rectangleHatchedWithTheDefault45() throws InterruptedException {
        final FillHatching2DDesign fill = hatch(-30, 40).get(0);
        assertEquals(FillHatching.CLASSIC_45.getName(), app.getCtrl().getCurrentFill().getName());
        for (final Segment2D s : linesInside(fill)) {
            // The default CLASSIC_45 fill gives lines at an angle of π/4 radians, checked to
            // within 1e-9.
            assertEquals(Math.PI / 4, s.getAngle(), 1e-9);
        }
        assertTrue(messages().contains("Hachure terminée."));
    }

    @Test
    void hatchingDefinedAt0IsUsedNext() throws InterruptedException {
        final HatchingParameters parameters = parameters();
        final ListLine lines = doc().getNewLine().getListLine();
        final List<AbstractDefLine> outline = List.of(lines.getLine(DefLineContinuous.LINE_070.getName()));
        final List<AbstractDefLine> inside = List.of(lines.getLine(DefLineContinuous.LINE_020.getName()));
        // A spacing list holding only 0.0 is refused with an IllegalArgumentException; the valid
        // definition that follows is made on the Swing thread.
        assertThrows(IllegalArgumentException.class,
                () -> parameters.define("Nulle", 0, null, outline, inside, List.of(0.0)));
        onEdt(() -> parameters.define("Horizontale", 0, null, outline, inside, List.of(5.0)));
        final FillHatching2DDesign fill = hatch(-30, 40).get(0);
        assertEquals("Horizontale", app.getCtrl().getCurrentFill().getName());
        final List<Segment2D> hatchLines = linesInside(fill);
        for (final Segment2D s : hatchLines) {
            // A horizontal line has equal ordinates at both ends, which matches the angle of 0
            // given in the definition.
            assertEquals(0, s.getFirstPoint().getOrdonnee() - s.getSecondPoint().getOrdonnee(), 1e-9);
        }
        // The rectangle is 40 tall and the spacing is 5, which gives about 8 lines; the delta of 1
        // accepts 7 to 9, depending on whether lines fall on the edges.
        assertEquals(40 / 5, hatchLines.size(), 1);
    }

    @Test
    void clickOutsideAddsNothing() throws InterruptedException {
        // The point x = -80 lies 20 to the left of the rectangle, so no closed outline surrounds
        // the click and no fill is added.
        assertTrue(hatch(-80, 40).isEmpty());
        assertTrue(messages().contains("Aucun contour fermé autour du point cliqué."));
    }

    /** The parameters job of the menu, not started (its dialog would be modal). */
    private HatchingParameters parameters() {
        // Returns the action of the first menu item, over every menu, that is a
        // HatchingParameters, without invoking it. If no item has one, an AssertionError fails the
        // test.
        final JMenuBar bar = app.getFrame().getJMenuBar();
        for (int m = 0; m < bar.getMenuCount(); m++) {
            final JMenu menu = bar.getMenu(m);
            for (int i = 0; i < menu.getItemCount(); i++) {
                if (menu.getItem(i).getAction() instanceof HatchingParameters) {
                    return (HatchingParameters) menu.getItem(i).getAction();
                }
            }
        }
        throw new AssertionError("no menu item for the hatching parameters");
    }
}
