package fr.zalrolor.kernel.segment;

import fr.zalrolor.kernel.familly.AbstractObjSelectedInActionDesign;

/**
 * The "selected in action" state of a segment design (drawn in red while an action uses it).
 */
final class ObjInActionSegment2DDesign extends AbstractObjSelectedInActionDesign<Segment2DDesign> {

	/**
	 * The serial version id.
	 */
	private static final long serialVersionUID = 8439251385175626870L;
}
