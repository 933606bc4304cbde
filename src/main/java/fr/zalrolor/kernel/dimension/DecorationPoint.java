/*
 * Draws the dot decoration at the end of a dimension line. The constructor builds a bordered
 * circle of radius RADIUS around the extremity point and a square rectangle that encloses it.
 * Drawing strokes that circle, then fills the same disk in screen pixels. Distance is measured to
 * the rim of the dot. Rotation and translation leave this dot unchanged and return a new one built
 * at the moved point.
 */
package fr.zalrolor.kernel.dimension;

import fr.zalrolor.circle.Circle2D;
import fr.zalrolor.exception.NotPossibleException;
import fr.zalrolor.exception.NullRectangle2DException;
import fr.zalrolor.kernel.circle.Circle2DDesign;
import fr.zalrolor.kernel.definition.line.DefLineContinuous;
import fr.zalrolor.kernel.document.DocVisuInfo;
import fr.zalrolor.kernel.document.StrokePool;
import fr.zalrolor.kernel.exception.ElementBadDefinedtException;
import fr.zalrolor.kernel.familly.AbstractElementDesign;
import fr.zalrolor.obj.RectangleClip2D;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.rectangle.Rectangle2D;
import fr.zalrolor.utils.NeverHappendException;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Stroke;
import java.util.ArrayList;
import java.util.List;

/**
 * The dot decoration : a filled circle centered on the extremity point.
 */
public class DecorationPoint extends AbstractDecoration {

    /**
     * UUID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The radius of the dot.
     */
    static final double RADIUS = 0.5;

    /**
     * The drawn circle.
     */
    private final Circle2DDesign circle;

    /**
     * Construct a dot.
     * @param pt the extremity point, center of the dot.
     */
    public DecorationPoint(final Point2D pt) {
        super();
        setPt(pt);
        try {
            circle = new Circle2DDesign(new Circle2D(pt, RADIUS), DefLineContinuous.LINE_020);
            // The ordinate grows upward, so the top-left corner is (x - R, y + R) with side 2R;
            // for a point (10, 5) this gives a 1 by 1 square whose top-left corner is (9.5, 5.5).
            setRectangle(new Rectangle2D(pt.getAbscisse() - RADIUS, pt.getOrdonnee() + RADIUS, 2.0 * RADIUS, 2.0 * RADIUS));
        } catch (NotPossibleException | ElementBadDefinedtException | NullRectangle2DException e) {
            // The radius is a positive constant, so these checked exceptions are wrapped as
            // unchecked instead of being declared.
            throw new NeverHappendException(e);
        }
    }

    @Override
    public double distance(final Point2D point) {
        // Distance to the rim, not the center: a point 2 away gives 1.5, and any point inside the
        // dot gives 0 through the max.
        return Math.max(0.0, getPt().distance(point) - RADIUS);
    }

    @Override
    public void draw(final Graphics2D g2d, final StrokePool strokePool, final RectangleClip2D clipping, final Stroke stroke,
            final DocVisuInfo docVisuInfo, final boolean isFilled) {
        // The outline is drawn first, then the disk is filled over it from its top-left corner and
        // diameter converted to screen pixels.
        circle.draw(g2d, DocVisuInfo.SCALE, strokePool, clipping, stroke, docVisuInfo, isFilled, false);
        final Point topLeft = docVisuInfo.getPoint(DocVisuInfo.SCALE, new Point2D(getPt().getAbscisse() - RADIUS, getPt().getOrdonnee() + RADIUS));
        final int diameter = docVisuInfo.getPoints(DocVisuInfo.SCALE, 2.0 * RADIUS);
        g2d.fillOval(topLeft.x, topLeft.y, diameter, diameter);
    }

    @Override
    public List<AbstractElementDesign<?>> getAllCompositeElems() {
        final List<AbstractElementDesign<?>> list = new ArrayList<>();
        list.add(circle);
        return list;
    }

    @Override
    public RectangleClip2D getClipping() {
        try {
            // This is the same square as the rectangle set in the constructor, recomputed from the
            // stored point.
            return new RectangleClip2D(getPt().getAbscisse() - RADIUS, getPt().getOrdonnee() + RADIUS, 2.0 * RADIUS, 2.0 * RADIUS);
        } catch (NullRectangle2DException e) {
            throw new NeverHappendException(e);
        }
    }

    /**
     * The diameter of the dot, across the dimension line.
     * @return the diameter.
     */
    @Override
    public double getExtremitySize() {
        return 2.0 * RADIUS;
    }

    /**
     * The radius of the dot, taken on the dimension line from the extremity point.
     * @return the radius.
     */
    @Override
    public double getSize() {
        return RADIUS;
    }

    @Override
    public AbstractDecoration rotate(final Point2D center, final double theta) {
        // A dot looks the same at every angle, so only its center is rotated and no angle is kept.
        return new DecorationPoint(getPt().rotate(center, theta));
    }

    @Override
    public AbstractDecoration translation(final double tx, final double ty) {
        return new DecorationPoint(getPt().translation(tx, ty));
    }
}
