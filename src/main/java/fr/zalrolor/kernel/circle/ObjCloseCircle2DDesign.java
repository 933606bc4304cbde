/*
 * Answers the close-shape queries for a circle design; the circle's attribute container creates
 * one of these and passes its circle to it in setObj. Every method here returns a fixed value and
 * reads neither its argument nor the associated circle: tests return false, lookups return null
 * and measures return 0. The circle's area shown to the user comes from Circle2DDesign.getSurface,
 * which asks the Circle2D directly and does not go through this object.
 */
package fr.zalrolor.kernel.circle;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.circle.Circle2D;
import fr.zalrolor.ellipse.Ellipse2D;
import fr.zalrolor.familly.AbstractExtremityLine;
import fr.zalrolor.familly.AbstractLine;
import fr.zalrolor.interfaces.IsClose;
import fr.zalrolor.list.LineList;
import fr.zalrolor.point.Point2D;

import java.util.List;

/**
 * This class describes a close object for circle design.
 */
final class ObjCloseCircle2DDesign extends AbstractObjCloseDesign<Circle2DDesign> {

    /**
     * Serial // NOPMD
     */
    private static final long serialVersionUID = 8439251385175626870L;

    /**
     * Returns false for any line, including null.
     */
    public boolean belongs(final AbstractExtremityLine<?> paramLine) {
        return false;
    }

    public boolean belongs(final Point2D paramExtremite) {
        return false;
    }

    /**
     * Returns null, so callers must handle a missing barycentre.
     */
    @Nullable
    public Point2D getBarycentre() {
        return null;
    }

    /**
     * Returns null rather than an empty list, whatever list is passed.
     */
    @Nullable
    public LineList<AbstractLine<?>> getElementInside(final List<AbstractLine<?>> paramListeLine) {
        return null;
    }

    @Nullable
    public LineList<AbstractLine<?>> getElementOutside(final List<? extends AbstractLine<?>> paramListeLine) {
        return null;
    }

    /**
     * Returns 0 for any radius; the on-screen perimeter is computed from the radius in
     * Circle2DDesign.getInformation instead.
     */
    public double getPerimetre() {
        return 0;
    }

    public double getSurface() {
        return 0;
    }

    public double getSurfaceReal() {
        return 0;
    }

    public boolean inside(final AbstractLine<?> paramExtremite) {
        return false;
    }

    /**
     * Returns false even for the centre point.
     */
    public boolean inside(final Point2D paramExtremite) {
        return false;
    }

    public boolean insideCircle(final Circle2D paramCercle) {
        return false;
    }

    public boolean insideEllipse(final Ellipse2D paramElipe2D) {
        return false;
    }

    public boolean insideExtLine(final AbstractExtremityLine<?> paramLine) {
        return false;
    }

    public boolean insideTo(final IsClose paramCloseOther) {
        return false;
    }

    public boolean outside(final AbstractExtremityLine<?> paramLine) {
        return false;
    }

    public boolean outside(final AbstractLine<?> paramExtremite) {
        return false;
    }

    public boolean outside(final Point2D paramExtremite) {
        return false;
    }
}
