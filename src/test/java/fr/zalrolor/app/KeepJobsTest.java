/*
 * Tests jobs that offer candidate lines: an offset, a parallel at a distance, a circle tangent to
 * two lines, and tangents to circles. Each test checks that only the clicked candidate joins the
 * document and that the job stays current afterwards. The last test adds two menu jobs to the
 * Scripting job's script and checks that they run one after the other. answer installs a
 * ValuesDialog answerer that types the values, and the @AfterEach method removes it so a later
 * test does not inherit it. through counts the document lines of one class that pass within MM of
 * a point.
 */
package fr.zalrolor.app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.zalrolor.app.document.Scripting;
import fr.zalrolor.app.speed.Decaler;
import fr.zalrolor.app.speed.StraightLineHorizontal;
import fr.zalrolor.app.straightline.StraightLineDistance;
import fr.zalrolor.circle.Circle2D;
import fr.zalrolor.kernel.actionlistener.AbstractActionListener;
import fr.zalrolor.kernel.circle.Circle2DDesign;
import fr.zalrolor.kernel.familly.AbstractLineDesign;
import fr.zalrolor.kernel.segment.Segment2DDesign;
import fr.zalrolor.kernel.straightline.StraightLine2DDesign;
import fr.zalrolor.point.Point2D;

import javax.swing.JMenu;
import javax.swing.JMenuBar;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The jobs that build candidate lines: the user clicks the candidate to keep and only it joins the document, then the
 * job resumes; and a script of two jobs run from the script window.
 */
class KeepJobsTest extends AbstractAppTest {

    @AfterEach
    void user() {
        ValuesDialog.setAnswerer(null);
    }

    /** The typed value the next dialogs are answered with. */
    private static void answer(final String value) {
        // Every dialog met while this answerer is set gets the same text, and the answerer returns
        // true as the user pressing OK would; it stays until it is replaced or cleared.
        ValuesDialog.setAnswerer(dialog -> {
            dialog.fill(value);
            return true;
        });
    }

    /** The menu's job of that class. */
    private <T extends AbstractActionListener> T job(final Class<T> type) {
        // Returns the action instance held by the menu item, so assertSame can compare it with the
        // listener at work on the view.
        final JMenuBar bar = app.getFrame().getJMenuBar();
        for (int m = 0; m < bar.getMenuCount(); m++) {
            final JMenu menu = bar.getMenu(m);
            for (int i = 0; i < menu.getItemCount(); i++) {
                if (type.isInstance(menu.getItem(i).getAction())) {
                    return type.cast(menu.getItem(i).getAction());
                }
            }
        }
        throw new AssertionError("no menu item for " + type);
    }

    /** How many lines of the document of that class go through that point. */
    private long through(final Class<? extends AbstractLineDesign<?>> type, final double x, final double y) {
        // Counts instead of testing for presence, so two identical lines through the point would
        // show as 2 and fail an assertEquals(1, ...).
        return elements(type).stream().filter(l -> l.getElement().distance(new Point2D(x, y)) < MM).count();
    }

    /** The job now at work on the view. */
    private AbstractActionListener current() {
        return app.getView().getCurrentActionListener();
    }

    @Test
    void offsetKeepsTheClickedCandidateAndResumes() {
        // A horizontal segment of length 50 on y = 0 with a distance of 10 has its two offset
        // candidates on y = 10 and y = -10.
        segment(0, 0, 50, 0);
        answer("10");
        start(Decaler.class);
        click(25, 0);
        // After the first click the candidates are only proposals, so the document still holds the
        // one original segment.
        assertEquals(1, elements(Segment2DDesign.class).size(), "candidates are not in the document");
        // A click near (25, 10) keeps the upper candidate; the lower one is still absent.
        click(25, 10);
        assertEquals(2, elements(Segment2DDesign.class).size());
        assertEquals(1, through(Segment2DDesign.class, 25, 10));
        assertEquals(0, through(Segment2DDesign.class, 25, -10));
        // Resumed with the same distance: the other side this time.
        click(25, 0);
        // This time the lower candidate is picked, so the document now has one offset through y =
        // 10 and one through y = -10.
        click(25, -10);
        assertEquals(1, through(Segment2DDesign.class, 25, -10));
    }

