/*
 * Tests jobs that take their values from a dialog. The local start overload installs an answerer
 * that fills the dialog with the given texts, check-box booleans and choices, accepts it, and then
 * starts the job; clicks follow where the job needs places. Results are checked with through
 * (whether any line of a class passes within MM of a point), on (the first segment near a point)
 * and hasPoint. The last test checks that values the kernel refuses, and cancelled dialogs, leave
 * the single segment where it was; the @AfterEach method clears the answerer.
 */
package fr.zalrolor.app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.zalrolor.app.actions.Translate;
import fr.zalrolor.kernel.actionlistener.AbstractActionListener;
import fr.zalrolor.kernel.arccircle.ArcCircle2DDesign;
import fr.zalrolor.kernel.array.Array2DDesign;
import fr.zalrolor.kernel.data.GridView;
import fr.zalrolor.kernel.familly.AbstractLineDesign;
import fr.zalrolor.kernel.segment.Segment2DDesign;
import fr.zalrolor.kernel.straightline.StraightLine2DDesign;
import fr.zalrolor.point.Point2D;

import java.awt.Color;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The jobs that take typed values: their dialog answered as the user would type, then the clicks; and the values
 * the kernel refuses.
 */
class ValueJobsTest extends AbstractAppTest {

    @AfterEach
    void user() {
        ValuesDialog.setAnswerer(null);
    }

    /** Starts a job from its menu item, its dialog answered with these values (texts, check boxes, choices), OK. */
    private void start(final Class<? extends AbstractActionListener> type, final Object... values) {
        // The values fill the dialog in the order given; the answerer stays in place until the
        // next start or the teardown.
        ValuesDialog.setAnswerer(dialog -> {
            dialog.fill(values);
            return true;
        });
        start(type);
    }

    /** Whether a line of the document of that class goes through that point. */
    private boolean through(final Class<? extends AbstractLineDesign<?>> type, final double x, final double y) {
        return elements(type).stream().anyMatch(l -> l.getElement().distance(new Point2D(x, y)) < MM);
    }

    /** The segment of the document that goes through that point. */
    private Segment2DDesign on(final double x, final double y) {
        // findFirst().get() throws NoSuchElementException when no segment passes near the point,
        // which fails the test.
        return elements(Segment2DDesign.class).stream().filter(s -> s.getElement().distance(new Point2D(x, y)) < MM)
                .findFirst().get();
    }

    /** Selects what lies around (-50, 100) with the selection job. */
    private void selectAround() {
        start(fr.zalrolor.app.tools.Selection.class);
        // The drag box, x from -70 to -30 and y from 90 to 110, contains the segment from (-60,
        // 100) to (-40, 100) that three tests draw first.
        drag(-70, 90, -30, 110);
    }

    @Test
    void pointsFromTypedValues() {
        // Moves the origin to (30, 40); the typed coordinates that follow are taken from it, so
        // the keyboard point (10, 20) lands at (40, 60).
        start(fr.zalrolor.app.repere.RepereDecaler.class, "30", "40");
        assertEquals(0, app.getView().getRepere().getCenter().distance(new Point2D(30, 40)), 1e-9);
        start(fr.zalrolor.app.point.PointKeyboard.class, "10", "20");
        assertTrue(hasPoint(40, 60));
        // The relative offset (5, -25) from the clicked point (40, 60) gives (45, 35).
        start(fr.zalrolor.app.point.PointRelative.class, "5", "-25");
        click(40, 60);
        assertTrue(hasPoint(45, 35));
        // An angle of 90 and a length of 30 from (40, 60) give (40, 90).
        start(fr.zalrolor.app.point.PointPolaire.class, "90", "30");
        click(40, 60);
        assertTrue(hasPoint(40, 90));
        // With the value 2, the two points at y = 70 and y = 80 appear between the clicked points
        // (40, 60) and (40, 90), cutting the 30-long gap into three equal parts.
        start(fr.zalrolor.app.point.PointSplit.class, "2");
        click(40, 60);
        click(40, 90);
        assertTrue(hasPoint(40, 70) && hasPoint(40, 80));
    }

    @Test
    void linesAndCornersFromTypedValues() {
        point(-40, 40);
        // A 45° line through (-40, 40) reaches (-20, 60).
        start(fr.zalrolor.app.straightline.StraightLineAngle.class, "45");
        click(-40, 40);
        assertTrue(through(StraightLine2DDesign.class, -20, 60));
        start(fr.zalrolor.app.actions.Cross.class, "20", "10", "Trait fort");
        click(-40, 40);
        // The checks bound the cross around (-40, 40): its horizontal arm reaches 9 to the left,
        // and its vertical arm reaches 4 up but not 6.
        assertTrue(through(Segment2DDesign.class, -49, 40) && through(Segment2DDesign.class, -40, 44));
        assertFalse(through(Segment2DDesign.class, -40, 46));

        // Three sides of a 50-square, with corners at (50, 0) and (50, 50), give the chamfer and
        // the fillet each a corner.
        segment(0, 0, 50, 0);
        segment(50, 0, 50, 50);
        segment(50, 50, 0, 50);
        start(fr.zalrolor.app.actions.Corner.class, "10");
        click(50, 0);
        // A chamfer of 10 at (50, 0) joins (40, 0) to (50, 10); that cut passes through its
        // midpoint, (45, 5).
        assertTrue(through(Segment2DDesign.class, 45, 5));
        start(fr.zalrolor.app.actions.Conge.class, "10");
        click(50, 50);
        assertEquals(1, elements(ArcCircle2DDesign.class).size());
        segment(-100, -40, -60, -40);
        segment(-40, -30, -40, 10);
        // The two segments do not meet: one ends at x = -60 on y = -40, the other starts at y =
        // -30 on x = -40. The connection with a value of 10 adds the second arc.
        start(fr.zalrolor.app.speed.Raccorder.class, "10");
        click(-80, -40);
        click(-40, 0);
        assertEquals(2, elements(ArcCircle2DDesign.class).size());
    }

