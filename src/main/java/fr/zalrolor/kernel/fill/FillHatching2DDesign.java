package fr.zalrolor.kernel.fill;

import edu.umd.cs.findbugs.annotations.NonNull;

import fr.zalrolor.addons.constructs.parallelfor.BlockedRange;
import fr.zalrolor.addons.constructs.parallelfor.Parallel;
import fr.zalrolor.core.ThreadExecuterSingleton;
import fr.zalrolor.exception.NullVector2DException;
import fr.zalrolor.kernel.definition.line.AbstractDefLine;
import fr.zalrolor.kernel.document.DocVisuInfo;
import fr.zalrolor.kernel.document.StrokePool;
import fr.zalrolor.kernel.exception.ElementBadDefinedtException;
import fr.zalrolor.kernel.familly.AbstractElementDesign;
import fr.zalrolor.kernel.list.SelectedLineDesignList;
import fr.zalrolor.kernel.segment.Segment2DDesign;
import fr.zalrolor.kernel.selection.AbstractSelectionData;
import fr.zalrolor.kernel.selection.IsSelectedDesign;
import fr.zalrolor.kernel.selection.SelectionDraggedData;
import fr.zalrolor.kernel.util.xml.UtilsSaveXml;
import fr.zalrolor.kernel.view.AbstractDocView;
import fr.zalrolor.list.CloseLineList;
import fr.zalrolor.makers.Vector2DMaker;
import fr.zalrolor.obj.RectangleClip2D;
import fr.zalrolor.obj.Surface2D;
import fr.zalrolor.obj.Vector2D;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.segment.Segment2D;
import fr.zalrolor.straightline.StraightLine2D;
import fr.zalrolor.utils.NeverHappendException;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.annotation.Nullable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Map a filled that implement the filling of a surface.
 *
 */
public class FillHatching2DDesign extends Fill2DDesign {

    private static final long serialVersionUID = -5070663033218083301L;

    /**
     * Both hatching threads add segments to this list. oneHatchingLine is synchronized so those
     * adds happen one at a time.
     */
    private final SelectedLineDesignList hatchingLines;

    /**
     * Default color used if necessary.
     */
    private Color color = null;

    /**
     * Constructor with objects.
     *
     * @param filling the des abstract filled.
     * @param surf    the surface filled.
     * @param point   is the point for the visual selection of the element of the
     *                composite.
     * @param scale   is the scaled used
     */
    public FillHatching2DDesign(final FillHatching filling, final Surface2D surf,
                                final Point2D point, final double scale) {
        // The superclass must hold the fill, surface, inside point and scale before
        // calculateHatching reads them.
        super(filling, surf, point, scale);
        hatchingLines = new SelectedLineDesignList();
        // The segments are computed once here. Later changes to the fill's angle or elements do
        // not recompute them.
        calculateHatching();
    }

    /**
     * ToolKit to draw the component when it is not selected.
     *
     * @param g2d       is the current graphics environment.
     * @param scale     is the scale used for the drawing.
     * @param pool      is the pool to obtain the stroke to draw the component.
     * @param clip      is the clipping for the drawing.
     * @param zoomStrok is the informations about the stroket used.
     * @param view      is the document visual information to draw the component.
     * @param border    if the object is on the border of the document
     * @param print     True if print mode
     */
    @Override
    public void draw(final Graphics2D g2d, final int scale,
                     final StrokePool pool, final RectangleClip2D clip,
                     final Stroke zoomStrok, final DocVisuInfo view, boolean border,
                     boolean print) {
        // The colour is reapplied on each draw, so a change to this object's colour or the fill's
        // colour shows on the next paint.
        initColor();

        // Add childs
        for (final IsSelectedDesign obj2D : hatchingLines) {

            // Draw the low level Abstract2D
            obj2D.draw(g2d, scale, pool, clip, zoomStrok, view, border, false);
        }
    }

