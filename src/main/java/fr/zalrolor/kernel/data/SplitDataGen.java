package fr.zalrolor.kernel.data;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.kernel.familly.AbstractLineDesign;
import fr.zalrolor.kernel.list.LineDesignList;
import fr.zalrolor.kernel.point.Point2DDesign;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Titre : SplitDataGen.</p>
 * <p>Description : The Class SplitDataGen.</p>
 *
 */
public class SplitDataGen {

    /**
     * Les objets pour la création des deux objets courbes.
     */
    private SplitDataObj objOne;

    /**
     * Les objets pour la création des deux objets courbes.
     */
    private SplitDataObj objTwo;

    /**
     * Instantiates a new split data gen.
     */
    public SplitDataGen() {
        // Both parts start empty. They become null only if a setter is given null.
        super();
        this.objOne = new SplitDataObj();
        this.objTwo = new SplitDataObj();
    }

    /**
     * Gets the objOne.
     *
     * @return the objOne
     */
    @Nullable
    public SplitDataObj getObjOne() {
        return this.objOne;
    }

    /**
     * Returns the list of points of the first object.
     *
     * @return list of points
     */
    @Nullable
    public List<Point2DDesign> getPoints() {
        // Only the first object's points are returned. The list is a copy, so changes to it do not
        // reach objOne.
        final List<Point2DDesign> retour = new ArrayList<>(this.getObjOne().getPoints());
        return retour;
    }

    /**
     * Returns list of curves to create.
     *
     * @return list of curves to create
     */
    @Nullable
    public LineDesignList<AbstractLineDesign<?>> getToCreate() {
        // A new list on each call: objOne's curves first, then objTwo's.
        final LineDesignList<AbstractLineDesign<?>> retour = new LineDesignList<>();
        retour.addAll(this.getObjOne().getToCreate());
        retour.addAll(this.getObjTwo().getToCreate());
        return retour;
    }

    /**
     * Sets the objOne.
     *
     * @param objOne
     *            the objOne to set
     */
    public void setObjOne(final SplitDataObj objOne) {
        // Replaces the previous part. Its data is no longer reachable from here.
        this.objOne = objOne;
    }

    /**
     * Sets the objTwo.
     *
     * @param objTwo
     *            the objTwo to set
     */
    public void setObjTwo(final SplitDataObj objTwo) {
        this.objTwo = objTwo;
    }

    /**
     * Gets the objTwo.
     *
     * @return the objTwo
     */
    private SplitDataObj getObjTwo() {
        return this.objTwo;
    }
}
