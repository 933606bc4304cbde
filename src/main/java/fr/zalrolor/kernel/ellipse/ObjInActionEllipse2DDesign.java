package fr.zalrolor.kernel.ellipse;

import fr.zalrolor.kernel.familly.AbstractObjSelectedInActionDesign;

/**
 * This class stores whether the ellipse design is under the mouse during an action.
 */
final class ObjInActionEllipse2DDesign extends AbstractObjSelectedInActionDesign<Ellipse2DDesign> {

	/**
	 * Serial version.
	 */
	private static final long serialVersionUID = 8439251385175626870L;
}
