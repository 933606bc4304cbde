/*
 * Supplies a design point's dichotomy-search keys by reading them from the point it wraps.
 */
package fr.zalrolor.kernel.point;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.dichotomy.KeysDichotomySearch;
import fr.zalrolor.kernel.familly.AbstractObjDichotomySearchDesign;

@edu.umd.cs.findbugs.annotations.SuppressWarnings("FCCD_FIND_CLASS_CIRCULAR_DEPENDENCY")
final class ObjDichotomySearchPoint2DDesign extends AbstractObjDichotomySearchDesign<Point2DDesign> {
    private static final long serialVersionUID = 8439251385175626870L;

    @Override
    public @Nullable KeysDichotomySearch getKeysList() {
        // getObj() is the design given by Point2DDesign's constructor; its wrapped point is null
        // for the shared instance until getInstance sets one.
        return getObj().getPoint().getKeysList();
    }

}
