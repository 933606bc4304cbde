package fr.zalrolor.kernel.arcellipse;

import fr.zalrolor.kernel.selection.ObjDefaultSelectedKey;

/**
 * The object brokerage for the key selection of the io manager.
 *
 */
final class ObjSelectedKeyArcEllipse2DDesign 
extends ObjDefaultSelectedKey<ArcEllipse2DDesign> {

	/**
	 * The class version
	 */
	static final private long serialVersionUID = 353737828493732084L;

}
