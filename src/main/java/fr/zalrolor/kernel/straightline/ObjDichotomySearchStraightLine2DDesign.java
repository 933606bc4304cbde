/*
 * Builds the ordered key list used to place and find a straight-line design in a dichotomy search:
 * the line's inclination angle comes first, then the keys of its reference point.
 */
package fr.zalrolor.kernel.straightline;

import fr.zalrolor.dichotomy.KeysDichotomySearch;
import fr.zalrolor.kernel.familly.AbstractObjDichotomySearchDesign;
import fr.zalrolor.straightline.StraightLine2D;

/**
 * Classe Droite permettant la recherche dichotomique
 *
 */
final class ObjDichotomySearchStraightLine2DDesign
        extends AbstractObjDichotomySearchDesign<StraightLine2DDesign> {

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 8439251385175626870L;

    /**
     * Retourne la liste des clés
     *
     * @return la liste des clés
     */
    @Override
    public KeysDichotomySearch getKeysList() {
        final KeysDichotomySearch keyslist = new KeysDichotomySearch();
        final StraightLine2DDesign straight = getObj();
        final StraightLine2D straightLine = straight.getStraightLine();
        // The order is fixed: one angle value, then every key the point supplies, appended in the
        // point's own order.
        keyslist.add(straightLine.getAngle());
        keyslist.addAll(straightLine.getPoint().getKeysList());
        return keyslist;
    }

}
