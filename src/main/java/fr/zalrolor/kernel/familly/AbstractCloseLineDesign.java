package fr.zalrolor.kernel.familly;

import fr.zalrolor.kernel.circle.IsAttributClose2DDesign;
import fr.zalrolor.kernel.definition.line.AbstractDefLine;
import fr.zalrolor.kernel.exception.ElementBadDefinedtException;
import fr.zalrolor.kernel.segment.IsAttributObjSelected;
import fr.zalrolor.kernel.selection.IsSelectedDesign;

import java.util.ArrayList;
import java.util.List;

/**
 * The object in charge of description of the object graphic.
 * 
 * @param <T> the type of the object for recursive declaration.
 * 
 */
public abstract class AbstractCloseLineDesign<T extends AbstractCloseLineDesign<T>> extends AbstractSelectedLineDesign<T> implements IsCloseDesign<T> {

	/** the UID.*/
	private static final long	serialVersionUID	= 6501598580742982934L;

	/**
	 * Constructor of the line.
	 * 
	 * @param obj the attribut object.
	 * @param select the object attribut.
	 * @param dl the definition line.
	 * @throws ElementBadDefinedtException the exception of bad defined element.
	 */
	public AbstractCloseLineDesign(final IsAttributClose2DDesign<T> obj, final IsAttributObjSelected<T> select, final AbstractDefLine dl) throws ElementBadDefinedtException {
		super(obj, select, dl);
	}

	/**{@inheritDoc}*/
	@Override
	@SuppressWarnings("unchecked")
	public T clone() {
		// The cast relies on the recursive bound on T, the type of the concrete subclass.
		return (T) super.clone();
	}
	
	@Override
	public List<IsSelectedDesign<?>> getElementList() {
		// A closed line is selected as one piece, so the list holds only this object. A fresh list
		// is built on each call, so callers may modify it.
		List<IsSelectedDesign<?>> list = new ArrayList<IsSelectedDesign<?>>();
		list.add(this);
		return list;
	}

}
