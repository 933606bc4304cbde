package fr.zalrolor.kernel.arcellipse;

import fr.zalrolor.kernel.familly.AbstractObjSelectedInActionDesign;

/**
 * The design of the arc ellipse that is store and selected (the mouse
 * rollover the object) .
 *
 */
final class ObjInActionArcEllipse2DDesign extends AbstractObjSelectedInActionDesign<ArcEllipse2DDesign> {
	
	/**
	 * The class version
	 */
	static final private long serialVersionUID = 8439251385175626870L;

	
}
