package fr.zalrolor.kernel.ellipse;

import fr.zalrolor.kernel.circle.AbstractObjCloseDesign;

/**
 * This class is the close object of an ellipse design.
 */
final class ObjCloseEllipse2DDesign extends AbstractObjCloseDesign<Ellipse2DDesign> {

	/**
	 * Serial version.
	 */
	private static final long serialVersionUID = 8439251385175626870L;
}
