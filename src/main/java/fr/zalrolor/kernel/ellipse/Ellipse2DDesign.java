package fr.zalrolor.kernel.ellipse;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.arcellipse.ArcEllipse2D;
import fr.zalrolor.data.AngleSort;
import fr.zalrolor.ellipse.Ellipse2D;
import fr.zalrolor.exception.NotPossibleException;
import fr.zalrolor.exception.NullVector2DException;
import fr.zalrolor.kernel.arccircle.ArcCircle2DDesign;
import fr.zalrolor.kernel.arcellipse.ArcEllipse2DDesign;
import fr.zalrolor.kernel.circle.Circle2DDesign;
import fr.zalrolor.kernel.data.PointControl;
import fr.zalrolor.kernel.definition.line.AbstractDefLine;
import fr.zalrolor.kernel.document.Document;
import fr.zalrolor.kernel.document.Layer;
import fr.zalrolor.kernel.exception.ElementBadDefinedtException;
import fr.zalrolor.kernel.familly.AbstractCloseLineDesign;
import fr.zalrolor.kernel.familly.AbstractElementDesign;
import fr.zalrolor.kernel.familly.AbstractLineDesign;
import fr.zalrolor.kernel.familly.IsCurveDesign;
import fr.zalrolor.kernel.list.LineDesignList;
import fr.zalrolor.kernel.point.Point2DDesign;
import fr.zalrolor.kernel.segment.IsAttributObjSelected;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.unit.UnitMeasure;
import fr.zalrolor.kernel.util.KernelUtilsHtml;
import fr.zalrolor.obj.RectangleClip2D;
import fr.zalrolor.obj.Vector2D;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.segment.Segment2D;
import fr.zalrolor.straightline.StraightLine2D;
import fr.zalrolor.utils.NeverHappendException;
import fr.zalrolor.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This class describes an ellipse in design.<br>
 * The ellipse has a center, a first radius along its own axis, a second radius across it,
 * and the angle alpha of its own axis.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings("FCCD_FIND_CLASS_CIRCULAR_DEPENDENCY")
public final class Ellipse2DDesign extends AbstractCloseLineDesign<Ellipse2DDesign> {

	/**
	 * Serial version.
	 */
	private static final long serialVersionUID = -3107851942318870516L;

	/**
	 * The precision under which a point is on the ellipse.
	 */
	private static final double PRECISION = 1.0e-09;

	/**
	 * The ellipse.
	 */
	private Ellipse2D ellipse;

	/**
	 * Constructor<br>
	 * Builds an ellipse design.
	 *
	 * @param inEllipse the ellipse
	 * @param inDefLine the definition line
	 * @throws ElementBadDefinedtException if the ellipse is <code>null</code>
	 */
	public Ellipse2DDesign(final Ellipse2D inEllipse, final AbstractDefLine inDefLine) throws ElementBadDefinedtException {
		super(new ObjAttributEllipse2DDesign(), new ObjAttributEllipseSelected(), inDefLine);
		getObjAtt().setObj(this);
		final IsAttributObjSelected<Ellipse2DDesign> objAttSelected = getObjAttSelected();
		objAttSelected.initObj(this);
		if (inEllipse == null) {
			throw new ElementBadDefinedtException();
		}
		this.ellipse = inEllipse;
		setClipping(makeClipping());
		setClippingExactly(makeClippingExactly());
		makeKey();
	}

	/** {@inheritDoc} */
	@Override
	public void addElement(final Document document) {
		// Nothing to do.
	}

	/**
	 * Adds the ellipse to the layer and attaches it to its center.
	 *
	 * @param layer the layer
	 * @return the points created in the layer, <code>null</code> if the ellipse is already there
	 */
	@Override
	@Nullable
	public List<Point2DDesign> addElement(final Layer layer) {
		List<Point2DDesign> listPointAttach = null;
		if (layer.getElementList().add(this)) {
			listPointAttach = new ArrayList<>();
			final Point2DDesign centerPoint = layer.addElementToPoint(this, this.ellipse.getCenter());
			if (centerPoint != null) {
				listPointAttach.add(centerPoint);
			}
		}
		return listPointAttach;
	}

