package fr.zalrolor.kernel.arcellipse;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.kernel.familly.AbstractObjExtremityDesign;
import fr.zalrolor.point.Point2D;

/**
 * The design of the extremity of the arc ellipse.
 *
 */
final class ObjExtremityArcEllipse2DDesign extends AbstractObjExtremityDesign<ArcEllipse2DDesign> {
    

	/**
	 * Constant to respect the norm.
	 */
	private static final long serialVersionUID = 8439251385175626870L;
	
	/**
	 * Give the first left point (start) of the element.
	 * A default value to null if there is no left point.
	 * @return the first left point. 
	 */
	@Override
	public @Nullable Point2D getFirstPoint() {
		// The point accessors and length read the arc ellipse held by the design on every call.
		// Nothing is cached here, so a change to the arc shows at once.
		return this.getObj().getArcEllipse().getFirstPoint();
	}
	
	/**
	 * Give the middle of the element.
	 * A default value to null if there is no middle point.
	 * @return the middle point.
	 */
	@Override
	public @Nullable Point2D getMiddlePoint() {
		return this.getObj().getArcEllipse().getMiddlePoint();
	}
	
	/**
	 * Give the second right point (end) of the element.
	 * A default value to null if there is no end point.
	 * @return the end point.
	 */
	@Override
	public @Nullable Point2D getSecondPoint() {
		return this.getObj().getArcEllipse().getSecondPoint();
	}
	/**
	 * Return the length of the element.
	 * @return the length of the arc ellipse
	 */
	@Override
	public double length() {
		return this.getObj().getArcEllipse().length();
	}
	
	/**
	 * Set the first point (left point) of the element.
	 * @param firstPt the first point to set
	 */
	@Override
	public void setFirstPoint(final Point2D firstPt) {
		// The setters change the arc ellipse held by the design in place; no new arc is created.
		this.getObj().getArcEllipse().setFirstPoint(firstPt);
	}

	/**
	 * Set the second point (right point) of the element.
	 * @param secondPt the second point to set.
	 */
	@Override
	public void setSecondPoint(final Point2D secondPt) {
		this.getObj().getArcEllipse().setSecondPoint(secondPt);
	}
}
