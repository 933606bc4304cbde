package fr.zalrolor.kernel.selection;

import fr.zalrolor.obj.AbstractObjTechnicalCut;
import fr.zalrolor.obj.Vector2D;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.straightline.StraightLine2D;

/**
 * Cet objet calcule les transformations d'un élément sélectionnable. Chaque transformation
 * rend un nouvel élément ; l'élément de départ n'est pas modifié.
 *
 * @param <T> le type de l'élément.
 */
public abstract class AbstractObjSelectedTransform<T extends IsSelectedDesign<T>> extends AbstractObjTechnicalCut<T> {

    /**
     * L'état de sélection de l'élément.
     */
    private ObjectDefaultSelected<T> objSelected;

    /**
     * Retourne l'état de sélection de l'élément.
     *
     * @return l'objet de sélection.
     */
    public ObjectDefaultSelected<T> getObjSelected() {
        return objSelected;
    }

    /**
     * Affecte l'état de sélection de l'élément.
     *
     * @param selected l'objet de sélection.
     */
    public void setObjSelected(final ObjectDefaultSelected<T> selected) {
        this.objSelected = selected;
    }

    /**
     * Homothétie.
     *
     * @param center centre de l'homothétie.
     * @param ratio  rapport de l'homothétie.
     * @return le nouvel élément. Peut être null.
     */
    public abstract T homothety(final Point2D center, final double ratio);

    /**
     * Homothétie horizontale (les ordonnées ne changent pas).
     *
     * @param center centre de l'homothétie.
     * @param ratio  rapport de l'homothétie.
     * @return le nouvel élément. Peut être null.
     */
    public abstract T homothetyX(final Point2D center, final double ratio);

    /**
     * Homothétie verticale (les abscisses ne changent pas).
     *
     * @param center centre de l'homothétie.
     * @param ratio  rapport de l'homothétie.
     * @return le nouvel élément. Peut être null.
     */
    public abstract T homothetyY(final Point2D center, final double ratio);

    /**
     * Rotation.
     *
     * @param center centre de la rotation.
     * @param alpha  angle (radian).
     * @return le nouvel élément. Peut être null.
     */
    public abstract T rotate(final Point2D center, final double alpha);

    /**
     * Symétrie axiale.
     *
     * @param axis axe de la symétrie.
     * @return le nouvel élément. Peut être null.
     */
    public abstract T symetry(final StraightLine2D axis);

    /**
     * Translation.
     *
     * @param deltaX déplacement en abscisse.
     * @param deltaY déplacement en ordonnée.
     * @return le nouvel élément. Peut être null.
     */
    public abstract T translation(final double deltaX, final double deltaY);

    /**
     * Translation.
     *
     * @param vector vecteur de la translation.
     * @return le nouvel élément. Peut être null.
     */
    public abstract T translation(final Vector2D vector);
}
