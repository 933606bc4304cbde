/*
 * Wraps an ArcEllipse2D geometry as a drawable design element. The constructor wires the attribute
 * and selection helpers, then builds clipping rectangles and a key from the arc. Extension
 * (prolonger) works in three steps: makeList builds candidate arcs from each endpoint to each
 * given point in both directions, filter keeps those whose angle range covers this arc's, and min
 * picks the narrowest. Splitting runs splitCase1 for an open arc or splitCase2 when both ends
 * coincide; makeAngle orders the cut points by angle from the start, and makeArcEllipse builds one
 * piece per consecutive pair. The popup object is a static shared by all instances, and each
 * instance receives whatever value it holds at construction.
 */
package fr.zalrolor.kernel.arcellipse;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.arcellipse.ArcEllipse2D;
import fr.zalrolor.data.AngleSort;
import fr.zalrolor.ellipse.Ellipse2D;
import fr.zalrolor.exception.NotPossibleException;
import fr.zalrolor.exception.NullVector2DException;
import fr.zalrolor.kernel.arccircle.ArcCircle2DDesign;
import fr.zalrolor.kernel.circle.Circle2DDesign;
import fr.zalrolor.kernel.data.PointControl;
import fr.zalrolor.kernel.definition.line.AbstractDefLine;
import fr.zalrolor.kernel.document.Document;
import fr.zalrolor.kernel.document.Layer;
import fr.zalrolor.kernel.ellipse.Ellipse2DDesign;
import fr.zalrolor.kernel.exception.ElementBadDefinedtException;
import fr.zalrolor.kernel.familly.AbstractElementDesign;
import fr.zalrolor.kernel.familly.AbstractExtremityLineDesign;
import fr.zalrolor.kernel.familly.AbstractLineDesign;
import fr.zalrolor.kernel.familly.IsCurveDesign;
import fr.zalrolor.kernel.list.LineDesignList;
import fr.zalrolor.kernel.point.Point2DDesign;
import fr.zalrolor.kernel.popup.PopupObject;
import fr.zalrolor.kernel.segment.IsAttributObjSelected;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.unit.UnitMeasure;
import fr.zalrolor.kernel.util.KernelUtilsHtml;
import fr.zalrolor.obj.RectangleClip2D;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.segment.Segment2D;
import fr.zalrolor.straightline.StraightLine2D;
import fr.zalrolor.utils.NeverHappendException;
import fr.zalrolor.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This class defines an arc of ellipse.
 */
public final class ArcEllipse2DDesign extends AbstractExtremityLineDesign<ArcEllipse2DDesign> implements IsCurveDesign<ArcEllipse2DDesign> {
    /**
     * The shared popup object.
     */
    private static PopupObject popupObject;
    /**
     * The precision used to for the positionning.
     */
    private static final double PRECISION = 1.0e-01;
    /**
     * The serial version uid.
     */
    private static final long serialVersionUID = -4745070383045403252L;
    /**
     * The ellipse.
     */
    private ArcEllipse2D arcEllipse;

    /**
     * Constructor<br>
     * Builds an ellispe design.
     * @param inArcEllipse the ellipse
     * @param inDefLine the definition line
     * @throws ElementBadDefinedtException if the element is bad defined
     */
    public ArcEllipse2DDesign(final ArcEllipse2D inArcEllipse, final AbstractDefLine inDefLine) throws ElementBadDefinedtException {
        super(new ObjAttributArcEllipse2DDesign(), new ObjAttributArcEllipseSelected(), inDefLine);
        // The attribute helper is created before this object exists, so it is linked back here;
        // ObjAttributArcEllipse2DDesign.setObj also passes this object on to its extremity helper.
        getObjAtt().setObj(this);
        final IsAttributObjSelected objAttSelected = getObjAttSelected();
        objAttSelected.initObj(ArcEllipse2DDesign.this);
        // Passes the static popup value current at construction time, which is null until
        // setPopupObject has been called.
        objAttSelected.getObjSelected().setPopupMenu(ArcEllipse2DDesign.popupObject);
        // A null arc is rejected only after the helpers are wired, by throwing
        // ElementBadDefinedtException.
        if (inArcEllipse != null) {
            arcEllipse = inArcEllipse;
            // The field is assigned before makeClipping, makeClippingExactly and makeKey are
            // called, so those calls run with the arc in place.
            final RectangleClip2D inClipping = makeClipping();
            final RectangleClip2D inClippingExactly = makeClippingExactly();
            setClipping(inClipping);
            setClippingExactly(inClippingExactly);
            makeKey();
        } else {
            throw new ElementBadDefinedtException();
        }
    }

