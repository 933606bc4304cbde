/*
 * Wraps a Segment2D as a layer design element that can be drawn, selected and edited, and builds
 * further elements from it. Bisector, orthogonal and parallel constructions are passed to
 * StraightLine2DMaker with the wrapped segment. Offset, rotation, split, reversal and extension
 * each build new Segment2DDesign instances that reuse this element's line definition and usually
 * its color. The constructor binds the attribute objects back to the new instance and attaches the
 * popup menu held in the static field at that moment. It then stores clipping boxes and makes the
 * key. Information text is HTML giving the angle in degrees and the length in the document's unit.
 */
package fr.zalrolor.kernel.segment;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.exception.NotPossibleException;
import fr.zalrolor.exception.NullVector2DException;
import fr.zalrolor.halfstraightline.HalfStraightLine2D;
import fr.zalrolor.kernel.data.PointControl;
import fr.zalrolor.kernel.definition.line.AbstractDefLine;
import fr.zalrolor.kernel.document.Document;
import fr.zalrolor.kernel.document.Layer;
import fr.zalrolor.kernel.exception.ElementBadDefinedtException;
import fr.zalrolor.kernel.familly.AbstractElementDesign;
import fr.zalrolor.kernel.familly.AbstractExtremityLineDesign;
import fr.zalrolor.kernel.familly.AbstractLineDesign;
import fr.zalrolor.kernel.familly.IsBuildBisector;
import fr.zalrolor.kernel.familly.IsBuildOrthogonal;
import fr.zalrolor.kernel.familly.IsBuildParallel;
import fr.zalrolor.kernel.familly.IsbuildSymetry;
import fr.zalrolor.kernel.list.LineDesignList;
import fr.zalrolor.kernel.point.Point2DDesign;
import fr.zalrolor.kernel.popup.PopupObject;
import fr.zalrolor.kernel.selection.IsSelectedDesign;
import fr.zalrolor.kernel.straightline.StraightLine2DDesign;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.unit.UnitMeasure;
import fr.zalrolor.kernel.util.KernelUtilsHtml;
import fr.zalrolor.makers.StraightLine2DMaker;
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
 * Segment design element
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings("FCCD_FIND_CLASS_CIRCULAR_DEPENDENCY")
public final class Segment2DDesign extends AbstractExtremityLineDesign<Segment2DDesign>
		implements IsBuildParallel<Segment2DDesign>, IsBuildOrthogonal<Segment2DDesign>,
		           IsbuildSymetry<Segment2DDesign>, IsBuildBisector<Segment2DDesign> {

	/**
	 * Serial UID
	 */
	private static final long serialVersionUID = -6339468787874897975L;

	/**
	 * Menu object
	 */
	private static PopupObject popupObject;

	/**
	 * Precision
	 */
	private static final double PRECISION = 0.1;

	/**
	 * segment
	 */
	private Segment2D segment;

	/**
	 * constructor
	 * @param pSegment
	 * segment
	 * @param pdefLine
	 * line definition
	 * @throws ElementBadDefinedtException 
	 */
	public Segment2DDesign(final Segment2D pSegment, final AbstractDefLine pdefLine) throws ElementBadDefinedtException {
		// Java requires the super call first, so the attribute objects are bound to this instance
		// before the segment is checked.
		super(new ObjAttributSegment2DDesign(), new ObjAttributSegmentSelected(), pdefLine);
		this.getObjAtt().setObj(this);
		final IsAttributObjSelected lObjSelected = this.getObjAttSelected();
		lObjSelected.initObj(this);
		// The popup is read from the static field at construction time, so setPopupObject affects
		// only elements built after it is called.
		lObjSelected.getObjSelected().setPopupMenu(popupObject);

		// A null segment aborts construction before the clipping boxes and key are made.
		if (pSegment == null) {
			throw new ElementBadDefinedtException();
		}
		this.segment = pSegment;

		final RectangleClip2D lClip = makeClipping();
		final RectangleClip2D lClipExactly = makeClippingExactly();
		this.setClipping(lClip);
		this.setClippingExactly(lClipExactly);
		this.makeKey();
	}

	@Override
	public void addElement(final Document pdocument) {
	}

	@Override
	public List<Point2DDesign> addElement(final Layer layer) {
		// Stays null when the layer's element list refuses this element, so callers must tell null
		// (not added) from an empty list (added, no points returned).
		List<Point2DDesign> list = null;
		if (layer.getElementList().add(this)) {
			list = new ArrayList<Point2DDesign>();
			// When the layer hands back a point design, the endpoint is replaced by that design's
			// point, so this segment holds the layer's point object.
			Point2DDesign point = layer.addElementToPoint(this, this.getFirstPoint());
			if (point != null) {
				this.setFirstPoint(point.getPoint());
				list.add(point);
			}
			point = layer.addElementToPoint(this, this.getSecondPoint());
			if (point != null) {
				this.setSecondPoint(point.getPoint());
				list.add(point);
			}
		}
		return list;
	}

	@Override
	public void addPointsControl(final List<PointControl> listptcontrol) {
		final Point2D lPointStart = this.segment.getFirstPoint();
		final Point2D lPointEnd = this.segment.getSecondPoint();
		final Point2D lPointMiddle = this.segment.getMiddlePoint();
		// The endpoints are given control type 2 and the midpoint type 3, in that order in the
		// list.
		final PointControl pt1 = new PointControl(lPointStart, 2);
		final PointControl pt2 = new PointControl(lPointEnd, 2);
		final PointControl pt3 = new PointControl(lPointMiddle, 3);
		listptcontrol.add(pt1);
		listptcontrol.add(pt2);
		listptcontrol.add(pt3);
	}

	@Override
	public void addSpecificMenu() {
	}

	@Override
	public StraightLine2D buildBisectorStraightLine(final HalfStraightLine2D halfLine) throws NotPossibleException {
		return StraightLine2DMaker.makeBisectorStraightLine(halfLine, this.segment);
	}

	@Override
	public StraightLine2D buildBisectorStraightLine(final IsBuildBisector<?> isbuild) throws NotPossibleException {
		// Double dispatch: the other element builds the bisector against this segment's geometry.
		return isbuild.buildBisectorStraightLine(this.getSegment());
	}

	@Override
	public StraightLine2D buildBisectorStraightLine(final Segment2D segment) throws NotPossibleException {
		return StraightLine2DMaker.makeBisectorStraightLine(segment, this.segment);
	}

	@Override
	public StraightLine2D buildOrthogonal(final Point2D point) {
		return StraightLine2DMaker.makeOrthogonalStraightLine(point, this.segment);
	}

	@Override
	public List<StraightLine2D> buildParallel(final double distance) {
		return StraightLine2DMaker.makeParallelStraightLine(distance, this.segment);
	}

	@Override
	public StraightLine2D buildParallel(final Point2D point) {
		return StraightLine2DMaker.makeParallelStraightLine(point, this.segment);
	}

	@Override
	@Nullable
	public Segment2DDesign clone() {
		// Replaces the segment with its own clone so that moving the copy does not move the
		// original's geometry.
		final Segment2DDesign rep = (Segment2DDesign) super.clone();
		rep.segment = this.segment.clone();
		rep.setDefLine(this.getDefLine());
		// Both attribute objects are rebound to the copy; otherwise they would still refer to the
		// original.
		rep.getObjAtt().setObj(rep);
		rep.getObjAttSelected().getObjSelected().setObject(rep);
		return rep;
	}

	@Override
	@Nullable
	public AbstractLineDesign<?> decaler(final double distance) throws NotPossibleException {
		AbstractLineDesign<?> rep = null;
		try {
			final Point2D startPt = this.segment.getFirstPoint();
			final Point2D endPt = this.segment.getSecondPoint();
			// Rotates the direction (dx, dy) to (dy, -dx) and normalizes it. For example,
			// (0,0)->(2,0) gives (0,-2), then the unit (0,-1), so a distance of 3 translates by
			// (0,-3).
			final Vector2D vect = new Vector2D(startPt, endPt);
			final Vector2D addVect = new Vector2D(vect.getOrdonnee(), -vect.getAbscisse());
			final Vector2D unitvect = addVect.getUnitLength();
			final Segment2DDesign desi = translation(unitvect.getAbscisse() * distance, unitvect.getOrdonnee() * distance);
			desi.setColor(this.getColor());
			rep = desi;
		} catch (final NullVector2DException ex) {
			// A zero-length segment would make the vector null; here that case is treated as not
			// occurring.
			throw new NeverHappendException(ex);
		}
		return rep;
	}

	@Override
	public void delete(final Document pdocument) {
	}

	@Override
	public boolean equals(final Object object) {
		boolean rep = true;

		if (this == object) {
			rep = true;
		} else if (!(object instanceof Segment2DDesign)) {
			rep = false;
		} else {
			final Segment2DDesign other = (Segment2DDesign) object;
			// Compares geometry, line definition and color; hashCode uses only the segment, so
			// equal objects still hash alike.
			rep = other.segment.equals(this.segment) && other.getDefLine().equals(this.getDefLine()) && Utils.equalsColor(other.getColor(), this.getColor());

		}
		return rep;
	}

	@Override
	public List<AbstractElementDesign<?>> getAllCompositeElems() {
		final List<AbstractElementDesign<?>> allcompElems = new ArrayList<AbstractElementDesign<?>>();
		allcompElems.add(this);
		return allcompElems;
	}

	@Override
	public double getAngle() {
		return this.segment.getAngle();
	}

	@Override
	public Segment2D getElement() {
		return this.segment;
	}

	/**
	 * @return
	 * full straight line
	 */
	@Override
	public AbstractLineDesign<?> getFullElementDesign() {
		AbstractLineDesign<?> rep = null;
		try {
			final Point2D first = this.segment.getFirstPoint();
			final Point2D second = this.segment.getSecondPoint();
			// The unbounded line through both endpoints, with the same line definition.
			final StraightLine2D line2d = new StraightLine2D(first, second);
			rep = new StraightLine2DDesign(line2d, this.getDefLine());
		} catch (final ElementBadDefinedtException ex) {
			throw new NeverHappendException(ex);
		} catch (final NullVector2DException ex) {
			throw new NeverHappendException(ex);
		}
		return rep;
	}

	@Override
	@Nullable
	public String getInformation(final Document pdocument) {
		String rep = null;
		rep = makeInformations(pdocument);
		return rep;
	}

	/**
	 * @return
	 * segment
	 */
	public Segment2D getSegment() {
		return this.segment;
	}

	@Override
	public int hashCode() {
		int rep = 0;
		rep = this.segment.hashCode();
		return rep;
	}

	@Override
	public boolean inside(final RectangleClip2D clipping) {
		final Point2D pt1 = this.segment.getFirstPoint();
		final Point2D pt2 = this.segment.getSecondPoint();
		// True only when both endpoints lie in the clipping rectangle.
		return clipping.inside(pt1) && clipping.inside(pt2);
	}

	@Override
	public Segment2DDesign prolonger(final List<Point2D> pvectPoint) throws NotPossibleException {
		Segment2DDesign rep = null;
		// With no points there are no candidate segments, so extension is impossible.
		if (pvectPoint.isEmpty()) {
			throw new NotPossibleException();
		}

		// Candidates run from each endpoint to each given point and are then kept only if they
		// contain both endpoints of this segment. For (0,0)-(1,0) with points (3,0) and (2,0), the
		// kept candidates are (0,0)-(3,0) and (0,0)-(2,0), and min picks the length-2 one.
		LineDesignList<Segment2DDesign> vectLinepos = this.makeList(pvectPoint);
		vectLinepos = this.filter(vectLinepos);

		final Segment2DDesign magroupdesign = min(vectLinepos);

		if (magroupdesign == null) {
			// Reached when no candidate contains the whole current segment.
			throw new NotPossibleException();
		}

		rep = magroupdesign;
		// Only the chosen result gets the color; the other candidates are discarded.
		rep.setColor(this.getColor());
		return rep;
	}

	@Override
	public Segment2DDesign rotate(final Point2D center, final double angle) {
		Segment2DDesign rep = null;
		try {
			// Builds a fresh design rather than mutating this one, copying the line definition,
			// color and rank.
			final Segment2D rotate = this.segment.rotate(center, angle);
			final AbstractDefLine defLine = this.getDefLine();
			final Segment2DDesign rotSeg = new Segment2DDesign(rotate, defLine);
			rotSeg.setColor(this.getColor());
			rotSeg.setRank(this.getRank());
			rep = rotSeg;
		} catch (final ElementBadDefinedtException ex) {
			throw new NeverHappendException(ex);
		}
		return rep;
	}

	@Override
	public LineDesignList<Segment2DDesign> split(final List<Point2D> pArrayList, final List<Point2D> rectList) {

		final LineDesignList<Segment2DDesign> divLine = new LineDesignList<Segment2DDesign>();
		final List<Point2D> splitList = new ArrayList<Point2D>();
		try {
			final Point2D p31 = this.getFirstPoint();
			final Point2D p32 = this.getSecondPoint();
			// Works on a copy, so the caller's split list is untouched; rectList, however, is
			// modified in place below.
			splitList.addAll(pArrayList);

			// Points within PRECISION of an endpoint are removed and the exact endpoints appended,
			// so near-duplicates do not produce tiny pieces.
			removePoint(splitList, p31, PRECISION);
			removePoint(splitList, p32, PRECISION);
			splitList.add(p31);
			splitList.add(p32);
			// Sorting by Point2D's natural order lets consecutive entries form the pieces. For
			// endpoints (0,0),(4,0) and split point (2,0), the sorted list gives (0,0)-(2,0) and
			// (2,0)-(4,0).
			Collections.sort(splitList);

			removePoint(rectList, p31, PRECISION);
			removePoint(rectList, p32, PRECISION);

			// With only the two endpoints left, nothing is split and an empty list is returned.
			if (splitList.size() > 2) {
				for (int i = 0; i < splitList.size() - 1; i++) {
					final Point2D point1 = splitList.get(i);
					final Point2D point2 = splitList.get(i + 1);
					final Segment2D segment = new Segment2D(point1, point2);
					final Segment2DDesign lElem = new Segment2DDesign(segment, this.getDefLine());
					// Each piece carries over the selection state of the original.
					lElem.setSelectedInAction(this.isSelectedInAction());
					lElem.setSelected(this.getSelected());
					divLine.add(lElem);
				}
			}


		} catch (final NullVector2DException ex) {
			throw new NeverHappendException(ex);
		} catch (final ElementBadDefinedtException ex) {
			throw new NeverHappendException(ex);
		}
		for (final Segment2DDesign lElement : divLine) {
			lElement.setColor(this.getColor());
		}
		return divLine;
	}

	@Override
	@Nullable
	public IsSelectedDesign<?> symetry(final IsSelectedDesign<?> elem) {

		IsSelectedDesign<?> point = null;
		try {
			// Mirrors the given element across the full line through this segment's endpoints, not
			// just the bounded segment.
			final StraightLine2D lLine = new StraightLine2D(this.getFirstPoint(), this.getSecondPoint());
			point = elem.symetry(lLine);
		} catch (final NullVector2DException ex) {
			throw new NeverHappendException(ex);
		}
		return point;
	}

	@Override
	@Nullable
	public Segment2DDesign symetry(final StraightLine2D line) {
		return super.symetry(line);
	}

	/**
	 * Make a new segment going from the end point to the start point
	 * @param pPStart
	 * start point
	 * @param pPEnd
	 * end point
	 * @return
	 * new segment
	 * @throws NullVector2DException
	 */
	Segment2DDesign newObjPoint(final Point2D pPStart, final Point2D pPEnd) throws NullVector2DException {
		Segment2DDesign rep = null;
		try {
			// Arguments are swapped, so pPEnd becomes the first point of the new segment.
			final Segment2D normal = new Segment2D(pPEnd, pPStart);
			final Segment2DDesign line2DDesign = new Segment2DDesign(normal, this.getDefLine());
			line2DDesign.setColor(this.getColor());
			rep = line2DDesign;
		} catch (final ElementBadDefinedtException ex) {
			throw new NeverHappendException(ex);
		}
		return rep;
	}

	/**
	 * @param pSegments
	 * candidate segments
	 * @return
	 * segments containing both extremities of this segment, this segment excluded
	 */
	private LineDesignList<Segment2DDesign> filter(final LineDesignList<Segment2DDesign> pSegments) {
		final LineDesignList<Segment2DDesign> segments = new LineDesignList<Segment2DDesign>();
		for (final Segment2DDesign segment2D : pSegments) {
			final boolean belongs1 = segment2D.segment.belongs(this.segment.getFirstPoint());
			final boolean belongs2 = segment2D.segment.belongs(this.segment.getSecondPoint());
			// A given point equal to the other endpoint yields this very segment as a candidate;
			// this test drops it.
			final boolean not = !this.segment.equals(segment2D.segment);
			if (belongs1 && belongs2 && not) {
				segments.add(segment2D);
			}
		}
		return segments;
	}

	/**
	 * @return
	 * angle in degrees, rounded to three decimals
	 */
	private double getAngleScreen() {
		double angle = this.getAngle();
		// Converts radians to degrees, then rounds half up to three decimals. For example, 1 rad
		// gives 57.29577... and then 57.296.
		angle = (angle * 360.0) / (2 * Math.PI);
		final double res = Math.floor((angle * 1000) + 0.5) / 1000;
		return res;
	}

	private double getLength() {
		final double length = this.segment.length();
		// Rounds half up to three decimals; makeInformations rounds again after unit conversion.
		return Math.floor((length * 1000) + 0.5) / 1000;
	}

	/**
	 * @param pArrayList
	 * points
	 * @return
	 * segments from each extremity to each point
	 * @throws NotPossibleException 
	 */
	private LineDesignList<Segment2DDesign> makeList(final List<Point2D> pArrayList) throws NotPossibleException {
		final LineDesignList<Segment2DDesign> segv1 = new LineDesignList<Segment2DDesign>();
		try {

			final Point2D p1 = this.segment.getFirstPoint();
			final Point2D p2 = this.segment.getSecondPoint();
			final List<Point2D> lPoint = new ArrayList<Point2D>();
			lPoint.add(p1);
			lPoint.add(p2);

			for (final Point2D pa : lPoint) {
				for (final Point2D pb : pArrayList) {
					// Skips a point equal to the endpoint, since a segment needs two distinct
					// points.
					if (!pa.equals(pb)) {
						final Segment2D normal = new Segment2D(pa, pb);
						final Segment2DDesign addElem = new Segment2DDesign(normal, this.getDefLine());
						segv1.add(addElem);
					}
				}
			}

		} catch (final ElementBadDefinedtException ex) {
			throw new NeverHappendException(ex);
		} catch (final NullVector2DException ex) {
			// Unlike other places, a null vector here is reported to the caller as
			// NotPossibleException.
			throw new NotPossibleException(ex);
		}
		return segv1;
	}

	/**
	 * @param pPopupObject
	 * Menu presentation
	 */
	public static void setPopupObject(final PopupObject pPopupObject) {
		// Shared by every instance through the constructor.
		popupObject = pPopupObject;
	}

	/**
	 * @param lDesigns
	 * segments
	 * @return
	 * shortest segment
	 */
	private static Segment2DDesign min(final List<Segment2DDesign> lDesigns) {
		Segment2DDesign rep = null;
		boolean firstva = true;
		double min = 0;
		for (final Segment2DDesign lLine2DDesign : lDesigns) {
			final double len = lLine2DDesign.length();
			// The first segment seeds the minimum; later ones replace it only if strictly shorter,
			// so ties keep the earliest. An empty list gives null.
			if (firstva) {
				rep = lLine2DDesign;
				min = len;
				firstva = false;
			} else {
				if (len < min) {
					rep = lLine2DDesign;
					min = len;
				}

			}
		}
		return rep;
	}

	private String makeInformations(final Document pdocument) {
		final StringBuilder buffer = new StringBuilder();
		final double length = this.getLength();
		final String unit = pdocument.getUnit();
		final String unitStr = UnitMeasure.getInstance().getAbreviation(unit);
		// The length, already rounded, is converted to the document's unit and rounded again to
		// three decimals.
		final double unitValue = UnitMeasure.getInstance().getInUnit(unit, length);
		final String leng = Double.toString(Math.floor((unitValue * 1000) + 0.5) / 1000);

		String angleStr = null;
		final double angle = this.getAngleScreen();
		angleStr = Double.toString(angle);

		final int smallTaille = KernelUtilsHtml.FONT_SIZE_SMALL;
		final int bigTaille = KernelUtilsHtml.FONT_SIZE_BIG;
		KernelUtilsHtml.startHtml(buffer);
		// Labels go through the translation service; the table has two rows, angle then length,
		// between the HTML start and end markers.
		KernelUtilsHtml.title(buffer, AbstractTranslation.getInstance().translateStr("Segment"), bigTaille);

		KernelUtilsHtml.separator(buffer, " ");
		KernelUtilsHtml.startTable(buffer);
		KernelUtilsHtml.line(buffer, AbstractTranslation.getInstance().translateStr("Angle d\u2019inclinaison : "), angleStr + "\u00b0", smallTaille);

		KernelUtilsHtml.line(buffer, AbstractTranslation.getInstance().translateStr("Longueur : "), leng + " " + unitStr, smallTaille);
		KernelUtilsHtml.endTable(buffer);
		KernelUtilsHtml.endHtml(buffer);

		return buffer.toString();
	}

}
