package fr.zalrolor.kernel.segment;

import fr.zalrolor.interfaces.IsTechnicalDistance;
import fr.zalrolor.kernel.familly.IsTechnicalDichotomySearch;
import fr.zalrolor.kernel.familly.IsTechnicalMessage;
import fr.zalrolor.kernel.familly.IsTechnicalSelectedInAction;
import fr.zalrolor.obj.AbstractObjTechnicalCut;
import fr.zalrolor.utils.NeverHappendException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * The container of the technical objects of a graphic element: distance, "selected in action" state,
 * messages and dichotomy search. Each element owns its container (a clone gets its own technical objects).
 *
 * @param <T> The element class.
 */
public class ObjAttributGraphicDesign<T> implements IsAttributGraphicDesign<T> {

	/** The distance object. */
	private IsTechnicalDistance<T> distance;

	/** The "selected in action" object. */
	private IsTechnicalSelectedInAction<T> selectInAction;

	/** The message object. */
	private IsTechnicalMessage<T> message;

	/** The dichotomy search object. */
	private IsTechnicalDichotomySearch<T> search;

	/**
	 * Constructor.
	 *
	 * @param distance The distance object.
	 * @param selectInAction The "selected in action" object.
	 * @param message The message object.
	 * @param search The dichotomy search object.
	 */
	public ObjAttributGraphicDesign(final IsTechnicalDistance<T> distance, final IsTechnicalSelectedInAction<T> selectInAction,
			final IsTechnicalMessage<T> message, final IsTechnicalDichotomySearch<T> search) {
		super();
		this.distance = distance;
		this.selectInAction = selectInAction;
		this.message = message;
		this.search = search;
	}

	@Override
	public IsTechnicalDistance<T> getObjDistance() {
		return distance;
	}

	@Override
	public IsTechnicalMessage<T> getObjMessage() {
		return message;
	}

	@Override
	public IsTechnicalDichotomySearch<T> getObjSearch() {
		return search;
	}

	@Override
	public IsTechnicalSelectedInAction<T> getSelectInAction() {
		return selectInAction;
	}

	/**
	 * This method sets the associated object in each technical object.
	 *
	 * @param element is the associated object.
	 */
	@Override
	public void setObj(final T element) {
		attach(distance, element);
		attach(selectInAction, element);
		attach(message, element);
		attach(search, element);
	}

	/**
	 * To clone the container: every technical object it holds, those of this class and those a subclass adds
	 * (extremity, close...), is cloned too, so that attaching the clone to an other element leaves this one untouched.
	 *
	 * @return The clone.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public ObjAttributGraphicDesign<T> clone() {
		try {
			final ObjAttributGraphicDesign<T> copy = (ObjAttributGraphicDesign<T>) super.clone();
			for (Class<?> type = getClass(); type != Object.class; type = type.getSuperclass()) {
				for (final Field field : type.getDeclaredFields()) {
					if (!Modifier.isStatic(field.getModifiers())) {
						field.setAccessible(true);
						field.set(copy, copyOf(field.get(this)));
					}
				}
			}
			return copy;
		} catch (final CloneNotSupportedException | IllegalAccessException e) {
			// never happens: the class is Cloneable and the fields are made accessible.
			throw new NeverHappendException(e);
		}
	}

	/**
	 * To attach the element to a technical object.
	 *
	 * @param technical The technical object.
	 * @param element The element.
	 */
	@SuppressWarnings("unchecked")
	private static <T> void attach(final Object technical, final T element) {
		if (technical instanceof AbstractObjTechnicalCut) {
			((AbstractObjTechnicalCut<T>) technical).setObj(element);
		}
	}

	/**
	 * To clone a technical object.
	 *
	 * @param technical The technical object.
	 * @return Its clone, or itself if it is not a technical object.
	 * @throws CloneNotSupportedException If the clone is not possible.
	 */
	private static Object copyOf(final Object technical) throws CloneNotSupportedException {
		Object copy = technical;
		if (technical instanceof AbstractObjTechnicalCut) {
			copy = ((AbstractObjTechnicalCut<?>) technical).clone();
		}
		return copy;
	}
}
