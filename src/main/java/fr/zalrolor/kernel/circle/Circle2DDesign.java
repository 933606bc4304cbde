package fr.zalrolor.kernel.circle;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.arccircle.ArcCircle2D;
import fr.zalrolor.circle.Circle2D;
import fr.zalrolor.data.AngleSort;
import fr.zalrolor.exception.NotPossibleException;
import fr.zalrolor.exception.NullVector2DException;
import fr.zalrolor.familly.AbstractLine;
import fr.zalrolor.kernel.arccircle.ArcCircle2DDesign;
import fr.zalrolor.kernel.arcellipse.ArcEllipse2DDesign;
import fr.zalrolor.kernel.data.PointControl;
import fr.zalrolor.kernel.definition.line.AbstractDefLine;
import fr.zalrolor.kernel.document.Document;
import fr.zalrolor.kernel.document.Layer;
import fr.zalrolor.kernel.ellipse.Ellipse2DDesign;
import fr.zalrolor.kernel.exception.ElementBadDefinedtException;
import fr.zalrolor.kernel.familly.AbstractCloseLineDesign;
import fr.zalrolor.kernel.familly.AbstractElementDesign;
import fr.zalrolor.kernel.familly.AbstractLineDesign;
import fr.zalrolor.kernel.familly.IsCurveDesign;
import fr.zalrolor.kernel.list.LineDesignList;
import fr.zalrolor.kernel.point.Point2DDesign;
import fr.zalrolor.kernel.popup.PopupObject;
import fr.zalrolor.kernel.segment.IsAttributObjSelected;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.unit.UnitMeasure;
import fr.zalrolor.kernel.util.KernelUtilsHtml;
import fr.zalrolor.makers.Segment2DMaker;
import fr.zalrolor.makers.StraightLine2DMaker;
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
 * This class describes a circle in design.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings("FCCD_FIND_CLASS_CIRCULAR_DEPENDENCY")
public final class Circle2DDesign extends AbstractCloseLineDesign<Circle2DDesign> {

    /**
     * Serial
     */
    private static final long serialVersionUID = -4692582907185160541L;

    /**
     * circle
     */
    private Circle2D circle;

    /**
     * Popup menu for current design circle.
     */
    private static PopupObject popupObject;

    /**
     * This constructor constructs a circle in design.
     *
     * @param paramCircle is a circle in computing.
     * @param paramDefLine is line definition.
     * @throws ElementBadDefinedtException if circle is null.
     */
    public Circle2DDesign(final Circle2D paramCircle, final AbstractDefLine paramDefLine) throws ElementBadDefinedtException {
        // The attribute containers are created here and bound to this instance before anything
        // else. A null circle is therefore rejected only after that wiring has already been done.
        super(new ObjAttributCircle2DDesign(), new ObjAttributCircleSelected(), paramDefLine);
        getObjAtt().setObj(this);
        final IsAttributObjSelected objAttSelected = getObjAttSelected();
        objAttSelected.initObj(this);
        // The popup is read from the static field at construction time. A circle built before
        // setPopupObject is called gets whatever the field held then, possibly null. Later calls
        // do not reach existing circles.
        objAttSelected.getObjSelected().setPopupMenu(popupObject);
        if (paramCircle != null) {
            // The circle is stored before the clipping and key are computed, and this order is
            // kept.
            this.circle = paramCircle;
            setClipping(makeClipping());
            setClippingExactly(makeClippingExactly());
            makeKey();
        } // end if
        else {
            throw new ElementBadDefinedtException();
        } // end else
    }

    /**
     * The document can hold specific element.
     *
     * @param doc is document.
     */
    @Override
    public void addElement(final Document doc) {
        // doesn't to anything.
    }

    @Override
    public List<Point2DDesign> addElement(final Layer paramCalque) {
        // Returns null when the layer's element list refuses this circle. Otherwise it returns a
        // list that holds the center control point, or an empty list if the layer gave no point
        // design.
        List<Point2DDesign> pointsControl = null;
        final boolean add = paramCalque.getElementList().add(this);
        if (add) {
            pointsControl = new ArrayList<>();
            // le centre
            final Circle2D circ = getCircle();
            final Point2DDesign ptDesign = paramCalque.addElementToPoint(this, circ.getCenter());
            if (ptDesign != null) {
                pointsControl.add(ptDesign);
                // The circle's center is replaced by the point held by the layer's point design.
                circ.setCenter(ptDesign.getPoint());
            } // end if
        } // end if
        return pointsControl;
    }

