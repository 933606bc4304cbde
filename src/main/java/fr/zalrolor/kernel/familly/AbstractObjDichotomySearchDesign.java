package fr.zalrolor.kernel.familly;

import fr.zalrolor.obj.AbstractObjTechnicalCut;
import fr.zalrolor.point.Point2D;

/**
 * Implementation of dichotomy search.
 * 
 * @param <T> The graphical design.
 */
public abstract class AbstractObjDichotomySearchDesign<T extends IsGraphicDesign<T>> extends
        AbstractObjTechnicalCut<T> implements IsTechnicalDichotomySearch<T> {

    /** serial UID. */
    private static final long serialVersionUID = 8439251385175626870L;

    /** The rank of the element. */
    private transient int rank;

    /** Base constructor. */
    public AbstractObjDichotomySearchDesign() {
        super();
        // rank is transient, so after deserialization it reads 0 until setRank is called.
        rank = 0;
    }

    /**
     * Method of comparaison for ordering elements.
     * 
     * @param graphicDesign The compared object.
     * @return 0 if the two objects are similar.
     */
    @Override
    public int compareTo(final T graphicDesign) {
        // Ordering uses the keys lists only. Two elements with equal keys compare as 0 and cannot
        // be told apart by a search on this order.
        return getObj().getKeysList().compareTo(graphicDesign.getKeysList());
    }

    /**
     * Calcul the distance between the base point and an other point.
     * 
     * @param cursorInWorld The other point.
     * @return The distance.
     */
    @Override
    public double distance(final Point2D cursorInWorld) {
        return getObj().distance(cursorInWorld);
    }

    /**
     * Get the rank of the element.
     * 
     * @return The rank.
     */
    @Override
    public int getRank() {
        return rank;
    }

    /**
     * Set the rank.
     * 
     * @param rankIn The rank.
     */
    @Override
    public void setRank(final int rankIn) {
        this.rank = rankIn;

    }
}
