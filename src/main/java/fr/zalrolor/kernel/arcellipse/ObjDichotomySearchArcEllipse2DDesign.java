/*
 * Builds the search keys of an arc of ellipse from the key lists of its two endpoints. The lists
 * are concatenated with the smaller point first, according to Point2D.compareTo, so the result
 * does not depend on the direction of the arc.
 */
package fr.zalrolor.kernel.arcellipse;

import fr.zalrolor.dichotomy.KeysDichotomySearch;
import fr.zalrolor.kernel.familly.AbstractObjDichotomySearchDesign;
import fr.zalrolor.point.Point2D;

/**
 * This class manages the dichotomy search of an ellipse arc design.<br>
 */
final class ObjDichotomySearchArcEllipse2DDesign extends AbstractObjDichotomySearchDesign<ArcEllipse2DDesign> {
    /**
     * The serial generated uid.
     */
    private static final long serialVersionUID = 8439251385175626870L;

    @Override
    public KeysDichotomySearch getKeysList() {
        final KeysDichotomySearch keys = new KeysDichotomySearch();
        final ArcEllipse2DDesign arcEllipse = (ArcEllipse2DDesign) getObj();
        final Point2D startPoint = arcEllipse.getFirstPoint();
        final Point2D endPoint = arcEllipse.getSecondPoint();
        // Equal points (compare 0) take the first branch; swapping start and end gives the same
        // key sequence.
        final int compare = startPoint.compareTo(endPoint);
        if (compare <= 0) {
            keys.addAll(startPoint.getKeysList());
            keys.addAll(endPoint.getKeysList());
        } else {
            keys.addAll(endPoint.getKeysList());
            keys.addAll(startPoint.getKeysList());
        }
        return keys;
    }
}
