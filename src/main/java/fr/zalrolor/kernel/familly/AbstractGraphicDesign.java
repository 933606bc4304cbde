package fr.zalrolor.kernel.familly;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.dichotomy.KeysDichotomySearch;
import fr.zalrolor.kernel.segment.IsAttributGraphicDesign;
import fr.zalrolor.point.Point2D;

import java.io.Serializable;

/**
 * The object in charge of description of the object graphic.
 * 
 * @param <T> the type of the object.
 * 
 */
public abstract class AbstractGraphicDesign<T extends IsGraphicDesign<T>> implements IsGraphicDesign<T>, Serializable {

	/** the UID.*/
	private static final long			serialVersionUID	= -8043913838758083110L;

	/** the object attribut. */
	private transient IsAttributGraphicDesign<T>	objAtt;

	/** the keys. */
	private KeysDichotomySearch key;
	
	/**
	 * Constructor of the line.
	 * 
	 * @param obj the segment graphic.
	 */
	public AbstractGraphicDesign(final IsAttributGraphicDesign<T> obj) {
		super();
		this.objAtt = obj;
	}

	/**{@inheritDoc}*/
	@SuppressWarnings("unchecked")
	@Override
	@Nullable
	public AbstractGraphicDesign<T> clone() {
		try {
			// After the shallow copy, the attribute is cloned and re-bound to the copy, so the two
			// objects share no mutable attribute. The key is shared. Null is returned if
			// Object.clone refuses.
			AbstractGraphicDesign<T> obj = (AbstractGraphicDesign<T>) super.clone();
			obj.objAtt = (IsAttributGraphicDesign<T>) this.objAtt.clone();
			obj.objAtt.setObj((T) obj);
			obj.key = this.key;
			return obj;
		} catch (CloneNotSupportedException e) {
			return null;
		}
	}

	/**{@inheritDoc}*/
	@Override
	@Nullable
	public String createdText() {
		return this.objAtt.getObjMessage().createdText();
	}

	/**{@inheritDoc}*/
	@Override
	@Nullable
	public String deletedText() {
		return this.objAtt.getObjMessage().deletedText();
	}

	/**{@inheritDoc}*/
	@Override
	public double distance(final Point2D point) {
		return this.objAtt.getObjDistance().distance(point);
	}

	/**{@inheritDoc}*/
	@Override
	@Nullable
	public String existedText() {
		return this.objAtt.getObjMessage().existedText();
	}

	/**
	 * get the keys.
	 * 
	 * @return the key.
	 */
	@Nullable
	public KeysDichotomySearch getKey() {
		// This builds the keys fresh from the search attribute. getKeysList instead returns the
		// value cached by makeKey.
		return this.objAtt.getObjSearch().getKeysList();
	}

	/**{@inheritDoc}*/
	@Override
	public KeysDichotomySearch getKeysList() {
		// The cached key is null until makeKey runs, and it goes stale after the attribute or rank
		// changes, until makeKey is called again.
		return key;
	}

	/**
	 * the accessor.
	 * 
	 * @return the objAtt
	 */
	public IsAttributGraphicDesign<T> getObjAtt() {
		return objAtt;
	}

	/**{@inheritDoc}*/
	@Override
	public int getRank() {
		return this.objAtt.getObjSearch().getRank();
	}

	/**{@inheritDoc}*/
	@Override
	public boolean isSelectedInAction() {
		return this.objAtt.getSelectInAction().isSelectedInAction();
	}

	/**
	 * the method in charge to make the search key.
	 */
	public void makeKey() {
		// Equality of elements compares this cached value, so call this after any change that
		// affects the keys.
		this.key = this.getKey();
	}

	/**{@inheritDoc}*/
	@Override
	@Nullable
	public String notCreatedText() {
		return this.objAtt.getObjMessage().notCreatedText();
	}

	/**{@inheritDoc}*/
	@Override
	@Nullable
	public String notDeletedText() {
		return this.objAtt.getObjMessage().notDeletedText();
	}

	/**{@inheritDoc}*/
	@Override
	@Nullable
	public String notExistedText() {
		return this.objAtt.getObjMessage().notExistedText();
	}

	/**{@inheritDoc}*/
	@Override
	@Nullable
	public String selectedText() {
		return this.objAtt.getObjMessage().selectedText();
	}

	/**
	 * the set accessor.
	 * 
	 * @param rank the rank to set.
	 */
	public void setRank(final int rank) {
		// The rank lives in the search attribute. The cached key is not refreshed here.
		this.objAtt.getObjSearch().setRank(rank);
	}

	/**{@inheritDoc}*/
	@Override
	public void setSelectedInAction(final boolean value) {
		this.objAtt.getSelectInAction().setSelectedInAction(value);
	}

}
