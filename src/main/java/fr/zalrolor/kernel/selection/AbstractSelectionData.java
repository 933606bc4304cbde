/*
 * Holds the state of one selection during a drag and paints its on-screen feedback: the ghost of
 * the dragged copy, the information text, a dashed outline, a diagonal cross, eight square resize
 * handles and a round rotation handle. `element` is the selected design, and `elementToDraw`, when
 * set, is the copy being moved. Subclasses supply `transform` and `transformPt`, which move model
 * geometry before `DocVisuInfo` turns it into screen pixels. Subclasses also supply
 * `makeClipping`. `calculRectangleClipping` accumulates the repaint area in `recBefore` across
 * calls. Most draw methods save the graphics stroke and colour and restore them afterwards.
 */
package fr.zalrolor.kernel.selection;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.exception.NullRectangle2DException;
import fr.zalrolor.exception.NullVector2DException;
import fr.zalrolor.kernel.definition.line.DefLineContinuous;
import fr.zalrolor.kernel.definition.line.DefLineDot;
import fr.zalrolor.kernel.document.DocVisuInfo;
import fr.zalrolor.kernel.document.StrokePool;
import fr.zalrolor.kernel.exception.ElementBadDefinedtException;
import fr.zalrolor.kernel.familly.IsClippingDesign;
import fr.zalrolor.kernel.list.SelectedLineDesignList;
import fr.zalrolor.kernel.repere.Repere2DDesign;
import fr.zalrolor.kernel.resolution.ScreenResolution;
import fr.zalrolor.kernel.segment.Segment2DDesign;
import fr.zalrolor.kernel.util.KernelUtils;
import fr.zalrolor.kernel.view.AbstractDocView;
import fr.zalrolor.makers.Point2DMaker;
import fr.zalrolor.obj.RectangleClip2D;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.rectangle.Rectangle2D;
import fr.zalrolor.segment.Segment2D;
import fr.zalrolor.utils.NeverHappendException;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Stroke;