    @Test
    void transformsOfSelectionFromTypedValues() {
        segment(-60, 100, -40, 100);
        selectAround();
        // A move of (0, -20) takes the segment from y = 100 to y = 80; with the box unchecked
        // nothing is left at y = 100.
        start(Translate.class, "0", "-20", false);
        assertTrue(through(Segment2DDesign.class, -50, 80));
        assertFalse(through(Segment2DDesign.class, -50, 100));
        // A 90° turn about (-60, 80) with the box checked leaves the segment at y = 80 and adds
        // one through (-60, 90).
        start(fr.zalrolor.app.actions.Rotation.class, "90", true);
        click(-60, 80);
        assertTrue(through(Segment2DDesign.class, -60, 90) && through(Segment2DDesign.class, -50, 80));
        // A factor of 2 from (-60, 80) gives a segment through (-60, 115).
        start(fr.zalrolor.app.actions.Homothety.class, "2", false);
        click(-60, 80);
        assertTrue(through(Segment2DDesign.class, -60, 115));
        // The point symmetry about (-60, 80) with the box checked puts a copy through (-60, 45)
        // and keeps (-60, 115).
        start(fr.zalrolor.app.actions.SymetryPoint.class, true);
        click(-60, 80);
        assertTrue(through(Segment2DDesign.class, -60, 45) && through(Segment2DDesign.class, -60, 115));
        point(-50, 0);
        start(fr.zalrolor.app.speed.StraightLineVertical.class);
        click(-50, 0);
        start(fr.zalrolor.app.tools.Selection.class);
        click(-60, 115);
        // The colour is set after the selection click, so the check below shows the symmetry
        // carries it to the result.
        on(-60, 115).setColor(Color.RED); // as a drawing loaded from a file gives it
        start(fr.zalrolor.app.actions.SymetryStraight.class, false);
        // The mirror is the vertical line x = -50, so x = -60 maps to x = -40. With the box
        // unchecked the segment is moved, and nothing is left at x = -60.
        click(-50, 10);
        assertTrue(through(Segment2DDesign.class, -40, 115));
        assertFalse(through(Segment2DDesign.class, -60, 115));
        assertEquals(Color.RED, on(-40, 115).getColor());
    }

    @Test
    void copiesArraysAndGridFromTypedValues() {
        segment(-60, 100, -40, 100);
        selectAround();
        // A 3 × 2 array with steps of 30 and -20 gives 6 segments. The copy in the last column and
        // line is shifted by (60, -20), which puts the original midpoint (-50, 100) at (10, 80).
        start(fr.zalrolor.app.actions.ReseauCartesien.class, "3", "2", "30", "-20");
        assertEquals(6, elements(Segment2DDesign.class).size());
        assertTrue(through(Segment2DDesign.class, 10, 80));
        start(fr.zalrolor.app.actions.ReseauPolaire.class, "1", "4", "0", "90", "30");
        assertTrue(through(Segment2DDesign.class, -50, 130) && through(Segment2DDesign.class, -80, 100));

        // The array is created with 3 columns and 2 lines, in the box given by the following drag.
        start(fr.zalrolor.app.array.ArrayCreate.class, "3", "2");
        drag(-60, 0, 0, -30);
        final Array2DDesign array = elements(Array2DDesign.class).get(0);
        assertEquals(3, array.getNbrColumn());
        assertEquals(2, array.getNbrLine());

        // With the magnet on and a step of 5, the point asked at (12, 43) lands on the grid node
        // (10, 45).
        start(fr.zalrolor.app.tools.Grid.class, true, true, "5", true);
        final GridView grid = app.getView().getGrid();
        assertTrue(grid.isActive() && grid.isMagnet() && grid.isVisualization());
        point(12, 43);
        assertTrue(hasPoint(10, 45));
    }

    @Test
    void refusedValuesAndCancelledDialogsLeaveDocumentUnchanged() {
        segment(-60, 100, -40, 100);
        selectAround();
        // A zero move and a zero-angle rotation each give their message. A 0 × 0 array and a polar
        // copy with a final 0 add nothing, so one segment remains at (-50, 100).
        start(Translate.class, "0", "0", false);
        assertTrue(messages().contains("Le déplacement ne peut pas être nul."));
        start(fr.zalrolor.app.actions.Rotation.class, "0", false);
        click(-60, 100);
        assertTrue(messages().contains("La rotation ne peut pas être d’angle nul."));
        start(fr.zalrolor.app.actions.ReseauCartesien.class, "0", "0", "30", "30");
        start(fr.zalrolor.app.actions.ReseauPolaire.class, "1", "4", "0", "90", "0");
        assertEquals(1, elements(Segment2DDesign.class).size());
        assertTrue(through(Segment2DDesign.class, -50, 100));

        // An answerer that returns false stands for Cancel: neither job takes over the view, the
        // segment stays, and the cancel message is shown.
        ValuesDialog.setAnswerer(dialog -> false);
        start(Translate.class);
        start(fr.zalrolor.app.actions.Conge.class);
        assertFalse(app.getView().getCurrentActionListener() instanceof fr.zalrolor.app.actions.Conge);
        assertTrue(through(Segment2DDesign.class, -50, 100));
        assertTrue(messages().contains("Action annulée."));
    }
}