    @Override
    public void addElement(final Document document) {
        // Nothing to do.
    }

    @Override
    @Nullable
    public List<Point2DDesign> addElement(final Layer layer) {
        // A null result means the layer's element list refused the add; an empty list means the
        // arc was added but no point design was attached.
        List<Point2DDesign> listPointAttach = null;
        if (layer.getElementList().add(this)) {
            listPointAttach = new ArrayList<>();
            // When the layer returns a point design for an endpoint, the arc's endpoint is
            // replaced by that design's point so both refer to the same Point2D.
            final Point2DDesign startPoint = layer.addElementToPoint(this, getFirstPoint());
            if (startPoint != null) {
                listPointAttach.add(startPoint);
                setFirstPoint(startPoint.getPoint());
            }
            final Point2DDesign endPoint = layer.addElementToPoint(this, getSecondPoint());
            if (endPoint != null) {
                listPointAttach.add(endPoint);
                setSecondPoint(endPoint.getPoint());
            }
            // The center is attached as well, and getArcEllipse returns the live field, so
            // setCenter changes this arc directly. The returned list holds start, end and center
            // designs in that order, each only when attached.
            final ArcEllipse2D miniEllipse = getArcEllipse();
            final Point2DDesign middlePoint = layer.addElementToPoint(this, miniEllipse.getCenter());
            if (middlePoint != null) {
                listPointAttach.add(middlePoint);
                miniEllipse.setCenter(middlePoint.getPoint());
            }
        }
        return listPointAttach;
    }

    @Override
    public void addPointsControl(final List<PointControl> listPoints) {
        final Point2D startPoint = arcEllipse.getFirstPoint();
        final Point2D endPoint = arcEllipse.getSecondPoint();
        final Point2D middlePoint = arcEllipse.getMiddlePoint();
        final Point2D center = arcEllipse.getCenter();
        // Four control points are produced: start, end, middle and center, tagged 2, 2, 3 and 9
        // respectively.
        final PointControl ptControlStart = new PointControl(startPoint, 2);
        final PointControl ptControlEnd = new PointControl(endPoint, 2);
        final PointControl ptControlMiddle = new PointControl(middlePoint, 3);
        final PointControl ptControlCenter = new PointControl(center, 9);
        listPoints.add(ptControlStart);
        listPoints.add(ptControlEnd);
        listPoints.add(ptControlMiddle);
        listPoints.add(ptControlCenter);
    }

    @Override
    public void addSpecificMenu() {
        // Default behavior
    }

    @Override
    @Nullable
    public List<StraightLine2D> buildTangent(final ArcCircle2DDesign inArcCircle) throws NotPossibleException {
        // Every tangent construction from an arc of ellipse to a specific curve type or to a point
        // is unsupported and throws.
        throw new NotPossibleException();
    }

    @Override
    @Nullable
    public List<StraightLine2D> buildTangent(final ArcEllipse2DDesign inArcEllipse) throws NotPossibleException {
        throw new NotPossibleException();
    }

    @Override
    @Nullable
    public List<fr.zalrolor.straightline.StraightLine2D> buildTangent(final Circle2DDesign inCircleDesign) throws NotPossibleException {
        throw new NotPossibleException();
    }

