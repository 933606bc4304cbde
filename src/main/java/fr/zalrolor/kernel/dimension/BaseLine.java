package fr.zalrolor.kernel.dimension;

import fr.zalrolor.exception.NullVector2DException;
import fr.zalrolor.kernel.definition.line.DefLineContinuous;
import fr.zalrolor.kernel.exception.ElementBadDefinedtException;
import fr.zalrolor.kernel.segment.Segment2DDesign;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.rectangle.Rectangle2D;
import fr.zalrolor.segment.Segment2D;
import fr.zalrolor.utils.NeverHappendException;

import java.io.Serializable;

/**
 * The dimension line of a straight dimension. <br>
 * It goes from the head point of the left leg to the head point of the right leg, and on each side
 * it goes on outside (line out) when an arrow or the value is drawn outside the legs.
 * The first point of a line out is the head point of its leg.
 */
public class BaseLine implements Cloneable, Serializable {

    /**
     * UUID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The length of the line out beyond an arrow drawn outside.
     */
    static final double OUT = 2.0;

    /**
     * The left head point.
     */
    private final Point2D pt1;

    /**
     * The right head point.
     */
    private final Point2D pt2;

    /**
     * The design of the value.
     */
    private final Design design;

    /**
     * The line between the legs.
     */
    private Segment2DDesign segment;

    /**
     * The line out on the left, null if none.
     */
    private Segment2DDesign lineOutLeft;

    /**
     * The line out on the right, null if none.
     */
    private Segment2DDesign lineOutRight;

    /**
     * Construct the dimension line.
     * @param pt1 the left head point.
     * @param pt2 the right head point.
     * @param design the design of the value.
     * @param decoLeft the left decoration.
     * @param decoRight the right decoration.
     * @param value the value of the dimension.
     */
    public BaseLine(final Point2D pt1, final Point2D pt2, final Design design, final AbstractDecoration decoLeft,
            final AbstractDecoration decoRight, final AbstractDimensionValue value) {
        this.pt1 = pt1;
        this.pt2 = pt2;
        this.design = design;
        final double length = pt1.distance(pt2);
        final double ux = (pt2.getAbscisse() - pt1.getAbscisse()) / length;
        final double uy = (pt2.getOrdonnee() - pt1.getOrdonnee()) / length;
        // room outside taken by the decorations and the value
        double outLeft = outside(decoLeft, -ux, -uy);
        double outRight = outside(decoRight, ux, uy);
        if (design == Design.LEFT) {
            outLeft = Math.max(outLeft, valueOutside(value, pt1, -ux, -uy));
        }
        if (design == Design.RIGHT) {
            outRight = Math.max(outRight, valueOutside(value, pt2, ux, uy));
        }
        this.segment = makeLine(pt1, pt2);
        this.lineOutLeft = (outLeft > 0) ? makeLine(pt1, pt1.translation(-ux * outLeft, -uy * outLeft)) : null;
        this.lineOutRight = (outRight > 0) ? makeLine(pt2, pt2.translation(ux * outRight, uy * outRight)) : null;
    }

    /**
     * The length of line out needed by a decoration : an arrow whose body goes outside.
     * @param deco the decoration.
     * @param ox the outside direction in x.
     * @param oy the outside direction in y.
     * @return the length, 0 if the decoration is inside.
     */
    private static double outside(final AbstractDecoration deco, final double ox, final double oy) {
        double out = 0;
        if (deco instanceof DecorationFlow) {
            final double body = ((DecorationFlow) deco).getBodyAngle();
            if (Math.cos(body) * ox + Math.sin(body) * oy > 0) {
                out = deco.getSize() + OUT;
            }
        }
        return out;
    }

    /**
     * The length of line out needed under the value drawn outside.
     * @param value the value.
     * @param origin the head point on this side.
     * @param ox the outside direction in x.
     * @param oy the outside direction in y.
     * @return the farthest distance of the value from the head point, outside.
     */
    private static double valueOutside(final AbstractDimensionValue value, final Point2D origin, final double ox, final double oy) {
        double out = 0;
        if (value != null) {
            final Rectangle2D rectangle = value.getRectangle();
            final Point2D[] corners = { rectangle.getPointTopLeft(), rectangle.getPointTopRight(), rectangle.getPointBottomLeft(),
                rectangle.getPointBottomRight() };
            for (final Point2D corner : corners) {
                out = Math.max(out, (corner.getAbscisse() - origin.getAbscisse()) * ox + (corner.getOrdonnee() - origin.getOrdonnee()) * oy);
            }
        }
        return out;
    }

    /**
     * Make a drawn line.
     * @param first the first point.
     * @param second the second point.
     * @return the line.
     */
    private static Segment2DDesign makeLine(final Point2D first, final Point2D second) {
        try {
            return new Segment2DDesign(new Segment2D(first, second), DefLineContinuous.LINE_020);
        } catch (NullVector2DException | ElementBadDefinedtException e) {
            throw new NeverHappendException(e);
        }
    }

    @Override
    public Object clone() {
        try {
            final BaseLine line = (BaseLine) super.clone();
            line.segment = segment.clone();
            line.lineOutLeft = (lineOutLeft == null) ? null : lineOutLeft.clone();
            line.lineOutRight = (lineOutRight == null) ? null : lineOutRight.clone();
            return line;
        } catch (CloneNotSupportedException e) {
            throw new NeverHappendException(e);
        }
    }

    /**
     * Get the design of the value.
     * @return the design.
     */
    Design getDesign() {
        return design;
    }

    /**
     * Get the line out on the left.
     * @return the line, null if none.
     */
    public Segment2DDesign getLineOutLeft() {
        return lineOutLeft;
    }

    /**
     * Get the line out on the right.
     * @return the line, null if none.
     */
    public Segment2DDesign getLineOutRight() {
        return lineOutRight;
    }

    /**
     * Get the left head point.
     * @return the point.
     */
    Point2D getPt1() {
        return pt1;
    }

    /**
     * Get the right head point.
     * @return the point.
     */
    Point2D getPt2() {
        return pt2;
    }

    /**
     * Get the line between the legs.
     * @return the line.
     */
    public Segment2DDesign getSegment() {
        return segment;
    }
}
