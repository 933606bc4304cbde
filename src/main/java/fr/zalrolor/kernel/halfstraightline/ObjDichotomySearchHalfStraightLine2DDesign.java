/*
 * Builds the search keys for a half-line: its angle first, then the keys of its start point. Two
 * half-lines with the same angle and start point therefore give equal key lists.
 */
package fr.zalrolor.kernel.halfstraightline;

import fr.zalrolor.dichotomy.KeysDichotomySearch;
import fr.zalrolor.kernel.familly.AbstractObjDichotomySearchDesign;

//CHECKSTYLE:OFF
/**
 * The dichotomy search management (BSP).
 *
 */
//CHECKSTYLE.ON: FinalClass
final class ObjDichotomySearchHalfStraightLine2DDesign extends AbstractObjDichotomySearchDesign<HalfStraightLine2DDesign> {

    /**
     * Serial version UID.
     */
    private static final long serialVersionUID = 8439251385175626870L;

    @Override
    public KeysDichotomySearch getKeysList() {
        final KeysDichotomySearch list = new KeysDichotomySearch();
        list.add(getObj().getHalfStraightLine().getAngle());
        list.addAll(getObj().getHalfStraightLine().getPoint().getKeysList());
        return list;
    }
}
