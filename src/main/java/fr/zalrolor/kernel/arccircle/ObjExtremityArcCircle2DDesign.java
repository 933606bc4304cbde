package fr.zalrolor.kernel.arccircle;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.kernel.familly.AbstractObjExtremityDesign;
import fr.zalrolor.point.Point2D;

/**
 * Cette classe donne les extrémités, le milieu et la longueur d'un arc de cercle dessiné.
 */
final class ObjExtremityArcCircle2DDesign extends AbstractObjExtremityDesign<ArcCircle2DDesign> {

	/**
	 * Le serial UID.
	 */
	private static final long serialVersionUID = 8439251385175626870L;

	/** {@inheritDoc} */
	@Override
	@Nullable
	public Point2D getMiddlePoint() {
		return getObj().getArcCircle().getMiddlePoint();
	}

	/** {@inheritDoc} */
	@Override
	public double length() {
		return getObj().getArcCircle().length();
	}
}
