package fr.zalrolor.kernel.point;

import fr.zalrolor.kernel.document.DocVisuInfo;
import fr.zalrolor.kernel.document.StrokePool;
import fr.zalrolor.kernel.familly.AbstractGraphicDesign;
import fr.zalrolor.kernel.familly.AbstractLineDesign;
import fr.zalrolor.kernel.familly.IsGraphicDesign;
import fr.zalrolor.kernel.familly.IsPointDesign;
import fr.zalrolor.kernel.fill.Fill2DDesign;
import fr.zalrolor.obj.RectangleClip2D;
import fr.zalrolor.point.Point2D;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This class defines a point whith drawing properties inside a document.
 */
public final class Point2DDesign extends AbstractGraphicDesign<Point2DDesign> implements IsPointDesign {

    /**
     * Serial version ID.
     */
    private static final long serialVersionUID = 4345023777387047533L;

    /**
     * The shared instance returned by getInstance.
     */
    private static final Point2DDesign INSTANCE = new Point2DDesign(null);
    /**
     * Area of detection of a point.
     */
    private static final int POINT_SIZE = 10;
    /**
     * List of the graphical elements to which the point is attached.
     */
    private final List<AbstractLineDesign<?>> elemList = new ArrayList<>();
    /**
     * The represented point.
     */
    private Point2D point2D;

    /**
     * Constructor of the point.
     *
     * @param point The point.
     */
    public Point2DDesign(final Point2D point) {
        super(new ObjAttributPoint2DDesign());
        this.point2D = point;
        // The cuts built in super reach this design through getObj, so they are bound here, before
        // makeKey may use them.
        getObjAtt().setObj(this);
        // makeKey is skipped for a null point, as for the shared INSTANCE built with null.
        if (point2D != null) {
            makeKey();
        }

    }

    /**
     * This method adds a graphical object to the list of attached graphic elements corresponding to the point.
     *
     * @param elem The graphical object.
     */
    public void addElement(final AbstractLineDesign<?> elem) {
        // Duplicates, by equals, are ignored; the linear contains makes each add O(n).
        final boolean exists = this.elemList.contains(elem);

        if (!exists) {
            this.elemList.add(elem);
        }
    }

    /**
     * This method adds a list of graphical objects to the list of the attached graphic elements corresponding to the
     * point.
     *
     * @param listElem The list of the graphical objects.
     */
    public void addElementGraphicList(final List<AbstractLineDesign<?>> listElem) {
        for (AbstractLineDesign<?> elem : listElem) {
            final boolean exists = this.elemList.contains(elem);

            if (!exists) {
                this.elemList.add(elem);
            }
        }
    }

    /**
     * This method is used to compare two objects.
     *
     * @param other The object.
     * @return Always 0.
     */
    @Override
    public int compareTo(final Point2DDesign other) {
        return 0;
    }

    /**
     * This method is used to display the object.
     *
     * @param paramDst                The drawing device.
     * @param thickness               The pen thickness in units of the drawing or unit of the view.
     * @param bankStroke              The bank of strokes to use.
     * @param rect                    The clip rectangle.
     * @param colorFill               The stroke (unused).
     * @param paramVisuInfo           The object which gives all information's about the visualization of the document.
     * @param isDetectedDrawnWantedl1 Keeps the detected objects drawn if wanted.
     * @param isLocked                Keeps or not drawing of the locked objects.
     */
    @Override
    public void draw(final Graphics2D paramDst, final int thickness,
                     final StrokePool bankStroke, final RectangleClip2D rect,
                     final Stroke colorFill,
                     final DocVisuInfo paramVisuInfo,
                     final boolean isDetectedDrawnWantedl1, final boolean isLocked) {

        // Only thickness and paramVisuInfo are used; the clip, stroke pool, fill stroke and flags
        // have no effect on a point.
        drawObject(paramDst, thickness, paramVisuInfo);

    }

