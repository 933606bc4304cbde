/*
 * Builds the search keys for a circle design from its centre and its radius.
 */
package fr.zalrolor.kernel.circle;

import fr.zalrolor.circle.Circle2D;
import fr.zalrolor.dichotomy.KeysDichotomySearch;
import fr.zalrolor.kernel.familly.AbstractObjDichotomySearchDesign;

/**
 * This class is object that search.
 */
final class ObjDichotomySearchCircle2DDesign extends AbstractObjDichotomySearchDesign<Circle2DDesign> {

    /**
     * Serial // NOPMD
     */
    private static final long serialVersionUID = 8439251385175626870L;

    @Override
    public KeysDichotomySearch getKeysList() {
        final KeysDichotomySearch ret = new KeysDichotomySearch();
        final Circle2DDesign c = this.getObj();
        final Circle2D ci = c.getCircle();
        // The centre's keys come first and the radius is appended last. Two circles that share a
        // centre therefore differ only in the final key.
        ret.addAll(ci.getCenter().getKeysList());
        ret.add(ci.getRadius());
        return ret;
    }
}
