/*
 * Checks how the parts of a straight dimension are laid out. Legs place the header line from the
 * two measured points and the sens, and can raise or lower it by levels. Head and BaseLine work
 * out the arrows and any extension lines from the decorations and from the value's rectangle. The
 * decoration classes report their size and clipping. The design and decoration enums must expose
 * the solver's ids. ValueStub replaces the real value with a fixed rectangle, so layout can be
 * checked without measuring text. The two points differ in height, so the two legs have different
 * lengths.
 */
package fr.zalrolor.kernel.dimension;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.zalrolor.exception.NullRectangle2DException;
import fr.zalrolor.kernel.document.DocVisuInfo;
import fr.zalrolor.kernel.document.StrokePool;
import fr.zalrolor.kernel.segment.Segment2DDesign;
import fr.zalrolor.kernel.view.AbstractDocView;
import fr.zalrolor.obj.RectangleClip2D;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.rectangle.Rectangle2D;

import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.event.MouseEvent;

import org.junit.jupiter.api.Test;

/**
 * The parts of a straight dimension follow its two points; the decorations take their room.
 */
class DimensionStraightPartsTest {

    /**
     * Tolerance for comparing coordinates and lengths.
     */
    private static final double EPS = 1e-9;

    /**
     * Left measured point, at the origin.
     */
    private static final Point2D GAUCHE = new Point2D(0, 0);

    /**
     * Right measured point, 10 higher than the left one, so in the tests below one leg is 10
     * longer than the other.
     */
    private static final Point2D DROIT = new Point2D(30, 10);

    /** A value written in a fixed rectangle. */
    private static final class ValueStub extends AbstractDimensionValue {
        private static final long serialVersionUID = 1L;
        /**
         * Fixed rectangle the value occupies. Distance, clipping, rotation and translation are all
         * computed from it.
         */
        private final Rectangle2D rectangle;
        ValueStub(final Rectangle2D rectangle) { this.rectangle = rectangle; }
        @Override public double distance(final Point2D pt) { return rectangle.distance(pt); }
        @Override public void drawSelected(final Graphics2D g, final StrokePool p, final RectangleClip2D c, final Stroke s,
                final DocVisuInfo d, final boolean f) { /* not drawn */ }
        @Override public RectangleClip2D getClipping() { return rectangle.getClipping(); }
        @Override public Rectangle2D getRectangle() { return rectangle; }
        @Override public boolean mousePressed(final MouseEvent e, final AbstractDocView v) { return false; }
        /**
         * Rotation and translation return a new stub built on a moved rectangle and leave this one
         * as it is, as the design objects do.
         */
        @Override public AbstractDimensionValue rotate(final Point2D pt, final double theta) {
            return new ValueStub(rectangle.rotate(pt, theta));
        }
        @Override public AbstractDimensionValue translation(final double tx, final double ty) {
            return new ValueStub(rectangle.translation(tx, ty));
        }
    }

    /**
     * The "x" and "y" messages show which coordinate failed.
     */
    private static void assertPoint(final double x, final double y, final Point2D point) {
        assertEquals(x, point.getAbscisse(), EPS, "x");
        assertEquals(y, point.getOrdonnee(), EPS, "y");
    }

    private static void assertPoint(final Point2D expected, final Point2D point) {
        assertPoint(expected.getAbscisse(), expected.getOrdonnee(), point);
    }

    /**
     * The same decorations and value are given to both the BaseLine and the Head, and the baseline
     * runs between the legs' two header points.
     */
    private static Head head(final Legs legs, final Design design, final AbstractDecoration left, final AbstractDecoration right,
            final Rectangle2D text) {
        final AbstractDimensionValue value = new ValueStub(text);
        return new Head(new BaseLine(legs.getHeaderP1(), legs.getHeaderP2(), design, left, right, value), left, right, value);
    }

    @Test
    void legsGoFromThePointsToTheHeadOnTheSideOfTheSens() {
        // With sens NORMAL and 5, the header sits 5 above the higher point: y = 10 + 5 = 15. The
        // left leg is therefore 15 long, the right one 5, and the leg end goes EXTENSION past the
        // header.
        final Legs up = new Legs(GAUCHE, DROIT, 0, Sens.NORMAL, 5);
        assertPoint(0, 15, up.getHeaderP1());
        assertPoint(30, 15, up.getHeaderP2());
        assertPoint(0, 15 + Legs.EXTENSION, up.getLegLeft().getPointEnd());
        assertEquals(LegType.LEFT, up.getLegLeft().getType());
        assertEquals(15, up.getLegLeft().getLenght(), EPS);
        assertEquals(5, up.getLenghtMin(), EPS);
        assertEquals(15, up.getLenghtMax(), EPS);

        // With INVERS, the header sits 5 below the lower point, at y = 0 - 5 = -5, so the right
        // leg runs from y 10 to -5: 15 long.
        final Legs down = new Legs(GAUCHE, DROIT, 0, Sens.INVERS, 5);
        assertPoint(0, -5, down.getHeaderP1());
        assertPoint(30, -5, down.getHeaderP2());
        assertEquals(15, down.getLegRight().getLenght(), EPS);
    }