    /**
     * This method tests the equality between two points.
     *
     * @param other The point.
     * @return - true: The points are equals.<br>
     * - false: The points are different.
     */
    @Override
    public boolean equals(final Object other) {
        boolean equal = true;
        if (this != other) {
            equal = false;
            if (other instanceof Point2DDesign) {

                equal = true;
                Point2DDesign point = (Point2DDesign) other;


                // Identical Point2D references, both null included, count as equal without calling
                // Point2D.equals.
                if (point.point2D != this.point2D) {
                    equal = point.point2D.equals(this.point2D);
                }
            }
        }
        return equal;
    }

    /**
     * This method is used to get the clipping area of drawing point.
     *
     * @param paramVisuInfo The object which gives all information's about the visualization of the document.
     * @return The clipping area of drawing object.
     */
    @Override
    public Rectangle getClipping(final DocVisuInfo paramVisuInfo) {
        // Gives the same 10-pixel square as getClippingForPoint, e.g. a view point (100, 50) gives
        // Rectangle(95, 45, 10, 10); keep both in step with drawObject.
        Point point = paramVisuInfo.getPoint(0, this.point2D);
        return new Rectangle(point.x - POINT_SIZE / 2, point.y - POINT_SIZE / 2, POINT_SIZE, POINT_SIZE);
    }

    /**
     * This method is used to get the list of the graphic elements to which the point is attached.
     *
     * @return The list of the graphic elements to which the point is attached.
     */
    public List<AbstractLineDesign<?>> getElementList() {
        // Returns the live list, so changes by the caller alter the attached elements directly.
        return this.elemList;
    }

    /**
     * Accesseur.
     *
     * @return the point
     */
    public Point2D getPoint() {
        return this.point2D;
    }

    /**
     * Get hash code of the point.
     *
     * @return The hash code.
     */
    @Override
    public int hashCode() {
        // Uses only point2D, matching equals, which also compares only point2D.
        return point2D.hashCode();
    }

    /**
     * This method removes an element to the list of the graphic objects attached to the point.
     *
     * @param elem The element.
     */
    public void removeElement(final AbstractLineDesign<?> elem) {
        if (this.elemList.contains(elem)) {
            this.elemList.remove(elem);

        }
    }

    /**
     * Method used to save the relational links of the point.
     *
     * @param domDst  The destination document.
     * @param racine1 The root of the element.
     */
    public void save(final Document domDst, final Element racine1) {

        // Rounds half up to 9 decimals, e.g. 1.2345678904 gives 1.23456789; ties go toward
        // positive infinity, so -1.5e-9 gives -1e-9.
        double abscisse = Math.floor(this.point2D.getAbscisse() * 1000000000.0 + 0.5) / 1000000000.0;
        double ordonnee = Math.floor(this.point2D.getOrdonnee() * 1000000000.0 + 0.5) / 1000000000.0;
        Element el1Pt = domDst.createElement("point");
        el1Pt.setAttribute("index", Integer.toString(this.point2D.getIndex()));
        // Double.toString may write small or large values in exponent form, such as "1.0E-9".
        el1Pt.setAttribute("x", Double.toString(abscisse));
        el1Pt.setAttribute("y", Double.toString(ordonnee));
        // Only the index and coordinates are written; the attached element list is not saved.
        racine1.appendChild(el1Pt);

    }


