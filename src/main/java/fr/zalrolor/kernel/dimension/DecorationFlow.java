package fr.zalrolor.kernel.dimension;

import fr.zalrolor.exception.NullRectangle2DException;
import fr.zalrolor.exception.NullVector2DException;
import fr.zalrolor.kernel.definition.line.DefLineContinuous;
import fr.zalrolor.kernel.document.DocVisuInfo;
import fr.zalrolor.kernel.document.StrokePool;
import fr.zalrolor.kernel.exception.ElementBadDefinedtException;
import fr.zalrolor.kernel.familly.AbstractElementDesign;
import fr.zalrolor.kernel.segment.Segment2DDesign;
import fr.zalrolor.obj.RectangleClip2D;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.segment.Segment2D;
import fr.zalrolor.utils.NeverHappendException;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Stroke;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The arrow decoration : a filled triangle whose tip is on the extremity point. <br>
 * With {@link Sens#NORMAL} its body goes along the direction of the dimension (the angle),
 * with {@link Sens#INVERS} it goes the other way.
 */
public class DecorationFlow extends AbstractDecoration {

    /**
     * UUID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The length of the arrow.
     */
    static final double LENGTH = 3.0;

    /**
     * The width of the arrow at its back.
     */
    static final double WIDTH = 1.0;

    /**
     * The angle of the dimension.
     */
    private final double angle;

    /**
     * The sens of the arrow.
     */
    private final Sens sens;

    /**
     * The direction from the tip to the back of the arrow.
     */
    private final double bodyAngle;

    /**
     * The corners of the arrow : tip, back left, back right.
     */
    private final Point2D[] corners;

    /**
     * The sides of the arrow.
     */
    private final List<Segment2DDesign> sides;

    /**
     * Construct an arrow.
     * @param pt the extremity point, tip of the arrow.
     * @param angle the angle of the dimension.
     * @param sens the sens of the arrow.
     */
    public DecorationFlow(final Point2D pt, final double angle, final Sens sens) {
        this(pt, angle, sens, false);
    }

    /**
     * Construct an arrow, inverted or not.
     * @param pt the extremity point, tip of the arrow.
     * @param angle the angle of the dimension.
     * @param sens the sens of the arrow.
     * @param inverted true if the arrow goes against its sens.
     */
    DecorationFlow(final Point2D pt, final double angle, final Sens sens, final boolean inverted) {
        super();
        setPt(pt);
        this.angle = angle;
        this.sens = sens;
        // NORMAL not inverted and INVERS inverted give angle + π; NORMAL inverted and INVERS not
        // inverted give angle.
        this.bodyAngle = ((sens == Sens.NORMAL) == inverted) ? angle + Math.PI : angle;
        final double ux = Math.cos(bodyAngle);
        final double uy = Math.sin(bodyAngle);
        // The back is LENGTH from the tip along the body direction, and its corners lie WIDTH/2 on
        // each side along the perpendicular (-uy, ux). For a body angle of 0 and a tip at (0, 0),
        // the corners are (0, 0), (3, 0.5) and (3, -0.5).
        final Point2D back = pt.translation(ux * LENGTH, uy * LENGTH);
        corners = new Point2D[] { pt, back.translation(-uy * WIDTH / 2.0, ux * WIDTH / 2.0),
            back.translation(uy * WIDTH / 2.0, -ux * WIDTH / 2.0) };
        sides = new ArrayList<>(3);
        try {
            for (int i = 0; i < corners.length; i++) {
                // The modulo joins the last corner back to the tip, closing the triangle.
                sides.add(new Segment2DDesign(new Segment2D(corners[i], corners[(i + 1) % corners.length]), DefLineContinuous.LINE_020));
            }
        } catch (NullVector2DException | ElementBadDefinedtException e) {
            throw new NeverHappendException(e);
        }
        setRectangle(Legs.makeRectangle(Arrays.asList(corners), pt, angle));
    }

    /**
     * Get the angle of the dimension.
     * @return the angle.
     */
    double getAngle() {
        return angle;
    }

    /**
     * Get the sens of the arrow.
     * @return the sens.
     */
    Sens getSens() {
        return sens;
    }

    /**
     * Get the direction from the tip to the back of the arrow.
     * @return the angle of this direction.
     */
    double getBodyAngle() {
        return bodyAngle;
    }

    @Override
    public double distance(final Point2D point) {
        // The distance is measured to the outline, so a point inside the triangle does not get 0.
        double min = Double.MAX_VALUE;
        for (final Segment2DDesign side : sides) {
            min = Math.min(min, side.distance(point));
        }
        return min;
    }

    @Override
    public void draw(final Graphics2D g2d, final StrokePool strokePool, final RectangleClip2D clipping, final Stroke stroke,
            final DocVisuInfo docVisuInfo, final boolean isFilled) {
        for (final Segment2DDesign side : sides) {
            side.draw(g2d, DocVisuInfo.SCALE, strokePool, clipping, stroke, docVisuInfo, isFilled, false);
        }
        final int[] xs = new int[corners.length];
        final int[] ys = new int[corners.length];
        for (int i = 0; i < corners.length; i++) {
            final Point point = docVisuInfo.getPoint(DocVisuInfo.SCALE, corners[i]);
            xs[i] = point.x;
            ys[i] = point.y;
        }
        // The outline is drawn first, then the triangle is filled.
        g2d.fillPolygon(xs, ys, corners.length);
    }

    @Override
    public List<AbstractElementDesign<?>> getAllCompositeElems() {
        return new ArrayList<AbstractElementDesign<?>>(sides);
    }

    @Override
    public RectangleClip2D getClipping() {
        double minX = Double.MAX_VALUE;
        double minY = Double.MAX_VALUE;
        double maxX = -Double.MAX_VALUE;
        double maxY = -Double.MAX_VALUE;
        for (final Point2D corner : corners) {
            minX = Math.min(minX, corner.getAbscisse());
            minY = Math.min(minY, corner.getOrdonnee());
            maxX = Math.max(maxX, corner.getAbscisse());
            maxY = Math.max(maxY, corner.getOrdonnee());
        }
        try {
            // The rectangle is given by its upper left corner (minX, maxY). A triangle with a
            // positive LENGTH and WIDTH always has a box with positive width and height, so the
            // exception is treated as impossible.
            return new RectangleClip2D(minX, maxY, maxX - minX, maxY - minY);
        } catch (NullRectangle2DException e) {
            throw new NeverHappendException(e);
        }
    }

    /**
     * The width of the arrow, across the dimension line.
     * @return the width.
     */
    @Override
    public double getExtremitySize() {
        return WIDTH;
    }

    /**
     * The length of the arrow, along the dimension line.
     * @return the length.
     */
    @Override
    public double getSize() {
        return LENGTH;
    }

    @Override
    public AbstractDecoration rotate(final Point2D center, final double theta) {
        // The tip and the dimension angle both turn by theta, so the arrow keeps its place
        // relative to its extremity.
        return new DecorationFlow(getPt().rotate(center, theta), angle + theta, sens);
    }

    @Override
    public AbstractDecoration translation(final double tx, final double ty) {
        return new DecorationFlow(getPt().translation(tx, ty), angle, sens);
    }
}