    @Test
    void parallelAtDistanceAndCircleOfRadius() {
        point(0, 20);
        // A horizontal line through the point (0, 20) gives the parallel job a line to work from.
        start(StraightLineHorizontal.class);
        click(0, 20);
        final StraightLineDistance distance = job(StraightLineDistance.class);
        onEdt(() -> {
            // The distance of 10 is set on the menu's job instance on the Swing thread, and the
            // job is started from there instead of through a dialog.
            distance.setValues(10, true);
            distance.start();
        });
        // The first click picks the line at y = 20 and the second picks the side at y = 30. The
        // check at x = -40, far from the clicks, shows that the kept result is a full line.
        click(30, 20);
        click(30, 30);
        assertEquals(1, through(StraightLine2DDesign.class, -40, 30));
        assertEquals(0, through(StraightLine2DDesign.class, -40, 10));
        // The same job instance is still current after keeping a candidate.
        assertSame(distance, current(), "kept panel: resumed without asking");

        // A horizontal segment on y = -40 and a vertical one on x = 0 cross at (0, -40). With
        // radius 5, the click at (5, -30) picks the circle in that quadrant, centred at (5, -35),
        // 5 from each line.
        segment(-50, -40, 50, -40);
        segment(0, -90, 0, -10);
        answer("5");
        start(fr.zalrolor.app.circle.CircleTwoTangent.class);
        click(30, -40);
        click(0, -70);
        click(5, -30);
        assertEquals(1, elements(Circle2DDesign.class).size());
        final Circle2D circle = (Circle2D) elements(Circle2DDesign.class).get(0).getElement();
        assertEquals(5, circle.getRadius(), 1e-9);
        assertEquals(0, circle.getCenter().distance(new Point2D(5, -35)), MM);
    }

    @Test
    void tangentsToCircles() {
        start(fr.zalrolor.app.speed.Circle.class);
        drag(-30, 0, -20, 0);
        start(fr.zalrolor.app.speed.Circle.class);
        drag(30, 0, 40, 0);

        start(fr.zalrolor.app.speed.SegmentTangent.class);
        // The clicks at (-40, 0) and (40, 0) pick the two circles, and the click at (0, 10) picks
        // the candidate kept.
        click(-40, 0);
        click(40, 0);
        click(0, 10);
        assertEquals(1, elements(Segment2DDesign.class).size());
        assertEquals(1, through(Segment2DDesign.class, 0, 10));

        start(fr.zalrolor.app.speed.StraightLineTangentCircles.class);
        click(-40, 0);
        click(40, 0);
        click(0, -10);
        assertEquals(1, elements(StraightLine2DDesign.class).size());
        // The straight-line version is checked at x = 80, beyond both circles, which only an
        // unbounded line reaches.
        assertEquals(1, through(StraightLine2DDesign.class, 80, -10));

        point(-20, 10);
        start(fr.zalrolor.app.speed.StraightLineTangent.class);
        click(-40, 0);
        // The tangent runs from the point (-20, 10) to the left circle; the kept line goes through
        // (-20, 60), straight above that point.
        click(-20, 10);
        click(-20, -40);
        // The count of 2 includes the line kept from the two-circle step.
        assertEquals(2, elements(StraightLine2DDesign.class).size());
        assertEquals(1, through(StraightLine2DDesign.class, -20, 60));
    }

    @Test
    void scriptRunsTwoJobsInOrder() {
        point(0, 20);
        start(Scripting.class);
        final Scripting scripting = job(Scripting.class);
        // The Scripting job's list offers the offset job but not the segment-tangent job.
        assertTrue(scripting.getJobs().contains(job(Decaler.class)));
        assertFalse(scripting.getJobs().contains(job(fr.zalrolor.app.speed.SegmentTangent.class)));
        answer("10");
        onEdt(() -> {
            // The script is filled and run on the Swing thread; treat makes the first job current
            // at once.
            scripting.getScript().addElement(job(StraightLineHorizontal.class));
            scripting.getScript().addElement(job(Decaler.class));
            scripting.treat();
        });
        assertSame(job(StraightLineHorizontal.class), current());
        click(0, 20);
        assertEquals(1, through(StraightLine2DDesign.class, -40, 20));
        // Ending the first job by keeping its line starts the second job, with no further call.
        assertSame(job(Decaler.class), current(), "the first job's end starts the second");
        // Offsets the line at y = 20 by the answered 10 towards (30, 30), so only y = 30 gains a
        // line.
        click(30, 20);
        click(30, 30);
        assertEquals(1, through(StraightLine2DDesign.class, -40, 30));
        assertEquals(0, through(StraightLine2DDesign.class, -40, 10));
        assertSame(job(Decaler.class), current(), "the last job goes on as from its menu");
    }
}
