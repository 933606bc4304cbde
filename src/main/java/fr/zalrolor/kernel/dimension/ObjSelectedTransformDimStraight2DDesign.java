/*
 * Answers the transformation requests for a selected straight dimension: homothety on both axes or
 * on one, rotation, symmetry about a line, and translation by offsets or by a vector. Every method
 * returns null whatever the arguments, so callers get no transformed copy and must handle the
 * nullable result.
 */
package fr.zalrolor.kernel.dimension;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.kernel.selection.AbstractObjSelectedTransform;
import fr.zalrolor.obj.Vector2D;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.straightline.StraightLine2D;

/**
 * In case to transformation.
 */
final class ObjSelectedTransformDimStraight2DDesign extends AbstractObjSelectedTransform<DimensionStraight2DDesign> {

    /**
     * For serialization.
     */
    private static final long serialVersionUID = 3289655888640214810L;

    
    @Override
    @Nullable
    public DimensionStraight2DDesign homothety(Point2D point2D, double scaleFactor) {
        // The centre and the scale factor are not read; the same null comes back for any input.
        return null;
    }


    @Override
    @Nullable
    public DimensionStraight2DDesign homothetyX(Point2D point2D, double scaleFactor) {
        return null;
        }


    @Override
    @Nullable
    public DimensionStraight2DDesign homothetyY(Point2D point2D, double scaleFactor) {
        return null;
    }


    @Override
    @Nullable
    public DimensionStraight2DDesign rotate(Point2D point2D, double angle) {
        return null;
    }


    @Override
    @Nullable
    public DimensionStraight2DDesign symetry(StraightLine2D straightLine2D) {
        return null;
    }


    @Override
    @Nullable
    public DimensionStraight2DDesign translation(double tx, double ty) {
        return null;
    }


    @Override
    @Nullable
    public DimensionStraight2DDesign translation(Vector2D vector) {
        return null;
    }

}
