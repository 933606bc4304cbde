package fr.zalrolor.kernel.familly;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.interfaces.IsTechnicalExtremity;
import fr.zalrolor.obj.AbstractObjTechnicalCut;
import fr.zalrolor.point.Point2D;

/**
 * Manage the extremity part of element.
 * 
 * @param <T> The element.
 */
public abstract class AbstractObjExtremityDesign<T extends AbstractExtremityLineDesign<T>> extends
        AbstractObjTechnicalCut<T> implements IsTechnicalExtremity<T> {

    /** serial UID. */
    private static final long serialVersionUID = 8439251385175626870L;

    /** Base constructor. */
    public AbstractObjExtremityDesign() {
        super();
    }

    /**
     * To obtain the first point of the line.
     * 
     * @return The first point.
     */
    @Nullable
    @Override
    public Point2D getFirstPoint() {
        // First and second points are read from the element returned by getElement. getNextPoint,
        // by contrast, is asked of the design object itself.
        return getObj().getElement().getFirstPoint();
    }

    /**
     * To obtain an other point on the line.
     * 
     * @param point The first point
     * @return The next point.
     */
    @Nullable
    @Override
    public Point2D getNextPoint(final Point2D point) {
        return getObj().getNextPoint(point);
    }

    /**
     * To obtain the final point of the line.
     * 
     * @return The final point.
     */
    @Nullable
    @Override
    public Point2D getSecondPoint() {
        return getObj().getElement().getSecondPoint();
    }

    /**
     * Allow to change the first point of the line.
     * 
     * @param firstPointTmp The new first point.
     */
    @Override
    public void setFirstPoint(final Point2D firstPointTmp) {
        // The new point is set on the element returned by getElement; nothing is copied in this
        // method.
        getObj().getElement().setFirstPoint(firstPointTmp);

    }

    /**
     * Allow to change the last point of the line.
     * 
     * @param secondPointTmp The new second point.
     */
    @Override
    public void setSecondPoint(final Point2D secondPointTmp) {
        // As for the first point, the change goes to the element returned by getElement.
        getObj().getElement().setSecondPoint(secondPointTmp);
    }
}