    @Test
    void headGoesUpAndDownByLevelsNotUnderItsInitialPosition() {
        final Legs legs = new Legs(GAUCHE, DROIT, 0, Sens.NORMAL, 5);
        // Each more() raises the header one level. Here two levels take it from 15 to 35, so the
        // short leg becomes 25 long.
        legs.more();
        legs.more();
        assertPoint(0, 35, legs.getHeaderP1());
        // less() reports that it moved. One level down puts the header at 25, so the short leg is
        // 15.
        assertTrue(legs.less());
        assertEquals(15, legs.getLenghtMin(), EPS);
        // initPos returns the header to its starting height: the short leg is 5 again.
        legs.initPos();
        assertEquals(5, legs.getLenghtMin(), EPS);
        // At the initial position less() refuses, returns false and leaves the length at 5: the
        // head never goes under where it started.
        assertFalse(legs.less());
        assertEquals(5, legs.getLenghtMin(), EPS);
    }

    @Test
    void legsAndHeadFollowTranslationAndRotation() {
        final Legs legs = new Legs(GAUCHE, DROIT, 0, Sens.NORMAL, 5);
        // One level up: the header is now at y = 25.
        legs.more();
        final Head head = head(legs, Design.CENTER, new DecorationFlow(legs.getHeaderP1(), 0, Sens.NORMAL),
                new DecorationFlow(legs.getHeaderP2(), 0, Sens.INVERS), rectangle(10, 22, 8, 4));
        final Point2D center = new Point2D(3, -4);
        final double theta = Math.PI / 3;

        // Legs and head are rotated separately. The rotated head's baseline must still join the
        // rotated legs' header points, and the initial length must not change.
        final Legs rotated = legs.rotate(center, theta);
        final Head rotatedHead = head.rotate(center, theta);
        assertPoint(GAUCHE.rotate(center, theta), rotated.getLegLeft().getPointBase());
        assertPoint(legs.getHeaderP2().rotate(center, theta), rotated.getHeaderP2());
        assertPoint(rotated.getHeaderP1(), rotatedHead.getBaseline().getSegment().getFirstPoint());
        assertPoint(rotated.getHeaderP2(), rotatedHead.getBaseline().getSegment().getSecondPoint());
        assertEquals(legs.getLenghtInit(), rotated.getLenghtInit(), EPS);

        // A translation by (5, -2) moves the right base (30, 10) to (35, 8).
        final Legs moved = legs.translation(5, -2);
        final Head movedHead = head.translation(5, -2);
        assertPoint(35, 8, moved.getLegRight().getPointBase());
        assertPoint(moved.getHeaderP1(), movedHead.getBaseline().getSegment().getFirstPoint());
        assertPoint(moved.getHeaderP2(), movedHead.getBaseline().getSegment().getSecondPoint());
    }

    @Test
    void lineOutOnlyWhereArrowsOrValueAreOutside() {
        // The left arrow is NORMAL, the right one INVERS, and the 8-wide value starts at x 10,
        // inside 0..30. Neither side needs a line out.
        final Legs legs = new Legs(GAUCHE, DROIT, 0, Sens.NORMAL, 5);
        final Head inside = head(legs, Design.CENTER, new DecorationFlow(legs.getHeaderP1(), 0, Sens.NORMAL),
                new DecorationFlow(legs.getHeaderP2(), 0, Sens.INVERS), rectangle(10, 22, 8, 4));
        assertNull(inside.getBaseline().getLineOutLeft());
        assertNull(inside.getBaseline().getLineOutRight());

        // An inverted arrow on the left gives a line from the left header point to x = -(LENGTH +
        // OUT) on y 15. The right point decoration gives none.
        final Head arrowsOut = head(legs, Design.CENTER, new DecorationFlowInv(legs.getHeaderP1(), 0, Sens.NORMAL),
                new DecorationPoint(legs.getHeaderP2()), rectangle(10, 22, 8, 4));
        final Segment2DDesign outLeft = arrowsOut.getBaseline().getLineOutLeft();
        assertPoint(legs.getHeaderP1(), outLeft.getFirstPoint());
        assertPoint(-(DecorationFlow.LENGTH + BaseLine.OUT), 15, outLeft.getSecondPoint());
        assertNull(arrowsOut.getBaseline().getLineOutRight());

        // With design RIGHT, the value rectangle spans x 34..46, past the right point at 30. The
        // line out on the right reaches x = 34 + 12 = 46. The left arrow, with sens INVERS, gets a
        // line out as well.
        final Head valueRight = head(legs, Design.RIGHT, new DecorationFlow(legs.getHeaderP1(), 0, Sens.INVERS),
                new DecorationFlow(legs.getHeaderP2(), 0, Sens.NORMAL), rectangle(34, 21, 12, 4));
        assertPoint(46, 15, valueRight.getBaseline().getLineOutRight().getSecondPoint());
        assertPoint(-(DecorationFlow.LENGTH + BaseLine.OUT), 15, valueRight.getBaseline().getLineOutLeft().getSecondPoint());
    }

