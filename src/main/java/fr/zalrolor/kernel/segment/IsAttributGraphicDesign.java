package fr.zalrolor.kernel.segment;

import fr.zalrolor.interfaces.IsTechnicalDistance;
import fr.zalrolor.kernel.familly.IsTechnicalDichotomySearch;
import fr.zalrolor.kernel.familly.IsTechnicalMessage;
import fr.zalrolor.kernel.familly.IsTechnicalSelectedInAction;

/**
 * The container of the technical objects that give a graphic element its capacities:
 * distance, "selected in action" state, messages and dichotomy search.
 *
 * @param <T> The element class.
 */
public interface IsAttributGraphicDesign<T> extends Cloneable {

	/**
	 * To clone the container with its own technical objects.
	 *
	 * @return The clone.
	 * @throws CloneNotSupportedException If the clone is not possible.
	 */
	Object clone() throws CloneNotSupportedException;

	/**
	 * To get the object that computes the distance to the element.
	 *
	 * @return The distance object.
	 */
	IsTechnicalDistance<T> getObjDistance();

	/**
	 * To get the object that gives the messages of the element.
	 *
	 * @return The message object.
	 */
	IsTechnicalMessage<T> getObjMessage();

	/**
	 * To get the object of the dichotomy search of the element.
	 *
	 * @return The search object.
	 */
	IsTechnicalDichotomySearch<T> getObjSearch();

	/**
	 * To get the object that keeps the "selected in action" state.
	 *
	 * @return The state object.
	 */
	IsTechnicalSelectedInAction<T> getSelectInAction();

	/**
	 * To attach the element to all the technical objects.
	 *
	 * @param element The element.
	 */
	void setObj(final T element);
}
