package fr.zalrolor.kernel.dimension;

import fr.zalrolor.dichotomy.KeysDichotomySearch;
import fr.zalrolor.kernel.familly.AbstractObjDichotomySearchDesign;

/**
 * This class is object that search : a straight dimension is known by its two points and its angle.
 */
final class ObjDichotomySearchDimStraight2DDesign extends AbstractObjDichotomySearchDesign<DimensionStraight2DDesign> {

    /**
     * Serial // NOPMD
     */
    private static final long serialVersionUID = 8439251385175626870L;

    @Override
    public KeysDichotomySearch getKeysList() {
        final KeysDichotomySearch ret = new KeysDichotomySearch();
        final DimensionStraight2DDesign dimension = this.getObj();
        ret.addAll(dimension.getGauche().getKeysList());
        ret.addAll(dimension.getDroit().getKeysList());
        ret.add(dimension.getAngle());
        return ret;
    }
}