    @Override
    public void addPointsControl(final List<PointControl> paramPointsControle) {
        // There are five control points: the center, then the points on the circle at angles 0,
        // π/2, π and 3π/2.
        final Point2D pointCenteral = this.circle.getCenter();
        final Point2D point0 = this.circle.makePoint(0.0);
        final Point2D point90 = this.circle.makePoint(Math.PI / 2.0);
        final Point2D point180 = this.circle.makePoint(Math.PI);
        final Point2D point270 = this.circle.makePoint(3.0 * Math.PI / 2.0);
        // cree les points de controle
        final PointControl ptControleCentral = new PointControl(pointCenteral, 9);
        final PointControl ptControle0 = new PointControl(point0, 7);
        final PointControl ptControle90 = new PointControl(point90, 5);
        final PointControl ptControle180 = new PointControl(point180, 8);
        final PointControl ptControle270 = new PointControl(point270, 6);
        // ajoute les points de controle
        paramPointsControle.add(ptControleCentral);
        paramPointsControle.add(ptControle0);
        paramPointsControle.add(ptControle90);
        paramPointsControle.add(ptControle180);
        paramPointsControle.add(ptControle270);
    }

    @Override
    public void addSpecificMenu() {
        // does nothing
    }

    @Override
    @Nullable
    public List<StraightLine2D> buildTangent(final ArcCircle2DDesign paramArcCircle) throws NotPossibleException {
        return StraightLine2DMaker.makeTangentTwoCircleStraightLine(this.circle, paramArcCircle.getArcCircle());
    }

    /**
     * Tangents to an arc of ellipse are not supported; this always throws.
     */
    @Override
    public List<StraightLine2D> buildTangent(final ArcEllipse2DDesign paramArcEllipse) throws NotPossibleException {
        throw new NotPossibleException();
    }

    /**
     * This method computes tangents common to current shape and another circle.
     *
     * @param paramLine is other circle.
     * @return list of stigth line of tangent.
     * @throws NotPossibleException if it is not possible.
     */
    @Override
    @Nullable
    public List<StraightLine2D> buildTangent(final Circle2DDesign paramLine) throws NotPossibleException {
        final Circle2D circle1 = this.circle;
        final Circle2D circle2 = paramLine.circle;
        return StraightLine2DMaker.makeTangentTwoCircleStraightLine(circle1, circle2);
    }

    /**
     * Tangents to an ellipse are not supported; this always throws.
     */
    @Override
    public List<StraightLine2D> buildTangent(final Ellipse2DDesign paramEllipse) throws NotPossibleException {
        throw new NotPossibleException();
    }

    /**
     * Double dispatch: the other curve's overload that takes a Circle2DDesign does the actual
     * computation.
     */
    @Override
    @Nullable
    public List<StraightLine2D> buildTangent(final IsCurveDesign<?> paramLine) throws NotPossibleException {
        return paramLine.buildTangent(this);
    }

    /**
     * This method computes tangent to current shape shape from a point.
     *
     * @param paramPt is point.
     * @return list of stigth line of tangent.
     * @throws NotPossibleException if it is not possible.
     */
    @Override
    @Nullable
    public List<StraightLine2D> buildTangent(final Point2D paramPt) throws NotPossibleException {
        final Circle2D circle1 = this.circle;
        final Point2D pt = paramPt;
        return StraightLine2DMaker.makeTangentCircleStraightLine(pt, circle1);
    }

    @Override
    @Nullable
    public List<Segment2D> buildTangentSegment(final ArcCircle2DDesign paramArcCircle) throws NotPossibleException {
        return Segment2DMaker.makeTangentTwoCircleSegment(this.circle, paramArcCircle.getArcCircle());
    }

    @Override
    public List<Segment2D> buildTangentSegment(final ArcEllipse2DDesign paramArcEllipse) throws NotPossibleException {
        // Tangent segments to an arc of ellipse are not supported; this always throws.
        throw new NotPossibleException();
    }

    /**
     * This method computes tangent segments common to current shape and another circle.
     *
     * @param paramLine is other circle.
     * @return list of segments of tangent.
     * @throws NotPossibleException if it is not possible.
     */
    @Override
    @Nullable
    public List<Segment2D> buildTangentSegment(final Circle2DDesign paramLine) throws NotPossibleException {
        final Circle2D circle1 = this.circle;
        final Circle2D circle2 = paramLine.circle;
        return Segment2DMaker.makeTangentTwoCircleSegment(circle1, circle2);
    }

    @Override
    public List<Segment2D> buildTangentSegment(final Ellipse2DDesign paramEllipse) throws NotPossibleException {
        // Tangent segments to an ellipse are not supported; this always throws.
        throw new NotPossibleException();
    }