    @Override
    @Nullable
    public List<fr.zalrolor.straightline.StraightLine2D> buildTangent(final Ellipse2DDesign inEllipseDesign) throws NotPossibleException {
        throw new NotPossibleException();
    }

    @Override
    @Nullable
    public List<fr.zalrolor.straightline.StraightLine2D> buildTangent(final IsCurveDesign<?> inCurve) throws NotPossibleException {
        // Double dispatch: this arc is handed to the other curve's overload for
        // ArcEllipse2DDesign. When the other curve is also an arc of ellipse, that call reaches
        // the overload above and throws.
        return inCurve.buildTangent(this);
    }

    @Override
    @Nullable
    public List<StraightLine2D> buildTangent(final Point2D inPoint) throws NotPossibleException {
        throw new NotPossibleException();
    }

    @Override
    @Nullable
    public List<Segment2D> buildTangentSegment(final ArcCircle2DDesign inArcCircle) throws NotPossibleException {
        throw new NotPossibleException();
    }

    @Override
    @Nullable
    public List<Segment2D> buildTangentSegment(final ArcEllipse2DDesign inArcEllipse) throws NotPossibleException {
        throw new NotPossibleException();
    }

    @Override
    @Nullable
    public List<Segment2D> buildTangentSegment(final Circle2DDesign inCircleDesign) throws NotPossibleException {
        throw new NotPossibleException();
    }

    @Override
    @Nullable
    public List<Segment2D> buildTangentSegment(final Ellipse2DDesign inEllipseDesign) throws NotPossibleException {
        throw new NotPossibleException();
    }

    @Override
    @Nullable
    public List<Segment2D> buildTangentSegment(final IsCurveDesign<?> inCurve) throws NotPossibleException {
        // Same double dispatch as buildTangent(IsCurveDesign), but producing segments.
        return inCurve.buildTangentSegment(this);
    }

    @Override
    @Nullable
    public ArcEllipse2DDesign clone() {
        final ArcEllipse2DDesign clone = (ArcEllipse2DDesign) super.clone();
        // The copy gets its own clone of the arc geometry, so changing the copy's arc does not
        // change this one.
        clone.arcEllipse = arcEllipse.clone();
        return clone;
    }

    @Override
    @Nullable
    public AbstractLineDesign<?> decaler(final double inOffset) throws NotPossibleException {
        // Adds inOffset to both radii and keeps the center, angles and tilt; the definition line
        // is shared and the color is copied. The result is null when either new radius is not
        // positive, e.g. radii 5 and 2 with offset -3 give 2 and -1, so null.
        ArcEllipse2DDesign arcEllipseOffset = null;
        try {
            final Point2D center = arcEllipse.getCenter();
            final double radius1 = arcEllipse.getRadiusOne();
            final double radius2 = arcEllipse.getRadiusTwo();
            final double angleStart = arcEllipse.getAngleStart();
            final double angleEnd = arcEllipse.getAngleEnd();
            final double alpha = arcEllipse.getAlpha();
            if (radius1 + inOffset > 0.0 && radius2 + inOffset > 0.0) {
                final AbstractDefLine defLine = getDefLine();
                final ArcEllipse2D atcEllipse = new ArcEllipse2D(center, radius1 + inOffset, radius2 + inOffset, angleStart, angleEnd, alpha);
                arcEllipseOffset = new ArcEllipse2DDesign(atcEllipse, defLine);
                arcEllipseOffset.setColor(getColor());
            }
        } catch (final ElementBadDefinedtException defException) {
            // The arc passed here was just built and is never null, so the constructor's null
            // check cannot fire.
            throw new NeverHappendException(defException);
        }
        return arcEllipseOffset;
    }

    @Override
    public void delete(final Document document) {
        // Nothing to do.
    }

