package fr.zalrolor.kernel.circle;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.circle.Circle2D;
import fr.zalrolor.kernel.definition.line.AbstractDefLine;
import fr.zalrolor.kernel.exception.ElementBadDefinedtException;
import fr.zalrolor.kernel.selection.AbstractObjSelectedTransform;
import fr.zalrolor.obj.Vector2D;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.straightline.StraightLine2D;
import fr.zalrolor.utils.NeverHappendException;

/**
 * Change the points by transformation.
 * 
 */
final class ObjSelectedTransformCircle2DDesign extends AbstractObjSelectedTransform<Circle2DDesign> {
    /**
     * Serial.
     */
    private static final long serialVersionUID = 3289655888640214810L;

    /**
     * Constructor.
     */
    public ObjSelectedTransformCircle2DDesign() {
        super();
        // Nothing to do
    }

    /**
     * Provide the new element defined by homothety on x
     * 
     * @param ptInvariant
     *            point origin
     * @param factorX
     *            factor apply to x
     * @return shape defined by homothety on X
     * @see fr.zalrolor.kernel.selection.AbstractObjSelectedTransform#homothetyX(fr.zalrolor.point.Point2D, double)
     */
    @Override
    @Nullable
    public Circle2DDesign homothetyX(final Point2D ptInvariant, final double factorX) {
        return null;
    }

    /**
     * Provide the new element defined by homothety on y
     * 
     * @param ptInvariant
     *            point origin
     * @param factorY
     *            factor apply to y
     * @return shape defined by homothety on Y
     * @see fr.zalrolor.kernel.selection.AbstractObjSelectedTransform#homothetyY(fr.zalrolor.point.Point2D, double)
     */
    @Override
    @Nullable
    public Circle2DDesign homothetyY(final Point2D ptInvariant, final double factorY) {
        return null;
    }

    /**
     * Provide the new element defined by homothety
     * 
     * @param ptInvariant
     *            point origin
     * @param factor
     *            factor apply to the shape
     * @return shape defined by homothety
     * @see fr.zalrolor.kernel.selection.AbstractObjSelectedTransform#homothety(fr.zalrolor.point.Point2D, double)
     */
    @Override
    @Nullable
    public Circle2DDesign homothety(final Point2D ptInvariant, final double factor) {
        // The source object is not modified. A new Circle2DDesign is returned, built from the
        // transformed circle and the same line definition.
        final Circle2DDesign circle2DDesign = getObj();

        /*
         * New element
         */
        try {
            final Circle2D circle2D = circle2DDesign.getCircle();

            // ptInvariant stays fixed and the circle is scaled about it by factor.
            final Circle2D newCircle2D = circle2D.homothety(ptInvariant, factor);
            final Circle2DDesign ret = new Circle2DDesign(newCircle2D, circle2DDesign.getDefLine());

            // Color and rank are copied, so the transformed element keeps the source's color and
            // rank.
            ret.setColor(circle2DDesign.getColor());
            ret.setRank(circle2DDesign.getRank());
            return ret;
        } catch (final ElementBadDefinedtException e) {
            // The checked exception from the Circle2DDesign constructor is rethrown unchecked, so
            // no element is returned on failure.
            throw new NeverHappendException(e);
        }
    }

    /**
     * Provide the new element defined by rotation
     * 
     * @param ptInvariant
     *            point of the rotation
     * @param angle
     *            angle of the rotation
     * @return shape defined by rotation
     * @see fr.zalrolor.kernel.selection.AbstractObjSelectedTransform#rotate(fr.zalrolor.point.Point2D, double)
     */
    @Override
    @Nullable
    public Circle2DDesign rotate(final Point2D ptInvariant, final double angle) {
        // This follows the same pattern as homothety: a new element around the rotated circle,
        // with the same line definition, color and rank.
        final Circle2DDesign circle2DDesign = getObj();

        /*
         * New element
         */
        try {
            final Circle2D circle2D = circle2DDesign.getCircle();

            final Circle2D newCircle2D = circle2D.rotate(ptInvariant, angle);
            final AbstractDefLine defLine = circle2DDesign.getDefLine();
            final Circle2DDesign ret = new Circle2DDesign(newCircle2D, defLine);

            ret.setColor(circle2DDesign.getColor());
            ret.setRank(circle2DDesign.getRank());
            return ret;
        } catch (final ElementBadDefinedtException e) {
            throw new NeverHappendException(e);
        }
    }

    /**
     * Provide the new element defined by symetry compare to line.
     * 
     * @param line
     *            symetry on this axe
     * @return Circle2D defined by symetrizing this one compare to a line
     * @see fr.zalrolor.kernel.selection.AbstractObjSelectedTransform#symetry(fr.zalrolor.straightline.StraightLine2D)
     */
    @Override
    @Nullable
    public Circle2DDesign symetry(final StraightLine2D line) {
        final Circle2DDesign circle2DDesign = getObj();

        try {
            final Circle2D circle2D = circle2DDesign.getCircle();
            // The reflected circle is computed by the axis line, not by the circle itself.
            final Circle2D newCircle2d = line.symetry(circle2D);

            final Circle2DDesign ret = new Circle2DDesign(newCircle2d, circle2DDesign.getDefLine());

            ret.setColor(circle2DDesign.getColor());
            ret.setRank(circle2DDesign.getRank());
            return ret;
        } catch (final ElementBadDefinedtException e) {
            throw new NeverHappendException(e);
        }
    }

    /**
     * Modification of the Circle2D by translation
     * 
     * @param dx
     *            distance on x
     * @param dy
     *            distance on y
     * @return the element transformed by translation
     * @see fr.zalrolor.kernel.selection.AbstractObjSelectedTransform#translation(double, double)
     */
    @Override
    @Nullable
    public Circle2DDesign translation(final double dx, final double dy) {
        // This follows the same pattern as homothety. The translated circle keeps the source's
        // line definition, color and rank.
        final Circle2DDesign circle2DDesign = getObj();

        try {
            final Circle2D circle2D = circle2DDesign.getCircle();
            final Circle2D newCircle2D = circle2D.translation(dx, dy);
            final AbstractDefLine defLine = circle2DDesign.getDefLine();
            final Circle2DDesign ret = new Circle2DDesign(newCircle2D, defLine);

            ret.setColor(circle2DDesign.getColor());
            ret.setRank(circle2DDesign.getRank());
            return ret;
        } catch (final ElementBadDefinedtException e) {
            throw new NeverHappendException(e);
        }
    }

    /**
     * Modification of the line by translation
     * 
     * @param vect2d
     *            vector of the translation
     * @return the element transformed by translation
     * @see fr.zalrolor.kernel.selection.AbstractObjSelectedTransform#translation(fr.zalrolor.obj.Vector2D)
     */
    @Nullable
    @Override
    public Circle2DDesign translation(final Vector2D vect2d) {
        final double dx = vect2d.getAbscisse();
        final double dy = vect2d.getOrdonnee();

        // The vector form delegates here, so both translation entry points build the element in
        // the same way.
        return translation(dx, dy);
    }
}
