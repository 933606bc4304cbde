package fr.zalrolor.kernel.arccircle;

import fr.zalrolor.kernel.selection.ObjectDefaultSelected;

/**
 * La classe permet de gerer la selection.
 */
final class ObjectArcCircleSelected extends ObjectDefaultSelected<ArcCircle2DDesign> {

	/**
	 * Constructeur.
	 */
	ObjectArcCircleSelected() {
		// All selection handling is inherited from ObjectDefaultSelected, typed for arc designs.
		super();
	}
}