    /**
     * {@inheritDoc}<br>
     * Verify if the ellipse is the same.
     */
    @Override
    public boolean equals(final Object arg0) {
        // Equality needs the same arc geometry, an equal definition line and the same color under
        // Utils.equalsColor; hashCode uses only the arc, which equality also requires to match.
        if (this == arg0) {
            return true;
        }
        if (arg0 instanceof ArcEllipse2DDesign) {
            final ArcEllipse2DDesign curve = (ArcEllipse2DDesign) arg0;
            return curve.arcEllipse.equals(arcEllipse) && curve.getDefLine().equals(getDefLine()) && Utils.equalsColor(curve.getColor(), getColor());
        }
        return false;
    }

    @Override
    @Nullable
    public List<AbstractElementDesign<?>> getAllCompositeElems() {
        // The arc is not composite, so the list holds only this element.
        final List<AbstractElementDesign<?>> listElem = new ArrayList<>();
        listElem.add(this);
        return listElem;
    }

    @Override
    @Nullable
    public ArcEllipse2D getElement() {
        // Returns the live geometry, not a copy.
        return arcEllipse;
    }

    @Override
    @Nullable
    public AbstractLineDesign<?> getFullElementDesign() {
        // Builds the full ellipse with the same center, radii and tilt, dropping the start and end
        // angles; the definition line is shared and no color is copied.
        final Point2D center = arcEllipse.getCenter();
        final double radius1 = arcEllipse.getRadiusOne();
        final double radius2 = arcEllipse.getRadiusTwo();
        final double alpha = arcEllipse.getAlpha();
        AbstractLineDesign<?> arcEllipseDesign = null;
        try {
            final Ellipse2D ellipse = new Ellipse2D(center, radius1, radius2, alpha);
            final AbstractDefLine defLine = getDefLine();
            arcEllipseDesign = new Ellipse2DDesign(ellipse, defLine);
        } catch (final ElementBadDefinedtException e) {
            throw new NeverHappendException(e);
        } catch (final NotPossibleException e) {
            throw new NeverHappendException(e);
        }
        return arcEllipseDesign;
    }

    @Override
    @Nullable
    public String getInformation(final Document document) {
        final StringBuilder sBuilder = new StringBuilder();
        final double radius1 = arcEllipse.getRadiusOne();
        final String unit = document.getUnit();
        final String abreviation = UnitMeasure.getInstance().getAbreviation(unit);
        final double dLongueur1InUnit = UnitMeasure.getInstance().getInUnit(unit, radius1);
        // Rounds to three decimals with floor(x*1000+0.5)/1000, e.g. 2.34567 gives
        // floor(2346.17)/1000 = 2.346.
        final String longueur1 = Double.toString(Math.floor(dLongueur1InUnit * 1000.0 + 0.5) / 1000.0);
        final double radius2 = arcEllipse.getRadiusTwo();
        final double dLongueur2InUnit = UnitMeasure.getInstance().getInUnit(unit, radius2);
        final String longueur2 = Double.toString(Math.floor(dLongueur2InUnit * 1000.0 + 0.5) / 1000.0);
        // Angles are stored in radians and converted to degrees by 360/2π before the same
        // rounding, e.g. π/2 gives 90.0.
        final String alpha = Double.toString(Math.floor(arcEllipse.getAlpha() * 360.0 / 6.283185307179586 * 1000.0 + 0.5) / 1000.0);
        final String angleStart = Double.toString(Math.floor(arcEllipse.getAngleStart() * 360.0 / 6.283185307179586 * 1000.0 + 0.5) / 1000.0);
        final String angleEnd = Double.toString(Math.floor(arcEllipse.getAngleEnd() * 360.0 / 6.283185307179586 * 1000.0 + 0.5) / 1000.0);
        // The arc length is converted into the document unit, just like the radii.
        final double dLenght = arcEllipse.length();
        final double dLenghtInUnit = UnitMeasure.getInstance().getInUnit(unit, dLenght);
        final String lenght = Double.toString(Math.floor(dLenghtInUnit * 1000.0 + 0.5) / 1000.0);
        final int fontSizeSmall = KernelUtilsHtml.FONT_SIZE_SMALL;
        final int fontSizeBig = KernelUtilsHtml.FONT_SIZE_BIG;
        KernelUtilsHtml.startHtml(sBuilder);
        // Labels are looked up through the translation singleton by their French source strings.
        KernelUtilsHtml.title(sBuilder, AbstractTranslation.getInstance().translateStr("Arc d’ellipse"), fontSizeBig);
        KernelUtilsHtml.separator(sBuilder, " ");
        KernelUtilsHtml.startTable(sBuilder);
        KernelUtilsHtml.line(sBuilder, AbstractTranslation.getInstance().translateStr("Rayon 1 : "), longueur1 + " " + abreviation, fontSizeSmall);
        KernelUtilsHtml.line(sBuilder, AbstractTranslation.getInstance().translateStr("Rayon 2 : "), longueur2 + " " + abreviation, fontSizeSmall);
        KernelUtilsHtml.line(sBuilder, AbstractTranslation.getInstance().translateStr("Angle d’inclinaison : "), alpha + "°", fontSizeSmall);
        KernelUtilsHtml.line(sBuilder, AbstractTranslation.getInstance().translateStr("Angle de départ : "), angleStart + "°", fontSizeSmall);
        KernelUtilsHtml.line(sBuilder, AbstractTranslation.getInstance().translateStr("Angle d’arrivée : "), angleEnd + "°", fontSizeSmall);
        KernelUtilsHtml.line(sBuilder, AbstractTranslation.getInstance().translateStr("Longueur : "), lenght + " " + abreviation, fontSizeSmall);
        KernelUtilsHtml.endTable(sBuilder);
        KernelUtilsHtml.endHtml(sBuilder);
        return sBuilder.toString();
    }