    /**
     * Method that transfer the informations of the subelement to perform the
     * drawing. By default it is a shortCut to call the same Java function (But
     * it is usfull if the "draw" is overhide).
     *
     * @param g2d       is the current graphics environment.
     * @param scale     is the scale used for the drawing.
     * @param pool      is the pool to obtain the stroke to draw the component.
     * @param view      is the document visual information to draw the component.
     * @param clip      is the clipping for the drawing.
     * @param zoomStrok is the informations about the stroket used.
     * @param border    if the object is on the border of the document
     * @param print     True if print mode
     */
    @Override
    public void drawSelected(final Graphics2D g2d, final int scale,
                             final StrokePool pool, final AbstractDocView view,
                             final RectangleClip2D clip, final Stroke zoomStrok,
                             boolean border, boolean print) {

        final DocVisuInfo docVisu = view.getDocVisuInfo();

        // Get the selected state
        final int numberSelected = this.getObjSelected().getSelected();

        // The hatching is drawn first, then the selection frame and handles on top of it.
        this.draw(g2d, scale, pool, clip, zoomStrok, docVisu, border, print);
        AbstractSelectionData selectionSubEl = new SelectionDraggedData<>();
        // The clipping centre is the invariant point and the factor is 1 by 1, so the frame is
        // drawn at the element's own size.
        final Point2D ptInv = this.getClipping().getCenter();
        selectionSubEl.setElement(this);
        selectionSubEl.setElementToDraw(this);
        ((SelectionDraggedData) selectionSubEl).setPtInvariant(ptInv);
        ((SelectionDraggedData) selectionSubEl).setFactor(1, 1);

        selectionSubEl.drawAround(g2d, docVisu, this);

        // Corner handles are drawn only when this is the single selected object and no selection
        // action is in progress.
        if (this.getObjSelected().getSelectionData() == null
                && numberSelected == 1) {

            // Draw the border
            Color color = IsSelectedDesign.COLOR_SELECTED;
            selectionSubEl.drawHandlerTopLeft(g2d, docVisu, this, color, border);
            selectionSubEl.drawHandlerTopRight(g2d, docVisu, this, color, border);
            selectionSubEl.drawHandlerBottomLeft(g2d, docVisu, this, color, border);
            selectionSubEl.drawHandlerBottomRight(g2d, docVisu, this, color,
                    border);
        }
    }

    /**
     * @see Def2DData#getAllCompositeElems()
     */
    @Override
    @Nullable
    public List<AbstractElementDesign<?>> getAllCompositeElems() {

        final List<AbstractElementDesign<?>> allCompositeObj = new ArrayList<AbstractElementDesign<?>>();

        // The colour is applied before returning, so callers get segments already carrying the
        // current colour.
        initColor();

        // Add childs
        allCompositeObj.addAll(hatchingLines.getList());

        return allCompositeObj;
    }

