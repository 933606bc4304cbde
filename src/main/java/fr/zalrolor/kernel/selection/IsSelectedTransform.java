package fr.zalrolor.kernel.selection;

import fr.zalrolor.obj.Vector2D;
import fr.zalrolor.point.Point2D;

/** Cet interface définie comment sont calculé les translation, l'étirement et les rotations des éléments sélectionnées du document.
 * L'objet est générique
 */
@SuppressWarnings("InterfaceNamingConvention")
interface IsSelectedTransform<T extends IsSelectedTransform<T>> extends HasTransformDesign<T> {
    /**
     * Calcul l'action de l'étirement suivant l'axe X de la sélection d'élément de dessin suivant un point et un coefficient de grossissement.
     *
     * @param p Point2D
     * @param coef la valeur de l'étirement
     * @return l'objet transformé
     */
    T homothetyX(final Point2D p, final double coef);
    /**
     * Calcul l'action de l'étirement suivant l'axe Y de la sélection d'élément de dessin suivant un point et un coefficient de grossissement.
     *
     * @param p Point2D
     * @param coef la valeur de l'étirement
     * @return l'objet transformé
     */
    T homothetyY(final Point2D p, final double coef);
    /**
     * Calcul l'action d'une translation sur la sélection d'élément de dessin suivant un vecteur.
     *
     * @param v vecteur de translation
     * @return l'objet transformé
     */
    T translation(final Vector2D v);
}
