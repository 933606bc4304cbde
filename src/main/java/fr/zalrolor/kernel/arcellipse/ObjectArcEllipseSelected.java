package fr.zalrolor.kernel.arcellipse;

import fr.zalrolor.kernel.selection.ObjectDefaultSelected;

/**
 * This class is a predefined selection properties.
 * @see ObjectDefaultSelected
 */
final class ObjectArcEllipseSelected extends ObjectDefaultSelected<ArcEllipse2DDesign> {

	/**
	 * Constructor.
	 */
	ObjectArcEllipseSelected() {
		// nothing
	}

}
