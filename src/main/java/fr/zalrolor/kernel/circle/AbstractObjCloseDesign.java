package fr.zalrolor.kernel.circle;

import fr.zalrolor.interfaces.IsTechnicalClose;
import fr.zalrolor.kernel.familly.AbstractCloseLineDesign;
import fr.zalrolor.obj.AbstractObjTechnicalCut;

/**
 * This abstract class describes line design object close.
 *
 * @param <T> is object type.
 */
public abstract class AbstractObjCloseDesign<T extends AbstractCloseLineDesign<T>> extends AbstractObjTechnicalCut<T> implements IsTechnicalClose<T> {

    /**
     * Serial // NOPMD
     */
    private static final long serialVersionUID = 8439251385175626870L;
}
