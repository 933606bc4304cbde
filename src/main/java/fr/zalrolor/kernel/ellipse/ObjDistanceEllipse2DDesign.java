package fr.zalrolor.kernel.ellipse;

import fr.zalrolor.kernel.familly.AbstractObjDistanceDesign;
import fr.zalrolor.point.Point2D;

/**
 * This class computes the distance between an ellipse design and a point.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings("FCCD_FIND_CLASS_CIRCULAR_DEPENDENCY")
final class ObjDistanceEllipse2DDesign extends AbstractObjDistanceDesign<Ellipse2DDesign> {

	/**
	 * Serial version.
	 */
	private static final long serialVersionUID = 8439251385175626870L;

	/** {@inheritDoc} */
	@Override
	public double distance(final Point2D point) {
		return getObj().getEllipse().distance(point);
	}
}
