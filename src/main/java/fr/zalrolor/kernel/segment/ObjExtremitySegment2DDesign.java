package fr.zalrolor.kernel.segment;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.kernel.familly.AbstractObjExtremityDesign;
import fr.zalrolor.point.Point2D;

/**
 * The extremities of a segment design.
 */
final class ObjExtremitySegment2DDesign extends AbstractObjExtremityDesign<Segment2DDesign> {

	/**
	 * The serial version id.
	 */
	private static final long serialVersionUID = 8439251385175626870L;

	/**
	 * Give the middle of the segment.
	 *
	 * @return the middle point.
	 */
	@Override
	public @Nullable Point2D getMiddlePoint() {
		return this.getObj().getSegment().getMiddlePoint();
	}

	/**
	 * Return the length of the segment.
	 *
	 * @return the length.
	 */
	@Override
	public double length() {
		return this.getObj().getSegment().length();
	}
}