    @Override
    public int hashCode() {
        return arcEllipse.hashCode();
    }

    @Override
    public boolean inside(final RectangleClip2D inClip) {
        // Uses the clipping of the arc geometry rather than the clipping stored on the design.
        return inClip.inside(arcEllipse.getClipping());
    }

    @Override
    @Nullable
    public ArcEllipse2DDesign prolonger(final List<Point2D> inListePoints) throws NotPossibleException {
        ArcEllipse2DDesign newArcEllipse = null;
        // Extending toward no points is rejected at once.
        if (inListePoints.isEmpty()) {
            throw new NotPossibleException();
        }
        // Illustration: for this arc spanning [0.5, 1.0] and candidates spanning [0.5, 2.0] and
        // [0.2, 1.0], both pass the filter; their widths are 1.5 and 0.8, so min picks the second.
        final LineDesignList<ArcEllipse2DDesign> listEllipses = filter(makeList(inListePoints));
        newArcEllipse = min(listEllipses);
        if (newArcEllipse != null) {
            // Candidates from makeList get no color, so the chosen arc inherits this arc's color
            // here.
            newArcEllipse.setColor(ArcEllipse2DDesign.this.getColor());
        } else {
            // Thrown when no candidate covers this arc's angle range.
            throw new NotPossibleException();
        }
        return newArcEllipse;
    }

    @SuppressWarnings("boxing")
    @Override
    @Nullable
    public LineDesignList<ArcEllipse2DDesign> split(final List<Point2D> listPointsLine1, final List<Point2D> listPointsLine2) {
        LineDesignList<ArcEllipse2DDesign> listSplitComponent = null;
        try {
            // Equal endpoints mean a closed arc, which is split as a loop by splitCase2. All three
            // checked exceptions are rethrown as NeverHappendException.
            if (!getFirstPoint().equals(getSecondPoint())) {
                listSplitComponent = splitCase1(listPointsLine1, listPointsLine2);
            } else {
                listSplitComponent = splitCase2(listPointsLine1, listPointsLine2);
            }
        } catch (final ElementBadDefinedtException e) {
            throw new NeverHappendException(e);
        } catch (final NullVector2DException e) {
            throw new NeverHappendException(e);
        } catch (final NotPossibleException e) {
            throw new NeverHappendException(e);
        }
        return listSplitComponent;
    }

