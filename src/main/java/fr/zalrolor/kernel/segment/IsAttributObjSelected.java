package fr.zalrolor.kernel.segment;

import fr.zalrolor.kernel.selection.AbstractObjSelectedDraw;
import fr.zalrolor.kernel.selection.AbstractObjSelectedKey;
import fr.zalrolor.kernel.selection.AbstractObjSelectedMouse;
import fr.zalrolor.kernel.selection.AbstractObjSelectedTransform;
import fr.zalrolor.kernel.selection.IsSelectedDesign;
import fr.zalrolor.kernel.selection.ObjectDefaultSelected;

/**
 * The container of the technical objects that give a selectable element its selection capacities:
 * selection state, drawing, keyboard, mouse and transformations.
 *
 * @param <T> The element class.
 */
public interface IsAttributObjSelected<T extends IsSelectedDesign<T>> extends Cloneable {

	/**
	 * To clone the container with its own technical objects.
	 *
	 * @return The clone.
	 */
	IsAttributObjSelected<T> clone();

	/**
	 * To get the object that draws the element (selected or not).
	 *
	 * @return The draw object.
	 */
	AbstractObjSelectedDraw<T> getDraw();

	/**
	 * To get the object that treats the keyboard events.
	 *
	 * @return The key object.
	 */
	AbstractObjSelectedKey<T> getKey();

	/**
	 * To get the object that treats the mouse events.
	 *
	 * @return The mouse object.
	 */
	AbstractObjSelectedMouse<T> getMouse();

	/**
	 * To get the selection state of the element.
	 *
	 * @return The selection object.
	 */
	ObjectDefaultSelected<T> getObjSelected();

	/**
	 * To get the object that transforms the element.
	 *
	 * @return The transform object.
	 */
	AbstractObjSelectedTransform<T> getTransform();

	/**
	 * To attach the element and the selection state to all the technical objects.
	 *
	 * @param element The element.
	 */
	void initObj(final T element);

	/**
	 * To set the selection state of the element.
	 *
	 * @param selected The selection object.
	 */
	void setObjSelected(final ObjectDefaultSelected<T> selected);
}