	/**
	 * Adds the center, the four ends of the axes (east, north, west, south of the ellipse's own frame) and the two foci.
	 *
	 * @param listPoints the list of control points
	 */
	@Override
	public void addPointsControl(final List<PointControl> listPoints) {
		listPoints.add(new PointControl(this.ellipse.getCenter(), PointControl.CENTER));
		listPoints.add(new PointControl(makePoint(0.0), PointControl.EST));
		listPoints.add(new PointControl(makePoint(Math.PI / 2.0), PointControl.NORTH));
		listPoints.add(new PointControl(makePoint(Math.PI), PointControl.WEST));
		listPoints.add(new PointControl(makePoint(3.0 * Math.PI / 2.0), PointControl.SOUTH));
		final double radius1 = this.ellipse.getRadius1();
		final double radius2 = this.ellipse.getRadius2();
		// The foci are on the major axis, at sqrt(a² - b²) from the center.
		final double focal = Math.sqrt(Math.abs(radius1 * radius1 - radius2 * radius2));
		final double axisAngle = radius1 >= radius2 ? 0.0 : Math.PI / 2.0;
		final double axisRadius = Math.max(radius1, radius2);
		final Point2D center = this.ellipse.getCenter();
		final Point2D axisEnd = makePoint(axisAngle);
		final double ratio = focal / axisRadius;
		final double deltaX = (axisEnd.getAbscisse() - center.getAbscisse()) * ratio;
		final double deltaY = (axisEnd.getOrdonnee() - center.getOrdonnee()) * ratio;
		listPoints.add(new PointControl(new Point2D(center.getAbscisse() + deltaX, center.getOrdonnee() + deltaY), PointControl.FOYER));
		listPoints.add(new PointControl(new Point2D(center.getAbscisse() - deltaX, center.getOrdonnee() - deltaY), PointControl.FOYER));
	}

	/** {@inheritDoc} */
	@Override
	public void addSpecificMenu() {
		// Default behavior.
	}

	/** {@inheritDoc} */
	@Override
	public List<StraightLine2D> buildTangent(final ArcCircle2DDesign inArcCircle) throws NotPossibleException {
		throw new NotPossibleException();
	}

	/** {@inheritDoc} */
	@Override
	public List<StraightLine2D> buildTangent(final ArcEllipse2DDesign inArcEllipse) throws NotPossibleException {
		throw new NotPossibleException();
	}

	/** {@inheritDoc} */
	@Override
	public List<StraightLine2D> buildTangent(final Circle2DDesign inCircle) throws NotPossibleException {
		throw new NotPossibleException();
	}

	/** {@inheritDoc} */
	@Override
	public List<StraightLine2D> buildTangent(final Ellipse2DDesign inEllipse) throws NotPossibleException {
		throw new NotPossibleException();
	}

	/** {@inheritDoc} */
	@Override
	public List<StraightLine2D> buildTangent(final IsCurveDesign<?> inCurve) throws NotPossibleException {
		return inCurve.buildTangent(this);
	}

