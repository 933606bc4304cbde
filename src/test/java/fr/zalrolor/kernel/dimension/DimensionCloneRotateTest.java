/*
 * Tests two behaviours of a straight dimension built by a shared helper. First, a clone's head
 * must refer to the clone's own value object, and that value's parent must be the clone. Second,
 * rotating a dimension whose position is manual must move the value's position indicator exactly
 * as rotating that indicator point directly would. The helper fills static, shared state
 * (translation, texture list) only when it is empty, so the tests can run in any order and beside
 * other test classes. It also gives the controller an active document before the dimension is
 * constructed.
 */
package fr.zalrolor.kernel.dimension;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import fr.zalrolor.kernel.circle.Circle2DDesign;
import fr.zalrolor.kernel.data.NewHatching;
import fr.zalrolor.kernel.data.NewLine;
import fr.zalrolor.kernel.document.DocFormat;
import fr.zalrolor.kernel.document.Document;
import fr.zalrolor.kernel.familly.AbstractElementDesign;
import fr.zalrolor.kernel.familly.AbstractLineDesign;
import fr.zalrolor.kernel.fill.AbstractFill;
import fr.zalrolor.kernel.fill.FillTexture;
import fr.zalrolor.kernel.point.Point2DDesign;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.kernel.view.AbstractDocView;
import fr.zalrolor.point.Point2D;

import java.awt.image.BufferedImage;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * A cloned dimension's head shows its own value; a rotated dimension takes its indicators along.
 */
class DimensionCloneRotateTest {

    /** A horizontal dimension of 30 mm, made through a controller that only gives the active document (the value reads its unit). */
    private static DimensionStraight2DDesign dimension() {
        // Lines and hatchings are loaded with their defaults before the Document below receives
        // them.
        final NewLine lines = new NewLine();
        lines.initDefault();
        final NewHatching hatchings = new NewHatching();
        hatchings.initDefault();
        // The overridden callbacks do nothing and getCurrentFill returns null. Building the
        // dimension only needs the controller's active document.
        final AbstractDocCtrl ctrl = new AbstractDocCtrl(96) {
            @Override public void addList(final List<? extends AbstractElementDesign<?>> e, final boolean m, final boolean c) { }
            @Override public void addPointList(final List<Point2DDesign> points) { }
            @Override public void cancel() { }
            @Override public void cancelMessage() { }
            @Override public void deleteMagic(final AbstractLineDesign<?> s, final Point2DDesign p, final AbstractDocView v) { }
            @Override public AbstractFill getCurrentFill() { return null; }
            @Override public void initAction(final String style) { }
            @Override public void log(final String information, final String style) { }
            @Override public void restore() { }
        };
        // The translation is a process-wide singleton, so it is installed only when none exists.
        // The identity translator returns each key unchanged.
        if (AbstractTranslation.getInstance() == null) {
            AbstractTranslation.setInstance(new AbstractTranslation() {
                @Override public String translateStr(final String str) { return str; }
            });
        }
        // The guard keeps the static list from growing each time the helper runs. A one-pixel RGB
        // image is enough for a texture that is never drawn.
        if (FillTexture.getList().isEmpty()) { // a new document selects the first texture
            FillTexture.getList().add(new FillTexture("texture", false, new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB),
                    1, 1, 0, 0, FillTexture.SIZE_BITMAP, true));
        }
        // The document has to be active before the constructor on the next line runs, since the
        // value reads its unit through the controller.
        ctrl.setDocActif(new Document(new DocFormat(), lines, hatchings));
        // The two points lie 30 apart on the x axis, which gives the 30 mm horizontal dimension.
        return new DimensionStraight2DDesign(ctrl, new Point2D(0, 0), new Point2D(30, 0), 0, Value.ADJUST, Sens.NORMAL);
    }

    @Test
    void cloneHeadShowsItsOwnValue() {
        final DimensionStraight2DDesign copy = dimension().clone();
        // assertSame checks identity, not equal content: a head still pointing at the original's
        // value would fail here even if the texts matched.
        assertSame(copy.getDimensionValue(), copy.getHead().getValue());
        // The back-reference must be rewired too, or the copied value would report the original
        // dimension as its parent.
        assertSame(copy, copy.getDimensionValue().getParent());
    }

    @Test
    void rotateTakesTheIndicatorsAlong() {
        final DimensionStraight2DDesign dim = dimension();
        // Manual position is switched on for the dimension and for the value's parent, so the
        // value has an indicator circle for indicator() to find.
        dim.setManualPos(true);
        dim.getDimensionValue().getParent().setManualPos(true);
        final Point2D center = new Point2D(100, 50);
        // The expected point is taken from the unrotated dimension: its indicator, rotated by -π/6
        // (-30°) about (100, 50).
        final Point2D expected = indicator(dim).rotate(center, -Math.PI / 6);
        // The rotated dimension is a new object, and its indicator is read from that object.
        final Point2D moved = indicator(dim.rotate(center, -Math.PI / 6));
        // Both coordinates must agree to 1e-9, which leaves room only for floating-point rounding.
        assertEquals(expected.getAbscisse(), moved.getAbscisse(), 1e-9);
        assertEquals(expected.getOrdonnee(), moved.getOrdonnee(), 1e-9);
    }

    /** The center of the manual position indicator: the first circle among the value's parts. */
    private static Point2D indicator(final DimensionStraight2DDesign dim) {
        // findFirst().get() throws when no circle is among the parts, so a missing indicator fails
        // the test rather than passing.
        return dim.getDimensionValue().getAllCompositeElems().stream().filter(Circle2DDesign.class::isInstance)
                .map(e -> ((Circle2DDesign) e).getCircle().getCenter()).findFirst().get();
    }
}
