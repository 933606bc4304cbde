package fr.zalrolor.kernel.segment;

import fr.zalrolor.kernel.selection.ObjDefaultSelectedKey;

/**
 * To change a selected segment with the keyboard.
 */
final class ObjSelectedKeySegment2DDesign extends ObjDefaultSelectedKey<Segment2DDesign> {

	/**
	 * The serial version id.
	 */
	private static final long serialVersionUID = 353737828493732084L;
}