    @Override
    @Nullable
    public List<Segment2D> buildTangentSegment(final IsCurveDesign<?> paramLine) throws NotPossibleException {
        // Double dispatch to the other curve's overload that takes a Circle2DDesign.
        return paramLine.buildTangentSegment(this);
    }

    @Override
    @Nullable
    public Circle2DDesign clone() {
        final Circle2DDesign ret = super.clone();
        // The circle is cloned separately so that the copy and this design do not share one
        // Circle2D.
        ret.circle = this.circle.clone();
        return ret;
    }

    @Override
    public AbstractLineDesign<?> decaler(final double length) throws NotPossibleException {
        Circle2DDesign t = null;
        try {
            final Point2D pt = this.circle.getCenter();
            final double r = this.circle.getRadius();
            if ((r + length) > 0.0) {
                final AbstractDefLine def = this.getDefLine();
                final Circle2D circleShift = new Circle2D(pt, r + length);
                // circleShift is never null here, so the catch below cannot be reached from this
                // constructor's null check.
                t = new Circle2DDesign(circleShift, def);
                t.setColor(this.getColor());
            } // end if
        } // end try
        catch (final ElementBadDefinedtException ex) {
            throw new NeverHappendException(ex);
        } // end catch
        return t;
    }

    /**
     * The document can hold specific element.
     *
     * @param doc is document.
     */
    @Override
    public void delete(final Document doc) {
        // doesn't to anything.
    }

    /**
     * This method tests the equality of circle, line definition and color.
     *
     * @param o is the other object.
     * @return true if current object is equal to o. False other.
     */
    @Override
    public boolean equals(final Object o) {
        // Two circle designs are equal when they have the same circle, line definition and color.
        boolean ret = this == o;
        if (!ret) {
            if (o instanceof Circle2DDesign) {
                final Circle2DDesign otherCircle = (Circle2DDesign) o;
                ret = otherCircle.circle.equals(this.circle)
                        && otherCircle.getDefLine().equals(this.getDefLine())
                        && Utils.equalsColor(otherCircle.getColor(), this.getColor());
            } // end if
        } // end if
        return ret;
    }

    @Override
    @Nullable
    public List<AbstractElementDesign<?>> getAllCompositeElems() {
        final List<AbstractElementDesign<?>> ret = new ArrayList<>();
        ret.add(this);
        return ret;
    }

    /**
     * This method returns the circle.
     *
     * @return the circle.
     */
    public Circle2D getCircle() {
        return this.circle;
    }

    @Override
    public AbstractLine<?> getElement() {
        return this.circle;
    }

    @Override
    public AbstractLineDesign<?> getFullElementDesign() {
        return this;
    }

    @Override
    @Nullable
    public String getInformation(final Document paramDocument) {
        final StringBuilder ret = new StringBuilder();
        final double r = this.circle.getRadius();
        final String unit = paramDocument.getUnit();
        final String abbrev = UnitMeasure.getInstance().getAbreviation(unit);
        // Values are rounded to three decimals with floor(x * 1000 + 0.5) / 1000. For example,
        // 2.34567 becomes floor(2346.17) / 1000 = 2.346.
        final String radius = Double.toString(Math.floor(UnitMeasure.getInstance().getInUnit(unit, r) * 1000 + 0.5) / 1000);
        final String perimetre = Double.toString(Math.floor(UnitMeasure.getInstance().getInUnit(unit, 2.0 * Math.PI * r) * 1000 + 0.5) / 1000);
        final double surf = this.circle.getSurface();
        // The area is converted with getValueSquare because it scales with the square of the
        // length unit.
        final String surface = Double.toString(Math.floor(UnitMeasure.getInstance().getValueSquare(unit, surf) * 1000 + 0.5) / 1000);
        final int small = KernelUtilsHtml.FONT_SIZE_SMALL;
        final int big = KernelUtilsHtml.FONT_SIZE_BIG;
        KernelUtilsHtml.startHtml(ret);
        KernelUtilsHtml.title(ret, AbstractTranslation.getInstance().translateStr("Cercle"), big);
        KernelUtilsHtml.separator(ret, " ");
        KernelUtilsHtml.startTable(ret);
        KernelUtilsHtml.line(ret, AbstractTranslation.getInstance().translateStr("Rayon : "), radius + " " + abbrev, small);
        KernelUtilsHtml.line(ret, AbstractTranslation.getInstance().translateStr("Périmètre : "), perimetre + " " + abbrev, small);
        KernelUtilsHtml.line(ret, AbstractTranslation.getInstance().translateStr("Surface : "), surface + " " + abbrev + "\u00B2", small);
        KernelUtilsHtml.endTable(ret);
        KernelUtilsHtml.endHtml(ret);
        return ret.toString();
    }

