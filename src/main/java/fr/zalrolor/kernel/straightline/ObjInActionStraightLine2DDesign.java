package fr.zalrolor.kernel.straightline;

import fr.zalrolor.kernel.familly.AbstractObjSelectedInActionDesign;

/**
 * Cette classe indique si la droite est dans un etat selectionné durant les actions (deplacer,...)
 *
 */
final class ObjInActionStraightLine2DDesign
        extends AbstractObjSelectedInActionDesign<StraightLine2DDesign> {

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 8439251385175626870L;
}