    /**
     * @see Def2DDesign#save(Document, Element)
     */
    public void save(final Document doc, final Element root) {

        // Get the indice of the points.
        final List<Point2D> ptList = getPoints();
        // The points are numbered from 1, in list order, before anything is written. The point
        // elements and surf.save both receive this same list, so they agree on the numbering.
        for (int i = 0; i < ptList.size(); i++) {
            final Point2D newPt = ptList.get(i);
            // Fill the indices
            newPt.setIndex(i + 1);
        }

        // hatch
        final Element hatch = doc.createElement("hatch"); //$NON-NLS-1$
        hatch.setAttribute("point-x", //$NON-NLS-1$
                Double.toString(this.getPointInside().getAbscisse()));
        hatch.setAttribute("point-y", //$NON-NLS-1$
                Double.toString(this.getPointInside().getOrdonnee()));
        hatch.setAttribute("hatch-definition", //$NON-NLS-1$
                this.getFill().getName());

        hatch.setAttribute("rank-print", //$NON-NLS-1$
                Integer.toString(this.getRank()));

        // Color
        if (color != null) {
            // Written only for a colour set on this object. Otherwise the fill's own colour
            // applies.
            hatch.setAttribute("color", UtilsSaveXml.formatColorToString(color)); //$NON-NLS-1$
        }

        // Add all the points
        // points-hatch
        final Element hatches = doc.createElement("points-hatch"); //$NON-NLS-1$
        final int ptNumber = ptList.size();
        // Add all the points
        for (int i = 0; i < ptNumber; i++) {

            final Point2D currentPt2D = ptList.get(i);

            final Element point2D = doc.createElement("point"); //$NON-NLS-1$

            // Round the point.
            final long index = currentPt2D.getIndex();
            // Rounds half up to 9 decimal places. For example, 1.2345678904 becomes 1.23456789,
            // and 0.0000000015 becomes 0.000000002.
            final double newXd = Math.floor(currentPt2D.getAbscisse() * 1E9
                    + 0.5)
                    / 1E9;
            final double newYd = Math.floor(currentPt2D.getOrdonnee() * 1E9
                    + 0.5)
                    / 1E9;

            point2D.setAttribute("index", Long.toString(index)); //$NON-NLS-1$
            point2D.setAttribute("x", Double.toString(newXd)); //$NON-NLS-1$
            point2D.setAttribute("y", Double.toString(newYd)); //$NON-NLS-1$

            hatches.appendChild(point2D);
        }
        hatch.appendChild(hatches);

        final Surface2D surf = this.getSurface();
        // Receives the same list whose indices were just set, so the surface can refer to the
        // points by index.
        surf.save(doc, hatch, ptList);

        root.appendChild(hatch);
    }

    /**
     * @param color color to set
     */
    public void setColor(Color color) {
        this.color = color;
    }

    /**
     * @see IsSelectedDesign#setSelectedInAction(boolean)
     */
    @Override
    public void setSelectedInAction(final boolean selected) {
        for (final IsSelectedDesign selectObj : hatchingLines) {
            selectObj.setSelectedInAction(selected);
        }
    }

    /**
     * Make the hatching.
     *
     * @param currentPoint the current point
     * @param vect         the direction of the first hatching line.
     */
    void makeHatching(final Point2D currentPoint, final Vector2D vect) {

        final FillHatching fillHatch = (FillHatching) this.getFill();

        // The list of hatching elements.
        final List<HatchingElement> listHatch = fillHatch.getHatchingElementList();
        Point2D currentPt = currentPoint;

        boolean stop = false;

        // Each line is drawn before stepping, so the line through the inside point itself is drawn
        // here. The walk stops at the first line that meets no contour.
        do {
            for (final HatchingElement currentElem : listHatch) {
                // Once a line misses the surface, the remaining elements of the pattern are
                // skipped and the outer loop ends.
                if (stop) {
                    break;
                }

                final AbstractDefLine currentLine = currentElem.getLine();
                // The element spacing is in fill units, and multiplying by the scale gives the
                // drawing distance.
                final double spaces = currentElem.getSpace() * this.getScale();

                stop = drawLine(vect, currentPt, currentLine);

                // Prepare the next point.
                currentPt = moveDelta(currentPt, vect, spaces);
            }
        } while (!stop);
    }

    /**
     * Make the hatching in the opposite direction, with the elements in reverse
     * order.
     *
     * @param currentPt the current point
     * @param vectorRef the direction of the first hatching line.
     */
    void makeHatchingInv(final Point2D currentPt, final Vector2D vectorRef) {

        final FillHatching fillHatch = (FillHatching) this.getFill();

        // The list of hatching elements.
        final List<HatchingElement> listHatch = invers(fillHatch.getHatchingElementList());
        Point2D currentPoint = currentPt;

        boolean stop = false;

        do {
            for (final HatchingElement currentElem : listHatch) {
                if (stop) {
                    break;
                }

                final AbstractDefLine currentLine = currentElem.getLine();

                // This method steps before drawing, so the line through the inside point, already
                // drawn by makeHatching, is not drawn again. For example, with elements A (space
                // 2) and B (space 3), forward gives A at 0, B at 2, A at 5. The reversed list
                // gives B at -3, then A at -5, which keeps every gap equal to the space of the
                // line before it.
                currentPoint = moveDelta(currentPoint, vectorRef, -currentElem
                        .getSpace() * this.getScale());

                stop = drawLine(vectorRef, currentPoint, currentLine);
            }
        } while (!stop);
    }

