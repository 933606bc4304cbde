package fr.zalrolor.kernel.arccircle;

import fr.zalrolor.kernel.familly.AbstractObjDistanceDesign;
import fr.zalrolor.point.Point2D;

/**
 * Cette classe calcule la distance entre un arc de cercle dessiné et un point.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings("FCCD_FIND_CLASS_CIRCULAR_DEPENDENCY")
final class ObjDistanceArcCircle2DDesign extends AbstractObjDistanceDesign<ArcCircle2DDesign> {

	/**
	 * Le serial UID.
	 */
	private static final long serialVersionUID = 8439251385175626870L;

	/** {@inheritDoc} */
	@Override
	public double distance(final Point2D point) {
		return getObj().getArcCircle().distance(point);
	}
}