    /**
     * Gets arc ellipse.
     * @return the arc ellipse
     */
    @Nullable
    ArcEllipse2D getArcEllipse() {
        return arcEllipse;
    }

    /**
     * Filters a list of ellipses.
     * @param inList the list of ellipses
     * @return the valid elements
     */
    @SuppressWarnings("boxing")
    @Nullable
    private LineDesignList<ArcEllipse2DDesign> filter(final LineDesignList<ArcEllipse2DDesign> inList) {
        final LineDesignList<ArcEllipse2DDesign> listInclude = new LineDesignList<>();
        for (final ArcEllipse2DDesign element : inList) {
            // A candidate is kept when its start angle is at or below this arc's start and its end
            // angle is at or above this arc's end, comparing raw angle values. A candidate equal
            // to this arc is dropped because it adds no extension.
            final boolean bInclude =
                    arcEllipse.getAngleStart() >= element.arcEllipse.getAngleStart() && arcEllipse.getAngleEnd() <= element.arcEllipse.getAngleEnd()
                            && !arcEllipse.equals(element.arcEllipse);
            if (bInclude) {
                listInclude.add(element);
            }
        }
        return listInclude;
    }

    /**
     * Makes the angle of a list of points.
     * @param listIntersectionPoints the intersection points
     * @return the angles and points
     * @throws NullVector2DException if a point is the center
     */
    @Nullable
    private List<AngleSort> makeAngle(final List<Point2D> listIntersectionPoints) throws NullVector2DException {
        final List<AngleSort> listAngleWithPoints = new ArrayList<>(listIntersectionPoints.size());
        for (final Point2D currentPoint : listIntersectionPoints) {
            // Angles below the start angle get 2π added, so each angle is measured forward from
            // the start; e.g. with a start of 5.0, a point at 0.5 becomes 6.783 and sorts after a
            // point at 5.5.
            final double angle = arcEllipse.makeAngle(currentPoint);
            double angleNew = angle;
            if (angleNew < arcEllipse.getAngleStart()) {
                angleNew += 6.283185307179586;
            }
            final AngleSort angleWithPoint = new AngleSort(currentPoint, angleNew);
            listAngleWithPoints.add(angleWithPoint);
        }
        // Ordered by the natural ordering of AngleSort.
        Collections.sort(listAngleWithPoints);
        return listAngleWithPoints;
    }

    /**
     * Adds an element.
     * @param listSplitComponent the list that containts the element
     * @param inArcEllipse the arc ellipse to be copied
     * @param pointStart the starter
     * @param pointEnd the ender
     * @param inDefLine the definition line
     * @throws NotPossibleException if the elements are not well definied
     * @throws ElementBadDefinedtException if the element is bad defined
     */
    private void makeArcEllipse(final LineDesignList<ArcEllipse2DDesign> listSplitComponent, final ArcEllipse2D inArcEllipse, final Point2D pointStart,
            final Point2D pointEnd, final AbstractDefLine inDefLine) throws NotPossibleException, ElementBadDefinedtException {
        // Each piece reuses the center, radii and tilt and gets new endpoints. It also inherits
        // the color, selected-in-action flag and selection state, so the pieces look like the arc
        // they came from.
        final ArcEllipse2D segment = new ArcEllipse2D(inArcEllipse.getCenter(), inArcEllipse.getRadiusOne(), inArcEllipse.getRadiusTwo(), pointStart,
                pointEnd, inArcEllipse.getAlpha());
        final ArcEllipse2DDesign cs = new ArcEllipse2DDesign(segment, inDefLine);
        cs.setColor(getColor());
        cs.setSelectedInAction(isSelectedInAction());
        cs.setSelected(getSelected());
        listSplitComponent.add(cs);
    }

