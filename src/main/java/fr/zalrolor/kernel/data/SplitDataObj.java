package fr.zalrolor.kernel.data;

import fr.zalrolor.kernel.familly.AbstractLineDesign;
import fr.zalrolor.kernel.list.LineDesignList;
import fr.zalrolor.kernel.point.Point2DDesign;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Titre : SplitDataObj.</p> <p>Description : The Class SplitDataObj.</p>
 */
public class SplitDataObj {

    /** Les courbes construites à partir de la courbe cible. */
    private final List<AbstractLineDesign<?>> listToCreate;

    /** Les points de découpe obligatoires . */
    private final List<Point2DDesign> listPoints;

    /** Les objets à détruire. */
    private final LineDesignList<AbstractLineDesign<?>> listToDelete;

    /**
     * Constructeur de SplitDataObj.
     */
    public SplitDataObj() {
        // All three lists start empty and are final. Their contents change only through the add
        // methods or the returned lists.
        super();
        this.listPoints = new ArrayList<>();
        this.listToCreate = new ArrayList<>();
        this.listToDelete = new LineDesignList<>();
    }

    /**
     * Adds the point.
     *
     * @param point
     *            the point
     */
    public void addPoint(final Point2DDesign point) {
        this.listPoints.add(point);
    }

    /**
     * Adds the to create.
     *
     * @param listToAdd
     *            the list to add
     */
    public void addToCreate(final LineDesignList<? extends AbstractLineDesign<?>> listToAdd) {
        // Appends in the given list's iteration order. Duplicates are kept.
        this.listToCreate.addAll(listToAdd);
    }

    /**
     * Adds the to remove.
     *
     * @param objRemo
     *            the obj remove
     */
    public void addToRemove(final AbstractLineDesign<?> objRemo) {
        this.listToDelete.add(objRemo);
    }

    /**
     * Gets the to create.
     *
     * @return the to create
     */
    public List<AbstractLineDesign<?>> getToCreate() {
        // Returns the live list, not a copy, so callers' changes affect this object.
        return this.listToCreate;
    }

    /**
     * Gets the to remove.
     *
     * @return the to remove
     */
    public LineDesignList<AbstractLineDesign<?>> getToRemove() {
        return this.listToDelete;
    }

    /**
     * Gets the points.
     *
     * @return the points
     */
    List<Point2DDesign> getPoints() {
        // Package-private. SplitDataGen copies this list before handing it out.
        return this.listPoints;
    }
}