    /**
     * This method returns the surface of the circle.
     *
     * @return surface.
     */
    @Override
    public double getSurface() {
        return this.circle.getSurface();
    }

    /**
     * This method returns the hash code.
     *
     * @return the hash code.
     */
    @Override
    public int hashCode() {
        // Only the circle is hashed. This stays consistent with equals, because equal designs
        // always have equal circles.
        return this.circle.hashCode();
    }

    /**
     * This method computes if current shape is inside clipping.
     *
     * @param paramClipping clipping.
     * @return true is current object is inside clipping.
     */
    @Override
    public boolean inside(final RectangleClip2D paramClipping) {
        // Tests the clipping of the underlying Circle2D, not the clipping set on this design.
        return paramClipping.inside(this.circle.getClipping());
    }

    /**
     * A closed circle cannot be extended; this always throws.
     */
    @Override
    public Circle2DDesign prolonger(final List<Point2D> paramLstPts) throws NotPossibleException {
        throw new NotPossibleException();
    }

    /**
     * This method splits current design in multiple arc circles.
     *
     * @param paramLstPt list of points scanned.
     * @param paramLstPtEnd list of points scanned (end of line).
     * @return list of arc circle design.
     */
    @Override
    @Nullable
    public LineDesignList<ArcCircle2DDesign> split(final List<Point2D> paramLstPt, final List<Point2D> paramLstPtEnd) {
        // An empty point list gives an empty result. One point gives a single arc that starts and
        // ends at that point. With n > 1 points, the result is n arcs.
        final LineDesignList<ArcCircle2DDesign> ret = new LineDesignList<>();
        final int nb = paramLstPt.size();
        try {
            if (nb == 1) {
                final Point2D pt0 = paramLstPt.get(0);
                makeArcCircle(ret, this.circle, pt0, pt0, this.getDefLine());
            } // end if
            else if (nb > 1) {
                final List<AngleSort> listPointTSort = new ArrayList<>(nb);
                for (final Point2D point : paramLstPt) {
                    final double angle = this.circle.makeAngle(point);
                    final AngleSort sort = new AngleSort(point, angle);
                    listPointTSort.add(sort);
                } // end foreach
                // sort the point
                Collections.sort(listPointTSort);
                // creates arc circle
                for (int i = 0; i < listPointTSort.size(); i++) {
                    int j = i + 1;
                    // The last point wraps back to the first. For example, points at 0, π/2 and π
                    // give arcs 0→π/2, π/2→π and π→0.
                    if (j >= listPointTSort.size()) {
                        j = 0;
                    } // end if
                    final Point2D p1 = listPointTSort.get(i).getPoint();
                    final Point2D p2 = listPointTSort.get(j).getPoint();
                    makeArcCircle(ret, this.circle, p1, p2, this.getDefLine());
                } // end for
            } // end else if
        } // end try
        catch (final ElementBadDefinedtException ex) {
            throw new NeverHappendException(ex);
        } // end catch
        catch (final NullVector2DException ex) {
            throw new NeverHappendException(ex);
        } // end catch
        catch (final NotPossibleException ex) {
            throw new NeverHappendException(ex);
        } // end catch
        return ret;
    }

    /**
     * This method create a arc circle with available parameter.
     *
     * @param ret is list of object created.
     * @param circl is circle.
     * @param p1 is start point for arc circle creation.
     * @param p2 is end point for arc circle creation.
     * @param defLine is line definition.
     * @throws NotPossibleException if it is not possible.
     * @throws ElementBadDefinedtException if arc circle design is badly defined.
     */
    private void makeArcCircle(final LineDesignList<ArcCircle2DDesign> ret, final Circle2D circl, final Point2D p1, final Point2D p2, final AbstractDefLine defLine)
            throws NotPossibleException, ElementBadDefinedtException {
        // Each arc reuses the center and radius, and takes its color, in-action state and
        // selection from this circle.
        final ArcCircle2D arcCircl = new ArcCircle2D(circl.getCenter(), circl.getRadius(), p1, p2);
        final ArcCircle2DDesign arcCircleDesign = new ArcCircle2DDesign(arcCircl, defLine);
        arcCircleDesign.setColor(this.getColor());
        arcCircleDesign.setSelectedInAction(isSelectedInAction());
        arcCircleDesign.setSelected(getSelected());
        ret.add(arcCircleDesign);
    }

    /**
     * This method sets the popup object for all circle design shape.
     *
     * @param paramPopupObject is popup object.
     */
    public static void setPopupObject(final PopupObject paramPopupObject) {
        // This is shared by all circle designs, but only circles constructed afterwards pick it
        // up.
        Circle2DDesign.popupObject = paramPopupObject;
    }
}