/**
 * `T` must be a selectable design typed on itself. Cloning goes through `Object.clone`, so a copy
 * shares the same `element`, `elementToDraw` and `recBefore` references as the original.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings("FCCD_FIND_CLASS_CIRCULAR_DEPENDENCY")
public abstract class AbstractSelectionData<T extends IsSelectedDesign<T>> implements Cloneable {

    /**
     * Delta si le zooom = 1
     */
    protected static final int DELTA = ScreenResolution.getInstance().getInPoints(10.);

    /**
     * Taille bordure des rectangles de dessin des extrémités
     */
    protected static final int BORDER_RECT = 6;

    /**
     * Pour dessin trait discontinu.
     */
    protected static final float[] DASH = {5, 5};

    /**
     * La taille du texte de l'information
     */
    final static int SIZE_TEXT = ScreenResolution.getInstance().getInPoints(3.);
    /**
     * Marge à droite début du texte,
     */
    final static int MARGIN = ScreenResolution.getInstance().getInPoints(1.5);
    /**
     * La largeur de la demi zone de sélection
     */
    final static int SIZE_REC_WIDTH = ScreenResolution.getInstance().getInPoints(25.);
    /**
     * Bordure croix en dehors des ornière
     */
    private static final int CROSS_BORDER = 2;
    /**
     * Taille de la croix en dehors du rectangle de sélection
     */
    private static final int CROSS_SIZE = 10;
    /**
     * Le dessin ne doit pas avoir peur de sortir de la zone
     */
    private boolean around;
    /**
     * Le dessin doit-il être dupliquer
     */
    private boolean copy;
    /**
     * Afficher le rectangle, lors d'un drag and drop avec espace appuyée.
     */
    private boolean space;
    /**
     * L'objet sélectionné
     */
    private T element;
    /**
     * Pour dessiner la trace où non
     */
    private T elementToDraw;
    /**
     * Ancienne taille de l'ornière
     */
    private Rectangle recBefore;

    /**
     * Returns the union of the current clipping and every clipping returned by earlier calls, so
     * the repaint area only grows. On the first call `recBefore` is null and is seeded with the
     * current bounds, so the union is the bounds themselves. Example: first call (0,0,10,10) gives
     * (0,0,10,10); a second call whose clipping is (20,0,10,10) gives (0,0,30,10), and that
     * becomes the new `recBefore`.
     */
    public final Rectangle calculRectangleClipping(final DocVisuInfo docVisuInfo) {
        Rectangle clipBounds = getClipping(docVisuInfo);
        if (recBefore == null) {
            recBefore = clipBounds;
        }
        clipBounds = clipBounds.union(recBefore);
        recBefore = clipBounds;
        return clipBounds;
    }

    @Override
    public AbstractSelectionData<T> clone() {
        try {
            // The class implements `Cloneable`, so `super.clone` cannot throw here; the checked
            // exception is only wrapped to satisfy the compiler.
            return (AbstractSelectionData<T>) super.clone();
        } catch (final CloneNotSupportedException e) {
            //Should never happen
            throw new NeverHappendException(e);
        }
    }

    /**
     * Draws the selected design's clipping rectangle as four black dashed sides. The rectangle
     * first goes through the subclass `transform`, so the outline follows the same shift as the
     * ghost.
     */
    public void drawAround(Graphics2D graphics, DocVisuInfo docVisuInfo, IsSelectedDesign<?> selectedDesign) {

        try {
            final Stroke oldStorke = graphics.getStroke();
            final Color oldColor = graphics.getColor();
            // Width 1, butt caps, bevel joins, a dash pattern of 5 on and 5 off from `DASH`,
            // starting 2 units into the pattern.
            final Stroke newStroke = new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 1, DASH, 2);
            final RectangleClip2D clip = selectedDesign.getClipping();
            final Rectangle2D rectangleClip2D = transform(new Rectangle2D(clip));
            final Segment2D seg1 = rectangleClip2D.getSeg1();
            final Segment2D seg2 = rectangleClip2D.getSeg2();
            final Segment2D seg3 = rectangleClip2D.getSeg3();
            final Segment2D seg4 = rectangleClip2D.getSeg4();
            final Segment2DDesign segment2DDesign1 = new Segment2DDesign(seg1, DefLineDot.LINE_020);
            final Segment2DDesign segment2DDesign2 = new Segment2DDesign(seg2, DefLineDot.LINE_020);
            final Segment2DDesign segment2DDesign3 = new Segment2DDesign(seg3, DefLineDot.LINE_020);
            final Segment2DDesign segment2DDesign4 = new Segment2DDesign(seg4, DefLineDot.LINE_020);
            graphics.setColor(Color.BLACK);
            graphics.setStroke(newStroke);
            // A null clipping rectangle and `clip` set to false mean the sides are drawn without
            // testing them against the visible area.
            segment2DDesign1.draw(graphics, 0, null,null,newStroke, docVisuInfo, false, false);
            segment2DDesign2.draw(graphics, 0, null,null,newStroke, docVisuInfo, false, false);
            segment2DDesign3.draw(graphics, 0, null,null,newStroke, docVisuInfo, false, false);
            segment2DDesign4.draw(graphics, 0, null,null,newStroke, docVisuInfo, false, false);
            // The previous stroke and colour are restored only on the normal path; if an exception
            // is wrapped above, these lines are skipped.
            graphics.setStroke(oldStorke);
            graphics.setColor(oldColor);
        } catch (NullRectangle2DException e) {
            throw new NeverHappendException(e);
        } catch (ElementBadDefinedtException e) {
            throw new NeverHappendException(e);
        }
    }

    /**
     * Fills a square handle centred on the bottom-left corner. This method reads the rectangle
     * straight from `clipping.getClipping()`, while most other handle methods go through
     * `docVisuInfo.getRecClip2D` and `KernelUtils.getClippingDesign`.
     */
    @SuppressWarnings("PMD.ExcessiveMethodLength")
    public void drawHandlerBottomLeft(final Graphics2D graphics, final DocVisuInfo docVisuInfo, IsClippingDesign clipping, Color color, boolean clip) {
        final Stroke lastStroke = graphics.getStroke();
        final Color lastColor = graphics.getColor();
        final RectangleClip2D rectangle = clipping.getClipping();
        // Side of the handle square, as returned by `getMillimeters(0, 8)`; it is computed before
        // the screen conversion, so its pixel size follows the view.
        final double length = docVisuInfo.getMillimeters(0, 8);
        final Point2D p1 = transformPt(rectangle.getPointBottomLeft());
        final double x = p1.getAbscisse();
        final double y = p1.getOrdonnee();
        // Corners are listed clockwise around the transformed centre. Example: centre (100,50)
        // with length 4 gives (98,52), (102,52), (102,48), (98,48). `makePolygon` then converts
        // them to screen points.
        final Polygon poly = makePolygon(docVisuInfo, new Point2D(x - (length / 2d), y + (length / 2d)),
                new Point2D(x + (length / 2d), y + (length / 2d)), new Point2D(x + (length / 2d), y - (length / 2d)),
                new Point2D(x - (length / 2d), y - (length / 2d)));
        // The screen bounds of the polygon are what `treatClip` tests for visibility.
        final Rectangle bounds = poly.getBounds();

        final BasicStroke fillStroke = new BasicStroke();
        // The handle is filled only when `treatClip` accepts it. The stroke and colour are
        // restored whether or not anything was drawn.
        if (treatClip(docVisuInfo, clip, bounds)) {
            graphics.setStroke(fillStroke);
            graphics.setColor(color);
            graphics.fillPolygon(poly);
        }
        graphics.setStroke(lastStroke);
        graphics.setColor(lastColor);
    }

    /**
     * Pour draw les handler sur la poignét du milieu du bas.
     *
     * @param graphics    le graphique
     * @param docVisuInfo les informations de visualisation.
     */
    @SuppressWarnings("PMD.ExcessiveMethodLength")
    public void drawHandlerBottomMiddle(Graphics2D graphics, DocVisuInfo docVisuInfo, IsClippingDesign clipping, Color color, boolean clip) {
        final Stroke lastStroke = graphics.getStroke();
        final Color lastColor = graphics.getColor();
        // The rectangle is obtained through `docVisuInfo` and `KernelUtils`, unlike the
        // bottom-left handle, which reads `getClipping()` directly.
        final RectangleClip2D rectangle = docVisuInfo.getRecClip2D(0, KernelUtils.getClippingDesign(docVisuInfo, clipping));
        final double length = docVisuInfo.getMillimeters(0, 8);
        // The midpoint of the bottom edge is taken in model coordinates, then moved by
        // `transformPt`.
        final Point2D p1 = transformPt(Point2DMaker.makeMiddlePoint(rectangle.getPointBottomRight(), rectangle.getPointBottomLeft()));
        final double x = p1.getAbscisse();
        final double y = p1.getOrdonnee();
        final Polygon poly = makePolygon(docVisuInfo, new Point2D(x - (length / 2d), y + (length / 2d)),
                new Point2D(x + (length / 2d), y + (length / 2d)), new Point2D(x + (length / 2d), y - (length / 2d)),
                new Point2D(x - (length / 2d), y - (length / 2d)));
        final Rectangle bounds = poly.getBounds();

        final BasicStroke fillStroke = new BasicStroke();
        if (treatClip(docVisuInfo, clip, bounds)) {
            graphics.setStroke(fillStroke);
            graphics.setColor(color);
            graphics.fillPolygon(poly);
        }
        graphics.setStroke(lastStroke);
        graphics.setColor(lastColor);
    }

    /**
     * Pour draw les handler sur la poignét du coin en bas à droite.
     *
     * @param graphics    le graphique
     * @param docVisuInfo les informations de visualisation.
     */
    @SuppressWarnings("PMD.ExcessiveMethodLength")
    public void drawHandlerBottomRight(final Graphics2D graphics, final DocVisuInfo docVisuInfo, IsClippingDesign clipping, Color color, boolean clip) {
        final Stroke lastStroke = graphics.getStroke();
        final Color lastColor = graphics.getColor();
        // The same steps as the other square handles, centred on the bottom-right corner.
        final RectangleClip2D rectangle = docVisuInfo.getRecClip2D(0, KernelUtils.getClippingDesign(docVisuInfo, clipping));
        final double length = docVisuInfo.getMillimeters(0, 8);
        final Point2D p1 = transformPt(rectangle.getPointBottomRight());
        final double x = p1.getAbscisse();
        final double y = p1.getOrdonnee();
        final Polygon poly = makePolygon(docVisuInfo, new Point2D(x - (length / 2d), y + (length / 2d)),
                new Point2D(x + (length / 2d), y + (length / 2d)), new Point2D(x + (length / 2d), y - (length / 2d)),
                new Point2D(x - (length / 2d), y - (length / 2d)));
        final Rectangle bounds = poly.getBounds();

        final BasicStroke fillStroke = new BasicStroke();
        if (treatClip(docVisuInfo, clip, bounds)) {
            graphics.setStroke(fillStroke);
            graphics.setColor(color);
            graphics.fillPolygon(poly);
        }
        graphics.setStroke(lastStroke);
        graphics.setColor(lastColor);
    }

    public void drawHandlerMiddleLeft(final Graphics2D graphics, final DocVisuInfo docVisuInfo, IsClippingDesign clipping, Color color, boolean clip) {
        final Stroke lastStroke = graphics.getStroke();
        final Color lastColor = graphics.getColor();
        final RectangleClip2D rectangle = docVisuInfo.getRecClip2D(0, KernelUtils.getClippingDesign(docVisuInfo, clipping));
        final double length = docVisuInfo.getMillimeters(0, 8);
        // The midpoint of the left edge, between the top-left and bottom-left corners.
        final Point2D p1 = transformPt(Point2DMaker.makeMiddlePoint(rectangle.getPointTopLeft(), rectangle.getPointBottomLeft()));
        final double x = p1.getAbscisse();
        final double y = p1.getOrdonnee();
        final Polygon poly = makePolygon(docVisuInfo, new Point2D(x - (length / 2d), y + (length / 2d)),
                new Point2D(x + (length / 2d), y + (length / 2d)), new Point2D(x + (length / 2d), y - (length / 2d)),
                new Point2D(x - (length / 2d), y - (length / 2d)));
        final Rectangle bounds = poly.getBounds();

        final BasicStroke fillStroke = new BasicStroke();
        if (treatClip(docVisuInfo, clip, bounds)) {
            graphics.setStroke(fillStroke);
            graphics.setColor(color);
            graphics.fillPolygon(poly);
        }
        graphics.setStroke(lastStroke);
        graphics.setColor(lastColor);
    }

    public void drawHandlerMiddleRight(Graphics2D graphics, DocVisuInfo docVisuInfo, IsClippingDesign clipping, Color color, boolean clip) {
        final Stroke lastStroke = graphics.getStroke();
        final Color lastColor = graphics.getColor();
        final RectangleClip2D rectangle = docVisuInfo.getRecClip2D(0, KernelUtils.getClippingDesign(docVisuInfo, clipping));
        final double length = docVisuInfo.getMillimeters(0, 8);
        // The midpoint of the right edge, between the top-right and bottom-right corners.
        final Point2D p1 = transformPt(Point2DMaker.makeMiddlePoint(rectangle.getPointTopRight(), rectangle.getPointBottomRight()));
        final double x = p1.getAbscisse();
        final double y = p1.getOrdonnee();
        final Polygon poly = makePolygon(docVisuInfo, new Point2D(x - (length / 2d), y + (length / 2d)),
                new Point2D(x + (length / 2d), y + (length / 2d)), new Point2D(x + (length / 2d), y - (length / 2d)),
                new Point2D(x - (length / 2d), y - (length / 2d)));
        final Rectangle bounds = poly.getBounds();

        final BasicStroke fillStroke = new BasicStroke();
        if (treatClip(docVisuInfo, clip, bounds)) {
            graphics.setStroke(fillStroke);
            graphics.setColor(color);
            graphics.fillPolygon(poly);
        }
        graphics.setStroke(lastStroke);
        graphics.setColor(lastColor);
    }

    /**
     * Draws the rotation handle as a yellow disc with a black rim. Unlike the square handles, its
     * size is a fixed 8 by 8 pixels that does not scale with the view.
     */
    @SuppressWarnings("PMD.ExcessiveMethodLength")
    public void drawHandlerRotate(final Graphics2D graphics, final DocVisuInfo docVisuInfo, IsClippingDesign clipping, boolean clip) {
        final Stroke lastStroke = graphics.getStroke();
        final Color lastColor = graphics.getColor();
        final RectangleClip2D rectangle = clipping.getClipping();
        // x is the right edge; y is the top ordinate minus a quarter of the height. Example: a top
        // at 100 with height 40 gives y = 90. The point is moved by `transformPt`, then converted
        // to a screen `Point`.
        final Point point = docVisuInfo.getPoint(0, transformPt(new Point2D(rectangle.getPointBottomRight().getAbscisse(), rectangle.getPointTopLeft().getOrdonnee() - (rectangle.getHeight() / 4d))));
        // Centres the 8-pixel box on the screen point by offsetting it 4 pixels in each direction.
        final Rectangle handler = new Rectangle(point.x - 4, point.y - 4, 8, 8);
        if (treatClip(docVisuInfo, clip, handler)) {
            graphics.setStroke(new BasicStroke());
            graphics.setColor(Color.YELLOW);
            graphics.fillOval(handler.x, handler.y, handler.width, handler.height);
            graphics.setColor(Color.BLACK);
            graphics.drawOval(handler.x, handler.y, handler.width, handler.height);
        }
        graphics.setStroke(lastStroke);
        graphics.setColor(lastColor);
    }

    public void drawHandlerTopLeft(Graphics2D graphics, DocVisuInfo docVisuInfo, IsClippingDesign clipping, Color color, boolean clip) {
        final Stroke lastStroke = graphics.getStroke();
        final Color lastColor = graphics.getColor();
        // The same steps as the other square handles, centred on the top-left corner.
        final RectangleClip2D rectangle = docVisuInfo.getRecClip2D(0, KernelUtils.getClippingDesign(docVisuInfo, clipping));
        final double length = docVisuInfo.getMillimeters(0, 8);
        final Point2D p1 = transformPt(rectangle.getPointTopLeft());
        final double x = p1.getAbscisse();
        final double y = p1.getOrdonnee();
        final Polygon poly = makePolygon(docVisuInfo, new Point2D(x - (length / 2d), y + (length / 2d)),
                new Point2D(x + (length / 2d), y + (length / 2d)), new Point2D(x + (length / 2d), y - (length / 2d)),
                new Point2D(x - (length / 2d), y - (length / 2d)));
        final Rectangle bounds = poly.getBounds();

        final BasicStroke fillStroke = new BasicStroke();
        if (treatClip(docVisuInfo, clip, bounds)) {
            graphics.setStroke(fillStroke);
            graphics.setColor(color);
            graphics.fillPolygon(poly);
        }
        graphics.setStroke(lastStroke);
        graphics.setColor(lastColor);
    }

    public void drawHandlerTopMiddle(Graphics2D graphics, DocVisuInfo docVisuInfo, IsClippingDesign clipping, Color color, boolean clip) {
        final Stroke lastStroke = graphics.getStroke();
        final Color lastColor = graphics.getColor();
        final RectangleClip2D rectangle = docVisuInfo.getRecClip2D(0, KernelUtils.getClippingDesign(docVisuInfo, clipping));
        final double length = docVisuInfo.getMillimeters(0, 8);
        // The midpoint of the top edge, between the top-right and top-left corners.
        final Point2D p1 = transformPt(Point2DMaker.makeMiddlePoint(rectangle.getPointTopRight(), rectangle.getPointTopLeft()));
        final double x = p1.getAbscisse();
        final double y = p1.getOrdonnee();
        final Polygon poly = makePolygon(docVisuInfo, new Point2D(x - (length / 2d), y + (length / 2d)),
                new Point2D(x + (length / 2d), y + (length / 2d)), new Point2D(x + (length / 2d), y - (length / 2d)),
                new Point2D(x - (length / 2d), y - (length / 2d)));
        final Rectangle bounds = poly.getBounds();

        final BasicStroke fillStroke = new BasicStroke();
        if (treatClip(docVisuInfo, clip, bounds)) {
            graphics.setStroke(fillStroke);
            graphics.setColor(color);
            graphics.fillPolygon(poly);
        }
        graphics.setStroke(lastStroke);
        graphics.setColor(lastColor);
    }

    public void drawHandlerTopRight(Graphics2D graphics, DocVisuInfo docVisuInfo, IsClippingDesign clipping, Color color, boolean clip) {
        final Stroke lastStroke = graphics.getStroke();
        final Color lastColor = graphics.getColor();
        final RectangleClip2D rectangle = docVisuInfo.getRecClip2D(0, KernelUtils.getClippingDesign(docVisuInfo, clipping));
        final double length = docVisuInfo.getMillimeters(0, 8);
        // The same steps as the other square handles, centred on the top-right corner.
        final Point2D p1 = transformPt(rectangle.getPointTopRight());
        final double x = p1.getAbscisse();
        final double y = p1.getOrdonnee();
        final Polygon poly = makePolygon(docVisuInfo, new Point2D(x - (length / 2d), y + (length / 2d)),
                new Point2D(x + (length / 2d), y + (length / 2d)), new Point2D(x + (length / 2d), y - (length / 2d)),
                new Point2D(x - (length / 2d), y - (length / 2d)));
        final Rectangle bounds = poly.getBounds();

        final BasicStroke fillStroke = new BasicStroke();
        if (treatClip(docVisuInfo, clip, bounds)) {
            graphics.setStroke(fillStroke);
            graphics.setColor(color);
            graphics.fillPolygon(poly);
        }
        graphics.setStroke(lastStroke);
        graphics.setColor(lastColor);
    }

    /**
     * Called by `drawSelection` after the ghost, so the information is painted on top of it.
     */
    public abstract void drawInformation(final Graphics2D graphics, final AbstractDocView docView);

    /**
     * Nothing is drawn until `setElementToDraw` has supplied a non-null copy. The ghost is drawn
     * with no stroke pool and no stroke, with `selected` set to true.
     */
    public void drawSelection(final Graphics2D graphics, final AbstractDocView docView, RectangleClip2D clipping, boolean clip) {
        if (elementToDraw != null) {
            drawGhost(graphics, null, docView, clipping, null, clip, true);

            drawInformation(graphics, docView);
        }
    }

    /**
     * The dragged copy takes priority, so while dragging, the returned bounds are those of the
     * moving ghost rather than those of the original element. The subclass `makeClipping` may
     * return null.
     */
    @Nullable
    public Rectangle getClipping(final DocVisuInfo docVisuInfo) {
        final T drawEle;
        final T ElementToDraw = getElementToDraw();
        if (ElementToDraw != null) {
            drawEle = ElementToDraw;
        } else {
            drawEle = getElement();
        }
        return makeClipping(docVisuInfo, drawEle);
    }

    public T getElement() {
        return element;
    }

    public void setElement(final T element) {
        this.element = element;
    }

    public T getElementToDraw() {
        return elementToDraw;
    }

    public void setElementToDraw(final T elementToDraw) {
        this.elementToDraw = elementToDraw;
    }

    public abstract void init();

    /**
     * Gives the screen rectangle of a design; `getClipping` relies on it for both the element and
     * its dragged copy.
     */
    public abstract Rectangle makeClipping(final DocVisuInfo docVisuInfo, final T element);

    /**
     * Applied to the outline and cross rectangle before drawing; subclasses decide the mapping.
     */
    public abstract fr.zalrolor.rectangle.Rectangle2D transform(fr.zalrolor.rectangle.Rectangle2D rectangle);

    /**
     * Applied to each handle centre before screen conversion, keeping the handles aligned with the
     * transformed outline.
     */
    public abstract fr.zalrolor.point.Point2D transformPt(fr.zalrolor.point.Point2D pt2);

    /**
     * Drawn only when the copy flag is set. It paints a 10-pixel box in the top-right corner of
     * `sel` with a plus sign inset 2 pixels inside it. Example: for sel (0,0,100,50), the box is
     * (90,0,10,10), the horizontal bar runs from x 92 to 98 at y 5, and the vertical bar runs at x
     * 95 from y 2 to 8. The colour is left black afterwards.
     */
    final void drawCross(final Graphics2D graphics, final Rectangle sel) {
        if (isCopy()) {
            graphics.setColor(Color.BLACK);
            // calcul de la position.
            graphics.drawRect(sel.x + sel.width - CROSS_SIZE, sel.y, CROSS_SIZE, CROSS_SIZE);
            graphics.drawLine(sel.x + sel.width - CROSS_SIZE + CROSS_BORDER, sel.y + (CROSS_SIZE / 2), sel.x + sel.width - CROSS_BORDER, sel.y + (CROSS_SIZE / 2));
            graphics.drawLine(sel.x + sel.width - (CROSS_SIZE / 2), sel.y + CROSS_BORDER, sel.x + sel.width - (CROSS_SIZE / 2),
                    sel.y + CROSS_SIZE - CROSS_BORDER);

        }
    }

    boolean isAround() {
        return around;
    }

    void setAround(boolean around) {
        this.around = around;
    }

    void setCopy(boolean copy) {
        this.copy = copy;
    }

    void setSpace(boolean space) {
        this.space = space;
    }

    /**
     * Draws the two diagonals of the transformed clipping rectangle, joining the first point to
     * the third and the fourth to the second. Unlike `drawAround`, it passes the clipping
     * rectangle and the `clip` flag on, so the diagonals can be clipped to the view. It does not
     * touch the graphics stroke or colour itself.
     */
    private void drawCrossInside(final Graphics2D graphics, final DocVisuInfo docVisuInfo, IsClippingDesign clipping, boolean clip) {
        try {
            final Stroke newStroke = new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 1, DASH, 2);
            final RectangleClip2D clip1 = clipping.getClipping();
            final Rectangle2D rectangleClip2D = transform(new Rectangle2D(clip1));
            final Segment2D seg1 = new Segment2D(rectangleClip2D.getPt1(), rectangleClip2D.getPt3());
            final Segment2D seg2 = new Segment2D(rectangleClip2D.getPt4(), rectangleClip2D.getPt2());
            // The segments are built with a continuous line definition, but they are drawn with
            // the dashed stroke passed to `draw`.
            final Segment2DDesign segment2DDesign1 = new Segment2DDesign(seg1, DefLineContinuous.LINE_070);
            final Segment2DDesign segment2DDesign2 = new Segment2DDesign(seg2, DefLineContinuous.LINE_070);


            segment2DDesign1.draw(graphics, 0, null,clip1,newStroke, docVisuInfo, clip, false);
            segment2DDesign2.draw(graphics, 0, null,clip1,newStroke, docVisuInfo, clip, false);
        } catch (ElementBadDefinedtException e) {
            throw new NeverHappendException(e);
        } catch (NullRectangle2DException ignored) {
            // CE N'est pas grave.
        } catch (NullVector2DException e) {
            throw new NeverHappendException(e);
        }
    }

    /**
     * Chooses how to paint the ghost from the runtime type of `element`. Coordinate frames are
     * painted through the dragged copy as they are. Line lists are painted in full only when space
     * is held or the list has fewer than 10 entries. Example: 25 lines with space not held gives
     * only the cross and outline. Any other type is painted in full after this object is attached.
     */
    private void drawGhost(final Graphics2D graphics, final StrokePool strokePool, final AbstractDocView docView,RectangleClip2D clipping,Stroke stroke,
                           final boolean clip, final boolean selected) {

        if (element instanceof Repere2DDesign) {
            elementToDraw.drawSelected(graphics, 0, strokePool, docView, clipping, stroke,clip, selected);
        } else if (element instanceof SelectedLineDesignList) {
            final SelectedLineDesignList selectedLineDesignList = (SelectedLineDesignList) element;
            if ((isSpace()) || (selectedLineDesignList.size() < 10)) {
                elementToDraw.drawSelected(graphics, 0, strokePool, docView,clipping,stroke, clip, selected);
            } else {
                final DocVisuInfo docVisuInfo = docView.getDocVisuInfo();
                // Draw cross
                drawCrossInside(graphics, docVisuInfo, element, clip);
                drawAround(graphics, docVisuInfo, element);
            }
        } else {

            // Attaches this selection data to the copy's selection properties before drawing, so
            // the copy's own drawing code can reach it.
            elementToDraw.getObjSelected().setSelectionData(this);
            elementToDraw.drawSelected(graphics, 0, strokePool, docView, clipping, stroke, clip, selected);
        }
    }

    private boolean isCopy() {
        return copy;
    }

    private boolean isSpace() {
        return space;
    }

    /**
     * With `clip` false, everything counts as visible. Otherwise the bounds pass through
     * `getRecClip2D(1, ...)` and are tested by `isDraw` against the document definition after
     * `addBorder(-10)`.
     */
    public static boolean treatClip(final DocVisuInfo docVisuInfo, final boolean clip, final Rectangle bounds) {
        try {
            if (clip) {
                return docVisuInfo.getDocDef().addBorder(-10).isDraw(docVisuInfo.getRecClip2D(1, bounds));
            } else {
                return true;
            }
        } catch (final NullRectangle2DException e) {
            throw new NeverHappendException(e);
        }
    }

    @SuppressWarnings("PMD.ShortVariable")
    private static Polygon makePolygon(final DocVisuInfo docVisuInfo, final Point2D p1, final Point2D p2, final Point2D p3, final Point2D p4) {
        final Point point1 = docVisuInfo.getPoint(0, p1);
        final Point point2 = docVisuInfo.getPoint(0, p2);
        final Point point3 = docVisuInfo.getPoint(0, p3);
        final Point point4 = docVisuInfo.getPoint(0, p4);
        final int[] xPoints = {point1.x, point2.x, point3.x, point4.x};
        final int[] yPoints = {point1.y, point2.y, point3.y, point4.y};
        return new Polygon(xPoints, yPoints, xPoints.length);
    }

}