	/**
	 * Builds the tangents to the ellipse through a point.<br>
	 * In the frame of the ellipse scaled to a unit circle, the contact points are at the angles
	 * <code>θ ± acos(1 / d)</code>, where θ and d are the polar angle and the distance of the point.
	 *
	 * @param inPoint the point
	 * @return the tangents (one if the point is on the ellipse, two if it is outside)
	 * @throws NotPossibleException if the point is inside the ellipse
	 */
	@Override
	public List<StraightLine2D> buildTangent(final Point2D inPoint) throws NotPossibleException {
		final Point2D center = this.ellipse.getCenter();
		final double alpha = this.ellipse.getAlpha();
		final double deltaX = inPoint.getAbscisse() - center.getAbscisse();
		final double deltaY = inPoint.getOrdonnee() - center.getOrdonnee();
		final double localX = (deltaX * Math.cos(alpha) + deltaY * Math.sin(alpha)) / this.ellipse.getRadius1();
		final double localY = (-deltaX * Math.sin(alpha) + deltaY * Math.cos(alpha)) / this.ellipse.getRadius2();
		final double distance = Math.hypot(localX, localY);
		if (distance < 1.0 - PRECISION) {
			throw new NotPossibleException();
		}
		final List<StraightLine2D> tangents = new ArrayList<>();
		final double theta = Math.atan2(localY, localX);
		try {
			if (distance <= 1.0 + PRECISION) {
				tangents.add(new StraightLine2D(inPoint, makeDerivative(theta)));
			} else {
				final double gap = Math.acos(1.0 / distance);
				tangents.add(new StraightLine2D(inPoint, makePoint(theta + gap)));
				tangents.add(new StraightLine2D(inPoint, makePoint(theta - gap)));
			}
		} catch (final NullVector2DException e) {
			throw new NeverHappendException(e);
		}
		return tangents;
	}

	/** {@inheritDoc} */
	@Override
	public List<Segment2D> buildTangentSegment(final ArcCircle2DDesign inArcCircle) throws NotPossibleException {
		throw new NotPossibleException();
	}

	/** {@inheritDoc} */
	@Override
	public List<Segment2D> buildTangentSegment(final ArcEllipse2DDesign inArcEllipse) throws NotPossibleException {
		throw new NotPossibleException();
	}

	/** {@inheritDoc} */
	@Override
	public List<Segment2D> buildTangentSegment(final Circle2DDesign inCircle) throws NotPossibleException {
		throw new NotPossibleException();
	}

	/** {@inheritDoc} */
	@Override
	public List<Segment2D> buildTangentSegment(final Ellipse2DDesign inEllipse) throws NotPossibleException {
		throw new NotPossibleException();
	}

	/** {@inheritDoc} */
	@Override
	public List<Segment2D> buildTangentSegment(final IsCurveDesign<?> inCurve) throws NotPossibleException {
		return inCurve.buildTangentSegment(this);
	}

	/** {@inheritDoc} */
	@Override
	@Nullable
	public Ellipse2DDesign clone() {
		final Ellipse2DDesign clone = super.clone();
		clone.ellipse = this.ellipse.clone();
		return clone;
	}

	/**
	 * Shifts the ellipse: the ellipse with the same center and angle whose two radii are increased by the offset.
	 *
	 * @param inOffset the offset (negative towards the center)
	 * @return the shifted ellipse, <code>null</code> if a radius becomes negative or zero
	 * @throws NotPossibleException if the shifted ellipse cannot be built
	 */
	@Override
	@Nullable
	public AbstractLineDesign<?> decaler(final double inOffset) throws NotPossibleException {
		Ellipse2DDesign ellipseOffset = null;
		final double radius1 = this.ellipse.getRadius1() + inOffset;
		final double radius2 = this.ellipse.getRadius2() + inOffset;
		if (radius1 > 0.0 && radius2 > 0.0) {
			try {
				final Ellipse2D ellipseShift = new Ellipse2D(this.ellipse.getCenter(), radius1, radius2, this.ellipse.getAlpha());
				ellipseOffset = new Ellipse2DDesign(ellipseShift, getDefLine());
				ellipseOffset.setColor(getColor());
			} catch (final ElementBadDefinedtException e) {
				throw new NeverHappendException(e);
			}
		}
		return ellipseOffset;
	}

	/** {@inheritDoc} */
	@Override
	public void delete(final Document document) {
		// Nothing to do.
	}

	/**
	 * Tests the equality of the ellipse, the definition line and the color.
	 *
	 * @param other the other object
	 * @return <code>true</code> if both designs are the same
	 */
	@Override
	public boolean equals(final Object other) {
		if (this == other) {
			return true;
		}
		if (other instanceof Ellipse2DDesign) {
			final Ellipse2DDesign otherEllipse = (Ellipse2DDesign) other;
			return otherEllipse.ellipse.equals(this.ellipse) && otherEllipse.getDefLine().equals(getDefLine())
					&& Utils.equalsColor(otherEllipse.getColor(), getColor());
		}
		return false;
	}

