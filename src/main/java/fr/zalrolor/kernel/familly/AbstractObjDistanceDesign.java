package fr.zalrolor.kernel.familly;

import fr.zalrolor.interfaces.HasDistance;
import fr.zalrolor.interfaces.IsTechnicalDistance;
import fr.zalrolor.obj.AbstractObjTechnicalCut;
import fr.zalrolor.point.Point2D;

/**
 * Implementation the element for the calcul of the distance.
 * 
 * @param <T> The implementation class.
 */
public abstract class AbstractObjDistanceDesign<T extends HasDistance> extends AbstractObjTechnicalCut<T> implements
        IsTechnicalDistance<T> {

    /** serial UID. */
    private static final long serialVersionUID = 8439251385175626870L;

    /** Base constructor. */
    public AbstractObjDistanceDesign() {
        // Distance is left to subclasses; this layer adds no state of its own.
        super();
    }

    /**
     * To get the distance between the base point and an other point.
     * 
     * @param point The other point.
     * @return The distance.
     */
    @Override
    public abstract double distance(final Point2D point);
}
