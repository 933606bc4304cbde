package fr.zalrolor.kernel.familly;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.kernel.document.DocVisuInfo;
import fr.zalrolor.kernel.document.Layer;
import fr.zalrolor.kernel.point.Point2DDesign;
import fr.zalrolor.kernel.popup.PopupMenuObject;
import fr.zalrolor.kernel.segment.IsAttributGraphicDesign;
import fr.zalrolor.obj.RectangleClip2D;
import fr.zalrolor.point.Point2D;

import java.awt.Rectangle;
import java.util.List;

/**
 * The object in charge of display of the root.
 * 
 * @param <T> the type of the object.
 * 
 */
public abstract class AbstractElementDesign<T extends AbstractElementDesign<T>>extends AbstractGraphicDesign<T> implements IsClippingDesign, PopupMenuObject {

	/**  the UID. */
	private static final long	serialVersionUID	= 6726482179773857975L;

	/** the default file rectangle clipping. */
	private RectangleClip2D		clipping;

	/** the file rectangle clipping. */
	private RectangleClip2D		clippingExactly;

	/**
	 * the default constructor intented to create an element graphic.
	 * 
	 * @param obj the parameter of the object.
	 */
	public AbstractElementDesign(final IsAttributGraphicDesign<T> obj) {
		super(obj);
	}

	/**
	 * add the composed element to the layer.
	 * 
	 * @param layer the layer to add the composed element.
	 * 
	 * @return the list of new created element.
	 */
	public abstract List<Point2DDesign> addElement(final Layer layer);

	/**{@inheritDoc}*/
	@SuppressWarnings("unchecked")
	@Override
	@Nullable
	public AbstractElementDesign<T> clone() {
		// Both clipping rectangles are shared by reference with the copy, not duplicated.
		AbstractElementDesign<T> result = (AbstractElementDesign<T>) super.clone();
		result.clipping = this.clipping;
		result.clippingExactly = this.clippingExactly;
		// The copy's attribute must point back to the copy. Otherwise edits made through it would
		// reach the original.
		result.getObjAtt().setObj((T) result);
		return result;
	}

	/**
	 * compare the two element according to the rank in document.
	 * 
	 * @param obj2 the object to compare.
	 * 
	 * @return -1, 0 or 1 according to the ranks.
	 */
	@Override
	public int compareTo(final T obj2) {
		// Order depends on rank alone. Distinct elements with the same rank compare as 0.
		if (obj2.getRank() > this.getRank()) return -1;
		if (obj2.getRank() < this.getRank()) return 1;
		return 0;
	}

	/**{@inheritDoc}*/
	@Override
	public boolean equals(final Object obj) {
		// Two elements are equal when they are the same instance, or when obj is an instance of
		// this runtime class and their cached key lists compare as 0. The cached keys come from
		// makeKey.
		boolean ok = true;
		if (this != obj) {
			ok = false;
			if (obj != null && this.getClass().isInstance(obj)) {
				AbstractElementDesign<?> other = (AbstractElementDesign<?>) obj;
				int cmp = this.getKeysList().compareTo(other.getKeysList());
				ok = cmp == 0;
			}
		}
		return ok;
	}

	/**
	 * the method of initialisation of the root by the list of all composite objects.
	 * 
	 * @return the list of composite objects.
	 */
	public abstract List<AbstractElementDesign<?>> getAllCompositeElems();

	/**{@inheritDoc}*/
	@Override
	public RectangleClip2D getClipping() {
		return this.clipping;
	}

	/**{@inheritDoc}*/
	@Override
	@Nullable
	public Rectangle getClipping(final DocVisuInfo docInfo) {
		Rectangle ret = docInfo.getRectangle(0, this.getClipping());
		return ret;
	}

	/**{@inheritDoc}*/
	@Override
	public RectangleClip2D getClippingExactly() {
		return this.clippingExactly;
	}

	/**{@inheritDoc}*/
	@Override
	@Nullable
	public Rectangle getClippingExactly(final DocVisuInfo docInfo) {
		return docInfo.getRectangle(0, this.getClippingExactly());
	}

	/**
	 * get the bottom left point.
	 * 
	 * @return the bottom left point.
	 */
	@Nullable
	public Point2D getPointBottomLeft() {
		// The four corner getters read the default clipping, not the exact one, so setClipping
		// must have run first.
		return this.clipping.getPointBottomLeft();
	}

	/**
	 * get the bottom right point.
	 * 
	 * @return the bottom right point.
	 */
	@Nullable
	public Point2D getPointBottomRight() {
		return this.clipping.getPointBottomRight();
	}

	/**
	 * get the top left point.
	 * 
	 * @return the top left point.
	 */
	@Nullable
	public Point2D getPointTopLeft() {
		return this.clipping.getPointTopLeft();
	}

	/**
	 * get the top right point.
	 * 
	 * @return the top right point.
	 */
	@Nullable
	public Point2D getPointTopRight() {
		return this.clipping.getPointTopRight();
	}

	/**{@inheritDoc}*/
	@Override
	public int hashCode() {
		// The hash is the document rank.
		return this.getRank();
	}

	/**
	 * the Set accessor.
	 * 
	 * @param value the clipping.
	 */
	public void setClipping(final RectangleClip2D value) {
		this.clipping = value;
	}

	/**
	 * the Set accessor.
	 * 
	 * @param value the clipping.
	 */
	public void setClippingExactly(final RectangleClip2D value) {
		this.clippingExactly = value;
	}

	/**
	 * Convert a boolean in text.
	 * 
	 * @param value the boolean.
	 * 
	 * @return the converted boolean.
	 */
	public static String convertBoolean(final boolean value) {
		// This produces capitalised "True"/"False", unlike Boolean.toString.
		return value ? "True" : "False";
	}

}