	/** {@inheritDoc} */
	@Override
	public List<AbstractElementDesign<?>> getAllCompositeElems() {
		final List<AbstractElementDesign<?>> listElem = new ArrayList<>();
		listElem.add(this);
		return listElem;
	}

	/** {@inheritDoc} */
	@Override
	public Ellipse2D getElement() {
		return this.ellipse;
	}

	/**
	 * Gets the ellipse.
	 *
	 * @return the ellipse
	 */
	public Ellipse2D getEllipse() {
		return this.ellipse;
	}

	/** {@inheritDoc} */
	@Override
	public AbstractLineDesign<?> getFullElementDesign() {
		return this;
	}

	/**
	 * Gets the information text of the ellipse: radii, angle, perimeter and surface.
	 *
	 * @param document the document (for the unit)
	 * @return the HTML text
	 */
	@Override
	public String getInformation(final Document document) {
		final StringBuilder sBuilder = new StringBuilder();
		final String unit = document.getUnit();
		final UnitMeasure unitMeasure = UnitMeasure.getInstance();
		final String abreviation = unitMeasure.getAbreviation(unit);
		final String radius1 = Double.toString(round(unitMeasure.getInUnit(unit, this.ellipse.getRadius1())));
		final String radius2 = Double.toString(round(unitMeasure.getInUnit(unit, this.ellipse.getRadius2())));
		final String alpha = Double.toString(round(Math.toDegrees(this.ellipse.getAlpha())));
		final String perimeter = Double.toString(round(unitMeasure.getInUnit(unit, this.ellipse.getPerimetre())));
		final String surface = Double.toString(round(unitMeasure.getValueSquare(unit, getSurface())));
		final int fontSizeSmall = KernelUtilsHtml.FONT_SIZE_SMALL;
		final AbstractTranslation translation = AbstractTranslation.getInstance();
		KernelUtilsHtml.startHtml(sBuilder);
		KernelUtilsHtml.title(sBuilder, translation.translateStr("Ellipse"), KernelUtilsHtml.FONT_SIZE_BIG);
		KernelUtilsHtml.separator(sBuilder, " ");
		KernelUtilsHtml.startTable(sBuilder);
		KernelUtilsHtml.line(sBuilder, translation.translateStr("Rayon 1 : "), radius1 + " " + abreviation, fontSizeSmall);
		KernelUtilsHtml.line(sBuilder, translation.translateStr("Rayon 2 : "), radius2 + " " + abreviation, fontSizeSmall);
		KernelUtilsHtml.line(sBuilder, translation.translateStr("Angle d’inclinaison : "), alpha + "°", fontSizeSmall);
		KernelUtilsHtml.line(sBuilder, translation.translateStr("Périmètre : "), perimeter + " " + abreviation, fontSizeSmall);
		KernelUtilsHtml.line(sBuilder, translation.translateStr("Surface : "), surface + " " + abreviation + "\u00B2", fontSizeSmall);
		KernelUtilsHtml.endTable(sBuilder);
		KernelUtilsHtml.endHtml(sBuilder);
		return sBuilder.toString();
	}

	/**
	 * Gets the surface of the ellipse.
	 *
	 * @return the surface
	 */
	@Override
	public double getSurface() {
		return this.ellipse.getSurfaceReal();
	}

	/** {@inheritDoc} */
	@Override
	public int hashCode() {
		return this.ellipse.hashCode();
	}

	/** {@inheritDoc} */
	@Override
	public boolean inside(final RectangleClip2D inClip) {
		return inClip.inside(this.ellipse.getClipping());
	}

	/**
	 * An ellipse is closed: it cannot be extended.
	 *
	 * @param inListPoints the points
	 * @return never
	 * @throws NotPossibleException always
	 */
	@Override
	public Ellipse2DDesign prolonger(final List<Point2D> inListPoints) throws NotPossibleException {
		throw new NotPossibleException();
	}

