package fr.zalrolor.kernel.segment;

import fr.zalrolor.kernel.familly.AbstractObjDistanceDesign;
import fr.zalrolor.point.Point2D;

/**
 * The class that gives the distance between a segment design and a point.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings("FCCD_FIND_CLASS_CIRCULAR_DEPENDENCY")
final class ObjDistanceSegment2DDesign extends AbstractObjDistanceDesign<Segment2DDesign> {

	/**
	 * The serial version id.
	 */
	private static final long serialVersionUID = 8439251385175626870L;

	@Override
	public double distance(final Point2D point) {
		return this.getObj().getSegment().distance(point);
	}
}