    /**
     * This method is used to select the object.
     *
     * @param paramVisuInfo The object which gives all information's about the visualization of the document.
     * @param list          The list of objects.
     * @param distToObj     The additional detection distance in pixels.
     * @param <T>           The type of graphic design.
     * @return The object or null.
     */
    public <T extends IsGraphicDesign<?>> T selectSelected(final DocVisuInfo paramVisuInfo,
                                                           final Iterable<T> list,
                                                           final int distToObj) {

        // minDist is meaningful only once first is false.
        double minDist = 0.;
        IsGraphicDesign<?> obj = null;
        boolean first = true;
        for (IsGraphicDesign<?> objj : list) {
            final double distance;

            distance = objj.distance(this.point2D);

            // The document distance is converted to view pixels so it can be compared with the
            // pixel tolerances below.
            int distPix = paramVisuInfo.getPoints(0, distance);

            // The detection half-width is at least POINT_SIZE; a line wider in the view widens it,
            // e.g. a 30-pixel line gives size 15, so a first match needs distPix < 15 + distToObj.
            int size = POINT_SIZE;

            if (objj instanceof AbstractLineDesign) {
                AbstractLineDesign<?> line = (AbstractLineDesign<?>) objj;
                int distLine = paramVisuInfo.getPoints(1, line.getDefLine().getThickness());
                if (distLine / 2 > POINT_SIZE) {
                    size = distLine / 2;
                }


            }

            // The pixel range only gates the first candidate; after that, later ones replace it
            // when strictly closer in document distance.
            if (first && distPix < size + distToObj) {
                minDist = distance;
                obj = objj;
                first = false;
            } else if (!first) {
                // A fill never wins by being closer; it only replaces another fill at exactly
                // equal distance when its surface is smaller.
                if (distance < minDist && !(objj instanceof Fill2DDesign)) {
                    minDist = distance;
                    obj = objj;

                } else if (Double.compare(distance, minDist) == 0 && objj instanceof Fill2DDesign
                        && obj instanceof Fill2DDesign) {
                    Fill2DDesign fill = (Fill2DDesign) objj;
                    Fill2DDesign fillSelected = (Fill2DDesign) obj;
                    if (fill.getSurface().getSurface() < fillSelected.getSurface().getSurface()) {
                        obj = objj;

                    }

                }
            }
        }

        // obj always comes from list, so it is a T, or null for an empty list or when no candidate
        // was within range.
        @SuppressWarnings("unchecked")
        T objReturn = (T) obj;
        return objReturn;
    }

    /**
     * This method draws the point into the drawing device.
     *
     * @param paramDst      The drawing device.
     * @param thickness     The thickness of the pen in unit pixel or in unit document.
     * @param paramVisuInfo The object which gives all information's about the visualization of the document.
     */
    private void drawObject(final Graphics2D paramDst, final int thickness,
                            final DocVisuInfo paramVisuInfo) {

        // thickness only affects the conversion to view coordinates; the cross itself is always
        // drawn with a 1-pixel stroke.
        Point point = paramVisuInfo.getPoint(thickness, this.point2D);

        // Draws an X of POINT_SIZE pixels, e.g. a view point (100, 50) gives lines (95, 45)-(105,
        // 55) and (95, 55)-(105, 45).
        int x1 = point.x - POINT_SIZE / 2;
        int y1 = point.y - POINT_SIZE / 2;
        int x2 = point.x + POINT_SIZE / 2;
        int y2 = point.y + POINT_SIZE / 2;

        int x3 = point.x - POINT_SIZE / 2;
        int y3 = point.y + POINT_SIZE / 2;
        int x4 = point.x + POINT_SIZE / 2;
        int y4 = point.y - POINT_SIZE / 2;

        Color oldColor = paramDst.getColor();
        Stroke oldStroke = paramDst.getStroke();
        final Color newColor;
        // Red marks a point selected in an action, blue any other point.
        if (isSelectedInAction()) {
            newColor = Color.RED;

        } else {
            newColor = Color.BLUE;

        }

        BasicStroke strok = new BasicStroke(1f);
        paramDst.setColor(newColor);
        paramDst.setStroke(strok);

        paramDst.drawLine(x1, y1, x2, y2);
        paramDst.drawLine(x3, y3, x4, y4);

        // The previous color and stroke are restored so that later drawing on the same device is
        // not affected.
        paramDst.setColor(oldColor);
        paramDst.setStroke(oldStroke);

    }

    /**
     * Get the clipping for a point in the view.
     *
     * @param point The point.
     * @return The clipping.
     */
    public static Rectangle getClippingForPoint(final Point point) {
        return new Rectangle(point.x - POINT_SIZE / 2, point.y - POINT_SIZE / 2, POINT_SIZE, POINT_SIZE);
    }

    /**
     * Get the shared object of this class, set to the given point.
     *
     * @param point2D The point.
     * @return The object.
     */
    public static Point2DDesign getInstance(final Point2D point2D) {
        // Every call retargets the same object, so a reference kept from an earlier call now holds
        // the new point and key.
        INSTANCE.point2D = point2D;
        INSTANCE.makeKey();
        return INSTANCE;
    }


}
