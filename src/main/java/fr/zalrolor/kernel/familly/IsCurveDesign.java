package fr.zalrolor.kernel.familly;

import fr.zalrolor.exception.NotPossibleException;
import fr.zalrolor.kernel.arccircle.ArcCircle2DDesign;
import fr.zalrolor.kernel.arcellipse.ArcEllipse2DDesign;
import fr.zalrolor.kernel.circle.Circle2DDesign;
import fr.zalrolor.kernel.ellipse.Ellipse2DDesign;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.segment.Segment2D;
import fr.zalrolor.straightline.StraightLine2D;

import java.util.List;

/**
 * A curve (circle, ellipse and their arcs) to which tangents can be built.
 * 
 * @param <T> The element class.
 */
public interface IsCurveDesign<T> extends IsGraphicDesign<T>, IsClippingDesign {

    /**
     * To build the straight lines tangent to this curve and an arc of circle.
     * 
     * @param arcCircle The arc of circle.
     * @return The tangent straight lines.
     * @throws NotPossibleException If there is no tangent.
     */
    List<StraightLine2D> buildTangent(final ArcCircle2DDesign arcCircle) throws NotPossibleException;

    /**
     * To build the straight lines tangent to this curve and an arc of ellipse.
     * 
     * @param arcEllipse The arc of ellipse.
     * @return The tangent straight lines.
     * @throws NotPossibleException If there is no tangent.
     */
    List<StraightLine2D> buildTangent(final ArcEllipse2DDesign arcEllipse) throws NotPossibleException;

    /**
     * To build the straight lines tangent to this curve and a circle.
     * 
     * @param circle The circle.
     * @return The tangent straight lines.
     * @throws NotPossibleException If there is no tangent.
     */
    List<StraightLine2D> buildTangent(final Circle2DDesign circle) throws NotPossibleException;

    /**
     * To build the straight lines tangent to this curve and an ellipse.
     * 
     * @param ellipse The ellipse.
     * @return The tangent straight lines.
     * @throws NotPossibleException If there is no tangent.
     */
    List<StraightLine2D> buildTangent(final Ellipse2DDesign ellipse) throws NotPossibleException;

    /**
     * To build the straight lines tangent to this curve and an other curve.
     * 
     * @param curve The other curve.
     * @return The tangent straight lines.
     * @throws NotPossibleException If there is no tangent.
     */
    List<StraightLine2D> buildTangent(final IsCurveDesign<?> curve) throws NotPossibleException;

    /**
     * To build the straight lines tangent to this curve through a point.
     * 
     * @param point The point.
     * @return The tangent straight lines.
     * @throws NotPossibleException If there is no tangent.
     */
    List<StraightLine2D> buildTangent(final Point2D point) throws NotPossibleException;

    /**
     * To build the segments tangent to this curve and an arc of circle, between the points of contact.
     * 
     * @param arcCircle The arc of circle.
     * @return The tangent segments.
     * @throws NotPossibleException If there is no tangent.
     */
    List<Segment2D> buildTangentSegment(final ArcCircle2DDesign arcCircle) throws NotPossibleException;

    /**
     * To build the segments tangent to this curve and an arc of ellipse, between the points of contact.
     * 
     * @param arcEllipse The arc of ellipse.
     * @return The tangent segments.
     * @throws NotPossibleException If there is no tangent.
     */
    List<Segment2D> buildTangentSegment(final ArcEllipse2DDesign arcEllipse) throws NotPossibleException;

    /**
     * To build the segments tangent to this curve and a circle, between the points of contact.
     * 
     * @param circle The circle.
     * @return The tangent segments.
     * @throws NotPossibleException If there is no tangent.
     */
    List<Segment2D> buildTangentSegment(final Circle2DDesign circle) throws NotPossibleException;

    /**
     * To build the segments tangent to this curve and an ellipse, between the points of contact.
     * 
     * @param ellipse The ellipse.
     * @return The tangent segments.
     * @throws NotPossibleException If there is no tangent.
     */
    List<Segment2D> buildTangentSegment(final Ellipse2DDesign ellipse) throws NotPossibleException;

    /**
     * To build the segments tangent to this curve and an other curve, between the points of contact.
     * 
     * @param curve The other curve.
     * @return The tangent segments.
     * @throws NotPossibleException If there is no tangent.
     */
    List<Segment2D> buildTangentSegment(final IsCurveDesign<?> curve) throws NotPossibleException;
}