	/**
	 * Splits the ellipse into arcs of ellipse between the points, taken in turn around the center.<br>
	 * One point gives one whole arc starting and ending at this point.
	 *
	 * @param listPointsLine1 the points on the ellipse
	 * @param listPointsLine2 the points on the other element
	 * @return the arcs of ellipse
	 */
	@Override
	public LineDesignList<ArcEllipse2DDesign> split(final List<Point2D> listPointsLine1, final List<Point2D> listPointsLine2) {
		final LineDesignList<ArcEllipse2DDesign> listSplit = new LineDesignList<>();
		final Point2D center = this.ellipse.getCenter();
		final List<AngleSort> sorted = new ArrayList<>(listPointsLine1.size());
		for (final Point2D point : listPointsLine1) {
			final double angle = Math.atan2(point.getOrdonnee() - center.getOrdonnee(), point.getAbscisse() - center.getAbscisse());
			sorted.add(new AngleSort(point, angle));
		}
		Collections.sort(sorted);
		try {
			for (int i = 0; i < sorted.size(); i++) {
				final Point2D start = sorted.get(i).getPoint();
				final Point2D end = sorted.get((i + 1) % sorted.size()).getPoint();
				final ArcEllipse2D arc = new ArcEllipse2D(center, this.ellipse.getRadius1(), this.ellipse.getRadius2(), start, end,
						this.ellipse.getAlpha());
				final ArcEllipse2DDesign arcDesign = new ArcEllipse2DDesign(arc, getDefLine());
				arcDesign.setColor(getColor());
				arcDesign.setSelectedInAction(isSelectedInAction());
				arcDesign.setSelected(getSelected());
				listSplit.add(arcDesign);
			}
		} catch (final NotPossibleException e) {
			throw new NeverHappendException(e);
		} catch (final ElementBadDefinedtException e) {
			throw new NeverHappendException(e);
		}
		return listSplit;
	}

	/**
	 * Makes the point of the ellipse at a parametric angle.
	 *
	 * @param angle the parametric angle, from the first axis
	 * @return the point
	 */
	private Point2D makePoint(final double angle) {
		final Point2D center = this.ellipse.getCenter();
		final double alpha = this.ellipse.getAlpha();
		final double localX = this.ellipse.getRadius1() * Math.cos(angle);
		final double localY = this.ellipse.getRadius2() * Math.sin(angle);
		return new Point2D(center.getAbscisse() + localX * Math.cos(alpha) - localY * Math.sin(alpha),
				center.getOrdonnee() + localX * Math.sin(alpha) + localY * Math.cos(alpha));
	}

	/**
	 * Makes the tangent vector of the ellipse at a parametric angle.
	 *
	 * @param angle the parametric angle, from the first axis
	 * @return the tangent vector
	 * @throws NullVector2DException never for a well defined ellipse
	 */
	private Vector2D makeDerivative(final double angle) throws NullVector2DException {
		final double alpha = this.ellipse.getAlpha();
		final double localX = -this.ellipse.getRadius1() * Math.sin(angle);
		final double localY = this.ellipse.getRadius2() * Math.cos(angle);
		return new Vector2D(localX * Math.cos(alpha) - localY * Math.sin(alpha), localX * Math.sin(alpha) + localY * Math.cos(alpha));
	}

	/**
	 * Tells whether the ellipse can be stretched along one axis of the sheet (middle handlers):
	 * only when its own axes are those of the sheet.
	 *
	 * @param alpha the angle of the ellipse
	 * @return <code>true</code> if alpha is 0, π/2, π or 3π/2
	 */
	public static boolean isModifyEllipse(final double alpha) {
		return Double.compare(alpha, 0) == 0 || Double.compare(alpha, Math.PI / 2) == 0 || Double.compare(alpha, Math.PI) == 0
				|| Double.compare(alpha, (Math.PI * 3) / 2) == 0;
	}

	/**
	 * Rounds a value to the thousandth.
	 *
	 * @param value the value
	 * @return the rounded value
	 */
	private static double round(final double value) {
		return Math.floor(value * 1000.0 + 0.5) / 1000.0;
	}
}