    @Test
    void decorationsTakeTheirRoom() {
        // A flow at (2, 1) with angle 0 reaches LENGTH toward +x and WIDTH across it. The
        // clipping's top is y 1 + WIDTH/2 and its bottom is 1 - WIDTH/2.
        final Point2D pt = new Point2D(2, 1);
        final DecorationFlow flow = new DecorationFlow(pt, 0, Sens.NORMAL);
        assertEquals(DecorationFlow.LENGTH, flow.getSize(), EPS);
        assertEquals(DecorationFlow.WIDTH, flow.getExtremitySize(), EPS);
        assertClip(2, 1 + DecorationFlow.WIDTH / 2, 2 + DecorationFlow.LENGTH, 1 - DecorationFlow.WIDTH / 2, flow.getClipping());
        // The inverted flow covers the same band, but toward -x from the same point.
        assertClip(2 - DecorationFlow.LENGTH, 1 + DecorationFlow.WIDTH / 2, 2, 1 - DecorationFlow.WIDTH / 2,
                new DecorationFlowInv(pt, 0, Sens.NORMAL).getClipping());
        // At angle π/2 with INVERS, the arrow runs downward from y 1 to 1 - LENGTH, and its width
        // now lies along x.
        assertClip(2 - DecorationFlow.WIDTH / 2, 1, 2 + DecorationFlow.WIDTH / 2, 1 - DecorationFlow.LENGTH,
                new DecorationFlow(pt, Math.PI / 2, Sens.INVERS).getClipping());
        // (1, 1) lies 1 to the left of the arrow's tip at (2, 1), so the distance is 1.
        assertEquals(1.0, flow.distance(new Point2D(1, 1)), EPS);

        final DecorationPoint dot = new DecorationPoint(pt);
        // A point decoration takes RADIUS along the line and a full diameter across it. Its
        // clipping is the square around the centre.
        assertEquals(DecorationPoint.RADIUS, dot.getSize(), EPS);
        assertEquals(2 * DecorationPoint.RADIUS, dot.getExtremitySize(), EPS);
        assertClip(2 - DecorationPoint.RADIUS, 1 + DecorationPoint.RADIUS, 2 + DecorationPoint.RADIUS, 1 - DecorationPoint.RADIUS,
                dot.getClipping());
        assertEquals(0, dot.distance(pt), EPS);

        // The empty decoration takes no room and has no clipping and no parts, yet its point still
        // follows transformations.
        final DecorationNothing nothing = new DecorationNothing(pt);
        assertEquals(0, nothing.getSize(), EPS);
        assertEquals(0, nothing.getExtremitySize(), EPS);
        assertNull(nothing.getClipping());
        assertTrue(nothing.getAllCompositeElems().isEmpty());
        // Rotating (2, 1) by -π/2 about (2, 0) turns the offset (0, 1) into (1, 0), giving (3, 0).
        assertPoint(3, 0, nothing.rotate(new Point2D(2, 0), -Math.PI / 2).getPt());
    }

    @Test
    void idsAreThoseOfTheSolver() {
        // getDesign must invert getId for every design value.
        for (final Design design : Design.values()) {
            assertEquals(design, Design.getDesign(design.getId()));
        }
        // The ids are the solver's constants, so they cannot be renumbered on one side only.
        assertEquals(Variables.LEFT, Design.LEFT.getId());
        assertEquals(Variables.DECO_FLOW_INV, DecorationType.FLOW_INV.getId());
    }

    /**
     * Wraps the checked exception so the helper can be called inside expressions in tests.
     */
    private static Rectangle2D rectangle(final double x, final double y, final double width, final double height) {
        try {
            return new Rectangle2D(x, y, width, height);
        } catch (NullRectangle2DException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A clipping is checked through its top-left and bottom-right corners. In these tests the top
     * has the larger y.
     */
    private static void assertClip(final double left, final double top, final double right, final double bottom,
            final RectangleClip2D clip) {
        assertPoint(left, top, clip.getPointTopLeft());
        assertPoint(right, bottom, clip.getPointBottomRight());
    }
}
