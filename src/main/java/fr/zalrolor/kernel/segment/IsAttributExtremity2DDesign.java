package fr.zalrolor.kernel.segment;

import fr.zalrolor.interfaces.IsTechnicalExtremity;

/**
 * The container of the technical objects of a line with two extremities.
 *
 * @param <T> The element class.
 */
public interface IsAttributExtremity2DDesign<T> extends IsAttributGraphicDesign<T> {

	/**
	 * To get the object that manages the extremities of the line.
	 *
	 * @return The extremity object.
	 */
	IsTechnicalExtremity<T> getObjExtremity();
}
