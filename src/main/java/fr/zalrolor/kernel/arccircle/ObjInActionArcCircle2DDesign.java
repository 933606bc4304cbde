package fr.zalrolor.kernel.arccircle;

import fr.zalrolor.kernel.familly.AbstractObjSelectedInActionDesign;

/**
 * Cette classe mémorise si l'arc de cercle est survolé par la souris pendant une action.
 */
final class ObjInActionArcCircle2DDesign extends AbstractObjSelectedInActionDesign<ArcCircle2DDesign> {

	/**
	 * Le serial UID.
	 */
	private static final long serialVersionUID = 8439251385175626870L;
}
