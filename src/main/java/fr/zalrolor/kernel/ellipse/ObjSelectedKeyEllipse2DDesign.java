package fr.zalrolor.kernel.ellipse;

import fr.zalrolor.kernel.selection.ObjDefaultSelectedKey;

/**
 * This class manages the keyboard for a selected ellipse.<br/>
 */
final class ObjSelectedKeyEllipse2DDesign extends
		ObjDefaultSelectedKey<Ellipse2DDesign> {

	/**
	 * Serial version.
	 */
	private static final long serialVersionUID = 353737828493732084L;
}