    /**
     * Calculate the hatching.
     */
    private void calculateHatching() {

        try {
            final FillHatching fillHatch = (FillHatching) this.getFill();
            final double angle = fillHatch.getAngle();

            // Direction of the hatching lines.
            final Vector2D vectorReference = Vector2DMaker.makeVectorWithAngle(angle);

            final Point2D pt2d = this.getPointInside();
            final Point2D currentPoint = pt2d;

            // Cleared before the threads start, because both threads only ever add to the list.
            hatchingLines.clear();

            // Both directions from the inside point are computed in parallel.
            final Thread t1 = new Thread(new Runnable() {

                @Override
                public void run() {

                    // Each thread starts from its own copy of the inside point.
                    final Point2D currentPt = new Point2D(currentPoint.getAbscisse(),
                            currentPoint.getOrdonnee());
                    makeHatching(currentPt, vectorReference);
                }
            });

            final Thread t2 = new Thread(new Runnable() {

                @Override
                public void run() {

                    final Point2D currentPt = new Point2D(currentPoint.getAbscisse(),
                            currentPoint.getOrdonnee());
                    makeHatchingInv(currentPt, vectorReference);
                }
            });

            t1.start();
            t2.start();
            // Both threads are joined before the constructor returns, so the segment list is
            // complete when the object is used.
            t1.join();
            t2.join();
        } catch (final InterruptedException e) {
            // An interruption while joining is rethrown as an unchecked exception.
            throw new NeverHappendException(e);
        }
    }

    /**
     * Call the draw line.
     *
     * @param vect        vector director of the Hatching line.
     * @param currentPt   current point used.
     * @param currentLine current line
     * @return true if the hatching line has no intersection with the surface ie
     * it is the last line.
     */
    private boolean drawLine(final Vector2D vect, @NonNull final Point2D currentPt,
                             final AbstractDefLine currentLine) {

        // The hatching line is an infinite straight line.
        final StraightLine2D straight = new StraightLine2D(currentPt, vect);

        // Calculate the intersection point with the contoure.
        final List<Point2D> pts = this.getSurface().getCloseLine().intersection(straight, false);

        // Calculate the intersection point with the interiors.
        final CloseLineList pst = this.getSurface().getLinesClosesInside();
        // Intersections with the inner closed lines are added to those with the outer contour.
        // This lets the segments stop and restart around the inner areas.
        final int size = pst.size();
        if (size > 0) {

            // The multi-Threads.
            final Parallel mRead = new Parallel();

            // The inner lines are split into blocks sized from the executor's thread count, and
            // each block is intersected in parallel.
            final int number = ThreadExecuterSingleton.getInstance().div(size);

            final BlockedRange blockRange = new BlockedRange(mRead, 0, size, number,
                    pst, new Object[]{straight});

            mRead.parallelFor(new HatchingLine(mRead, blockRange));

            // Get the result
            final List<Point2D> setPoint = (List<Point2D>) mRead.getResult();
            pts.addAll(setPoint);
        }

        // If no point, we are on the last line ie last line absolutly
        // outside.
        boolean stop = true;
        // An empty list means the line misses both the contour and every inner line. That line
        // ends the walk in its direction.
        if (!pts.isEmpty()) {
            stop = false;

            oneHatchingLine(currentLine, pts);
        }

        return stop;
    }

