package fr.zalrolor.kernel.circle;

import fr.zalrolor.interfaces.IsTechnicalClose;
import fr.zalrolor.kernel.familly.AbstractCloseLineDesign;
import fr.zalrolor.kernel.segment.IsAttributGraphicDesign;

/**
 * This interface is a object that manages the attribute of close line design.
 *
 * @param <T> is close line design type.
 */
public interface IsAttributClose2DDesign<T extends AbstractCloseLineDesign<T>> extends IsAttributGraphicDesign<T> {

    /**
     * This method returns the close object.
     *
     * @return the close object.
     */
    IsTechnicalClose<T> getObjClose();
}
