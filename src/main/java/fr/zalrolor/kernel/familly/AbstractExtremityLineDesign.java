package fr.zalrolor.kernel.familly;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.familly.AbstractExtremityLine;
import fr.zalrolor.interfaces.IsExtremity;
import fr.zalrolor.interfaces.IsTechnicalExtremity;
import fr.zalrolor.kernel.definition.line.AbstractDefLine;
import fr.zalrolor.kernel.exception.ElementBadDefinedtException;
import fr.zalrolor.kernel.segment.IsAttributExtremity2DDesign;
import fr.zalrolor.kernel.segment.IsAttributObjSelected;
import fr.zalrolor.kernel.selection.IsSelectedDesign;
import fr.zalrolor.point.Point2D;

import java.util.ArrayList;
import java.util.List;

/**
 * The object in charge of management of the object graphic with extremities.
 * 
 */
public abstract class AbstractExtremityLineDesign<T extends AbstractExtremityLineDesign<T>> extends AbstractSelectedLineDesign<T> implements IsExtremity {

	/** the UID. */
	private static final long					serialVersionUID	= -4323176345985125559L;

	/** the object. */
	@SuppressWarnings("PMD.SingularField")
	private transient IsTechnicalExtremity<T>	objExt;

	/**
	 * Constructor of the graphic line.
	 * 
	 * @param attr the extremity of the line.
	 * @param obj the select object design.
	 * @param dl the definition of line.
	 * @throws ElementBadDefinedtException the exception of bad defined element.
	 */
	public AbstractExtremityLineDesign(final IsAttributExtremity2DDesign<T> attr, final IsAttributObjSelected<T> obj, final AbstractDefLine dl) throws ElementBadDefinedtException {
		super(attr, obj, dl);
		// The extremity accessor is cached once from the attribute. It is transient, so it is not
		// restored by deserialization.
		objExt = attr.getObjExtremity();
	}

	/**{@inheritDoc}*/
	@SuppressWarnings("unchecked")
	@Override
	public T clone() {
		final AbstractExtremityLineDesign<T> copy = super.clone();
		// The cache must be re-read from the copy's cloned attribute. Otherwise the copy would
		// read and move the original's extremities.
		copy.objExt = ((IsAttributExtremity2DDesign<T>) copy.getObjAtt()).getObjExtremity();
		return (T) copy;
	}

	/**
	 * get the element.
	 * 
	 * @return the element.
	 */
	@Override
	public abstract AbstractExtremityLine<?> getElement();

	/**{@inheritDoc}*/
	@Override
	public List<IsSelectedDesign<?>> getElementList() {
		// A line with extremities is selected as one piece, so a fresh single-element list is
		// returned.
		List<IsSelectedDesign<?>> list = new ArrayList<IsSelectedDesign<?>>();
		list.add(this);
		return list;
	}

	/**{@inheritDoc}*/
	@Override
	@Nullable
	public Point2D getFirstPoint() {
		return objExt.getFirstPoint();
	}

	/**
	 * the method in charge to get the middle point.
	 * 
	 * @return the middle point.
	 */
	@Nullable
	public Point2D getMiddlePoint() {
		return objExt.getMiddlePoint();
	}

	/**
	 * the method in charge to get the next point.
	 * 
	 * @param p1
	 *            the first point.
	 * 
	 * @return the next point object.
	 */
	@Nullable
	public Point2D getNextPoint(final Point2D p1) {
		return objExt.getNextPoint(p1);
	}

	/**{@inheritDoc}*/
	@Override
	@Nullable
	public Point2D getSecondPoint() {
		return objExt.getSecondPoint();
	}

	public double length() {
		return objExt.length();
	}

	public void setFirstPoint(final Point2D value) {
		// This changes the extremity held by the attribute, so every view of this line sees the
		// new point.
		objExt.setFirstPoint(value);
	}

	public void setSecondPoint(final Point2D value) {
		objExt.setSecondPoint(value);
	}

}