    /**
     * Makes a list of ellipses.
     * @param listePoints the supports points
     * @return a list of ellipses
     * @throws NotPossibleException if the <code>ArcEllipse</code> is not well defined
     */
    @SuppressWarnings("null")
    @Nullable
    private LineDesignList<ArcEllipse2DDesign> makeList(final List<Point2D> listePoints) throws NotPossibleException {
        final LineDesignList<ArcEllipse2DDesign> newArcEllipses = new LineDesignList<>();
        try {
            final Point2D point1 = arcEllipse.getFirstPoint();
            final Point2D point2 = arcEllipse.getSecondPoint();
            final List<Point2D> listPointDepart = new ArrayList<>();
            listPointDepart.add(point1);
            listPointDepart.add(point2);
            final Point2D center = arcEllipse.getCenter();
            final double radius1 = arcEllipse.getRadiusOne();
            final double radius2 = arcEllipse.getRadiusTwo();
            final double alpha = arcEllipse.getAlpha();
            // Builds two candidates, one in each orientation, for each of the two endpoints and
            // each given point, giving 4n arcs; e.g. 3 points give 12 candidates. None of them has
            // a color set.
            for (final Point2D departPoint : listPointDepart) {
                for (final Point2D currentPoint : listePoints) {
                    ArcEllipse2D atcEllipse = new ArcEllipse2D(center, radius1, radius2, departPoint, currentPoint, alpha);
                    ArcEllipse2DDesign newArcEllipse = new ArcEllipse2DDesign(atcEllipse, getDefLine());
                    newArcEllipses.add(newArcEllipse);
                    atcEllipse = new ArcEllipse2D(center, radius1, radius2, currentPoint, departPoint, alpha);
                    newArcEllipse = new ArcEllipse2DDesign(atcEllipse, getDefLine());
                    newArcEllipses.add(newArcEllipse);
                }
            }
        } catch (final ElementBadDefinedtException e) {
            throw new NeverHappendException(e);
        }
        return newArcEllipses;
    }

    /**
     * Splits the ellipse, by using non oriented list of points.
     * @param listPointsLine1 the points on the ellipse
     * @param listPointsLine2 the points on the element to split the ellipse
     * @return the list of split elements
     * @throws NullVector2DException if a point is the center
     * @throws ElementBadDefinedtException if the element is bad defined
     * @throws NotPossibleException if the elements are not well definied
     */
    @Nullable
    private LineDesignList<ArcEllipse2DDesign> splitCase1(final List<Point2D> listPointsLine1, final List<Point2D> listPointsLine2)
            throws NullVector2DException, NotPossibleException, ElementBadDefinedtException {
        final LineDesignList<ArcEllipse2DDesign> listSplitComponent = new LineDesignList<>();
        final List<Point2D> listIntersectionPoints = new ArrayList<>();
        final Point2D startPoint = getFirstPoint();
        final Point2D endPoint = getSecondPoint();
        // The cut points are copied, and any that lie within PRECISION (0.1) of an endpoint are
        // removed before both endpoints are appended once each, so an endpoint is never listed
        // twice.
        listIntersectionPoints.addAll(listPointsLine1);
        removePoint(listIntersectionPoints, startPoint, PRECISION);
        removePoint(listIntersectionPoints, endPoint, PRECISION);
        listIntersectionPoints.add(startPoint);
        listIntersectionPoints.add(endPoint);
        // The caller's listPointsLine2 is modified in place, losing points near either endpoint.
        removePoint(listPointsLine2, startPoint, PRECISION);
        removePoint(listPointsLine2, endPoint, PRECISION);
        // More than two points means at least one interior cut. Consecutive sorted points form the
        // pieces, so k points give k−1 arcs; e.g. start, two cuts and end give 3 arcs.
        if (listIntersectionPoints.size() > 2) {
            final List<AngleSort> listAngleWithPoints = makeAngle(listIntersectionPoints);
            for (int i = 0; i < listAngleWithPoints.size() - 1; i++) {
                final Point2D pointStart = listAngleWithPoints.get(i).getPoint();
                final Point2D pointEnd = listAngleWithPoints.get(i + 1).getPoint();
                makeArcEllipse(listSplitComponent, arcEllipse, pointStart, pointEnd, getDefLine());
            }
        }
        return listSplitComponent;
    }