    /**
     * This method will initialize the color of the segments.
     */
    private void initColor() {

        final FillHatching fill = (FillHatching) this.getFill();
        Color newColor;
        if (color != null) {

            // Set the color from the 2Duser
            newColor = color;
        } else {
            // Get from input.
            newColor = fill.getColor();
        }
        // Apply the color to each line.
        if (newColor != null) {
            // The raw cast holds because oneHatchingSegment only ever adds Segment2DDesign objects
            // to hatchingLines.
            for (final Segment2DDesign currentSegDsg : (Iterable<Segment2DDesign>) (Iterable) hatchingLines) {
                currentSegDsg.setColor(newColor);
            }
        }
    }

    /**
     * Make a hatching with the list of point on a line.
     *
     * @param currentLine is the current hatching line
     * @param pts         is the list of intersection point with the contoure.
     */
    private synchronized void oneHatchingLine(final AbstractDefLine currentLine,
                                              final List<Point2D> pts) {

        // Sort the list of points
        Collections.sort(pts);

        // The main loop to read the list.
        Point2D firstPt = null;
        Point2D secondPt = null;

        final Iterator<Point2D> iter = pts.iterator();
        while (iter.hasNext()) {
            if (firstPt == null) {
                firstPt = iter.next();
            } else {
                secondPt = iter.next();

                oneHatchingSegment(currentLine, firstPt, secondPt);

                // Reinit the parameters.
                firstPt = null;
                secondPt = null;
            }
        }
    }

    /**
     * Make a segment from the 2 points and add it in the hatching list.
     *
     * @param currentLine is the current hatching line
     * @param firstPt     is the first point
     * @param secondPt    is the second point.
     */
    private void oneHatchingSegment(final AbstractDefLine currentLine,
                                    final Point2D firstPt, final Point2D secondPt) {

        // If the point is the same, don't add.
        if (!firstPt.equals(secondPt)) {
            // Equal points, such as a line touching a vertex where two edges meet, would give a
            // zero-length segment. Skipping them is why NullVector2DException is treated as
            // impossible below.
            try {
                final Segment2D segment = new Segment2D(firstPt, secondPt);
                final Segment2DDesign segDesign = new Segment2DDesign(segment, currentLine);
                this.hatchingLines.add(segDesign);
            } catch (final NullVector2DException e) {
                throw new NeverHappendException(e);
            } catch (final ElementBadDefinedtException e) {
                throw new NeverHappendException(e);
            }
        }
    }

    /**
     * @param origList the original list to invers.
     * @return a new inverse list.
     */
    @Nullable
    private static List<HatchingElement> invers(final List<HatchingElement> origList) {

        final List<HatchingElement> inversList = new ArrayList<HatchingElement>();
        // Builds a new list, so the fill's own element order is left unchanged.
        for (int i = origList.size() - 1; i >= 0; i--) {

            final HatchingElement currentElem = origList.get(i);
            inversList.add(currentElem);
        }

        return inversList;
    }

    /**
     * Move the position of the current point with the distance from the angle of
     * the vector.
     *
     * @param currPt current initial point.
     * @param vect   Reference Vector
     * @param delta  the distance
     * @return a new point with distance * (orthogonal vector).
     */
    @Nullable
    private static Point2D moveDelta(final Point2D currPt,
                                     final Vector2D vect, final double delta) {

        // An orthogonal unit vector.
        final Vector2D vectUnit = Vector2DMaker.makeOrthogonalUnitLengthVector(vect);
        // The distance between each line.
        final double deltaX = delta * vectUnit.getAbscisse();
        // The point moves delta units perpendicular to vect, and a negative delta moves it the
        // other way. For example, a delta of 2 times a scale of 3 moves the point 6 units between
        // lines.
        final double deltaY = delta * vectUnit.getOrdonnee();
        // The new point.
        return new Point2D(currPt.getAbscisse() + deltaX, currPt.getOrdonnee()
                + deltaY);
    }

}
