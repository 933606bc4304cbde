/*
 * Gives a design point the inherited selected-in-action state, which its drawing shows in red
 * instead of blue.
 */
package fr.zalrolor.kernel.point;

import fr.zalrolor.kernel.familly.AbstractObjSelectedInActionDesign;

final class ObjSelectedInActionPoint2DDesign extends AbstractObjSelectedInActionDesign<Point2DDesign> {
    private static final long serialVersionUID = 8439251385175626870L;

}