    /**
     * Splits the ellipse, by using non oriented list of points.
     * @param listPointsLine1 the points on the ellipse
     * @param listPointsLine2 the points on the element to split the ellipse
     * @return the list of split elements
     * @throws NullVector2DException if a point is the center
     * @throws NotPossibleException if the elements are not well definied
     * @throws ElementBadDefinedtException if the element is bad defined
     */
    @Nullable
    private LineDesignList<ArcEllipse2DDesign> splitCase2(final List<Point2D> listPointsLine1, final List<Point2D> listPointsLine2)
            throws NullVector2DException, NotPossibleException, ElementBadDefinedtException {
        final LineDesignList<ArcEllipse2DDesign> listSplitComponent = new LineDesignList<>();
        final List<Point2D> listIntersectionPoints = new ArrayList<>();
        final Point2D startPoint = getFirstPoint();
        listIntersectionPoints.addAll(listPointsLine1);
        // A closed arc has one distinct endpoint, so only the start point is deduplicated and
        // appended.
        removePoint(listIntersectionPoints, startPoint, PRECISION);
        listIntersectionPoints.add(startPoint);
        removePoint(listPointsLine2, startPoint, PRECISION);
        // At least one cut besides the start is needed to split the loop.
        if (listIntersectionPoints.size() > 1) {
            final List<AngleSort> listAngleWithPoints = makeAngle(listIntersectionPoints);
            for (int i = 0; i < listAngleWithPoints.size(); i++) {
                int j = i + 1;
                // The last point wraps to the first, so k points give k arcs; e.g. the start plus
                // two cuts give 3 arcs, the last running from the second cut back to the start.
                if (j >= listAngleWithPoints.size()) {
                    j = 0;
                }
                final Point2D pointStart = listAngleWithPoints.get(i).getPoint();
                final Point2D pointEnd = listAngleWithPoints.get(j).getPoint();
                makeArcEllipse(listSplitComponent, arcEllipse, pointStart, pointEnd, getDefLine());
            }
        }
        return listSplitComponent;
    }

    /**
     * Sets the popup object
     * @param inPopupObject The popup object
     */
    public static void setPopupObject(final PopupObject inPopupObject) {
        // Changes the popup used by every instance constructed afterwards; instances already built
        // keep the value they were given.
        ArcEllipse2DDesign.popupObject = inPopupObject;
    }

    /**
     * Gets the ellipse arc with the smallest angular extent.
     * @param newEllipsesList the list of ellipses
     * @return the smallest arc or <code>null</code> if this list is empty
     */
    @SuppressWarnings("boxing")
    @Nullable
    private static ArcEllipse2DDesign min(final LineDesignList<ArcEllipse2DDesign> newEllipsesList) {
        boolean isFirst = true;
        double minimal = 0;
        ArcEllipse2DDesign newElement = null;
        for (final ArcEllipse2DDesign arcEllipse : newEllipsesList) {
            // The width is the end angle minus the start angle. On a tie the earliest element is
            // kept, and an empty list gives null.
            final double current = arcEllipse.arcEllipse.getAngleEnd() - arcEllipse.arcEllipse.getAngleStart();
            if (isFirst) {
                isFirst = false;
                minimal = current;
                newElement = arcEllipse;
            } else if (current < minimal) {
                minimal = current;
                newElement = arcEllipse;
            }
        }
        return newElement;
    }
}
