package fr.zalrolor.kernel.document;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.exception.NullRectangle2DException;
import fr.zalrolor.kernel.view.DocClient;
import fr.zalrolor.obj.RectangleClip2D;
import fr.zalrolor.point.Point2D;

import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JScrollBar;

/**
 * Document visualization informations.
 * <p>
 * The document is viewed in points or pixels.
 * <p>
 * Keeps two visualization parameters, one with the scale of the document and
 * one without scale, and forwards the operations to both.
 */
public class DocVisuInfo {
    /** In this case the scale is used. */
    public static final int SCALE = 0;
    /** In this case the scale is not used. */
    public static final int NO_SCALE = 1;


    /** Document with scale. */
    private final DocVisuParam scale;
    /** Document with no scale. */
    private final DocVisuParam noScale;

    /**
     * Constructor.
     * <p>
     * The no scale parameter uses a copy of the format with a scale of 1/1.
     *
     * @param docFormat
     *            the document format mmxmm
     * @param resolution
     *            the screen resolution
     */
    public DocVisuInfo(final DocFormat docFormat, final double resolution) {
        super();
        // A separate copy is made so that forcing 1/1 on the no-scale side leaves the caller's
        // format untouched. For example, with a format at 1/50, scale keeps 1/50 and noScale uses
        // 1/1.
        final DocFormat format1 = new DocFormat(docFormat);
        format1.setScaleNum(1);
        format1.setScaleDen(1);
        // scale receives the caller's own DocFormat instance, while noScale receives the copy.
        scale = new DocVisuParam(docFormat, resolution);
        noScale = new DocVisuParam(format1, resolution);
    }

    /**
     * Constructor with a default document format.
     *
     * @param resolution
     *            the screen resolution
     */
    public DocVisuInfo(final double resolution) {
        // The default format is already at 1/1, so here both sides start with the same scale.
        this(new DocFormat(), resolution);
    }

    /**
     * Centers the document window without changing scaling.
     */
    public void centerWindow() {
        // Every operation is applied to both sides so that they stay in step.
        scale.centerWindow();
        noScale.centerWindow();
    }

    /**
     * Clipping point in document rectangle screen. May be null.
     *
     * @param point
     *        clicked
     *
     * @return clipping point on rectangle
     */
    @Nullable
    public Point2D clippingDocument(final Point2D point) {
        // Clipping always uses the scale side.
        return getVisuParam(DocVisuInfo.SCALE).clippingDocument(point);
    }

    /**
     * Delta point on visible document.
     *
     * @param point
     *            point position mouse clicked.
     *
     * @return the point on document rectangle.
     */
    public int deltaPointX(final int point) {
        // Both sides are updated, noScale first. Only the scale result is returned, and the
        // noScale result is discarded.
        noScale.deltaPointX(point);
        return scale.deltaPointX(point);
    }

    /**
     * Delta point on visible document.
     *
     * @param point
     *            point position mouse clicked.
     *
     * @return the point on document rectangle.
     */
    public int deltaPointY(final int point) {
        noScale.deltaPointY(point);
        return scale.deltaPointY(point);
    }

    /**
     * Fits document window into the screen.
     *
     * @return new zoom.
     */
    public double fullScreen() {
        // Both sides are fitted, but the returned zoom comes from noScale.
        scale.fullScreen();
        return noScale.fullScreen();
    }

    /**
     * Returns the documentation definition, usually bigger than window definition.
     *
     * @return rectangle definition
     */
    @Nullable
    public RectangleClip2D getDocDef() {
        // The document definition always comes from noScale.
        return getVisuParam(DocVisuInfo.NO_SCALE).getDocDef();
    }

    /**
     * Returns the millimeters value of the points.
     *
     * @param pt
     *            the points parameter value of screen.
     * @param getPt
     *        DocVisuInfo.SCALE or DocVisuInfo.NO_SCALE.
     *
     * @return the millimeters value.
     */
    public double getMillimeters(final int getPt, final int pt) {
        // Any getPt other than SCALE selects the no-scale side; see getVisuParam.
        return getVisuParam(getPt).getMillimeters(pt);
    }

    /**
     * Convert a real document position to a point in Point class.
     *
     * @param point
     *            Point2D.
     * @param getPoint
     *        DocVisuInfo.SCALE or DocVisuInfo.NO_SCALE.
     *
     * @return Point in Java Class.
     */
    @Nullable
    public Point getPoint(final int getPoint, final Point2D point) {
        return getVisuParam(getPoint).getPoint(point);
    }

    /**
     * Convert a screen Point to real document position.
     *
     * @param screenWindow
     *            Point screen.
     * @param getScreen
     *        DocVisuInfo.SCALE or DocVisuInfo.NO_SCALE.
     *
     * @return Point2D.
     */
    @Nullable
    public Point2D getPoint2D(final int getScreen, final Point screenWindow) {
        return getVisuParam(getScreen).getPoint2D(screenWindow);
    }

    /**
     * Returns the points value of the document.
     *
     * <p>
     * Value used for screen.
     *
     * @param docScale
     *        DocVisuInfo.SCALE or DocVisuInfo.NO_SCALE.
     * @param mm
     *            the millimeters value.
     *
     * @return the points value.
     */
    public int getPoints(final int docScale, final double mm) {
        return getVisuParam(docScale).getPoints(mm);
    }

    /**
     * Convert screen dimension to Document.
     *
     * @param getDoc
     *        DocVisuInfo.SCALE or DocVisuInfo.NO_SCALE.
     * @param screenWindow
     *            Rectangle screen dimension.
     *
     * @return RectangleClip2D rectangle vector document dimension.
     */
    @Nullable
    public RectangleClip2D getRecClip2D(final int getDoc, final Rectangle screenWindow) {
        return getVisuParam(getDoc).getRecClip2D(screenWindow);
    }

    /**
     * Convert rectangle vector to Java.
     *
     * @param rect2D
     *            Rectangle vector dimension.
     * @param getRect
     *        DocVisuInfo.SCALE or DocVisuInfo.NO_SCALE.
     *
     * @return Rectangle java.
     */
    @Nullable
    public Rectangle getRectangle(final int getRect, final RectangleClip2D rect2D) {
        return getVisuParam(getRect).getRectangle(rect2D);
    }

    /**
     * Returns the resolution of the screen.
     *
     * @return The resolution.
     */
    public double getResolution() {
        // Read from noScale. Both sides are built with the same resolution in the constructor.
        return noScale.getResolution();
    }

    /**
     * Returns the scale of the points to millimeters.
     *
     * @return the scale.
     */
    public double getScale() {
        // Unlike the zoom setters, which return noScale values, this reads the scale side.
        return getVisuParam(DocVisuInfo.SCALE).getScale();
    }

    /**
     * Returns the window definition.
     *
     * @param getWindow
     *        DocVisuInfo.SCALE or DocVisuInfo.NO_SCALE.
     *
     * @return window rectangle definition.
     */
    @Nullable
    public RectangleClip2D getWindowDef(final int getWindow) {
        return getVisuParam(getWindow).getWindowDef();
    }

    /**
     * Returns the zoom value.
     *
     * @return The zoom value.
     */
    public double getZoomValue() {
        // Read from the scale side, whereas setZoomFact, setZoomLess and setZoomMore return the
        // noScale zoom.
        return scale.getZoomValue();
    }

    /**
     * Initializes the horizontal scroll bar of the document.
     *
     * @param scrollBarDocument
     *            JScrollBar the bottom scrollbar of document.
     */
    public void initDocumentHorScrollBar(final JScrollBar scrollBarDocument) {
        // The same scroll bar is initialised by both sides, and noScale runs last.
        scale.initDocumentHorScrollBar(scrollBarDocument);
        noScale.initDocumentHorScrollBar(scrollBarDocument);
    }

    /**
     * Initializes the vertical scroll bar of the document.
     *
     * @param scrollBarDocument
     *            the right side scroll bar of document.
     */
    public void initDocumentVerScrollBar(final JScrollBar scrollBarDocument) {
        scale.initDocumentVerScrollBar(scrollBarDocument);
        noScale.initDocumentVerScrollBar(scrollBarDocument);
    }

    /**
     * Recalculate scroll bars and repaint correctly when needed.
     *
     * @return repaint scrollbars.
     */
    public boolean isScrollBarRepaint() {
        // Only the scale side is read, while setScrollBarRepaint writes both sides.
        return getVisuParam(DocVisuInfo.SCALE).isScrollBarRepaint();
    }

    /**
     * Change value on mouse wheel on the document.
     *
     * @see DocVisuParam#mouseWheel(DocClient, int)
     * @param docClient
     *            the document view panel to change.
     * @param scrollBarAmount
     *            amount of mouse wheel.
     *
     * @return the rectangle after moving.
     */
    @Nullable
    public Rectangle mouseWheel(final DocClient docClient, final int scrollBarAmount) {
        // The same wheel amount is applied to both sides. Only the rectangle from the scale side
        // is returned.
        noScale.mouseWheel(docClient, scrollBarAmount);
        return scale.mouseWheel(docClient, scrollBarAmount);
    }

    /**
     * Moves the document view to an abscissa and ordinate position.
     *
     * @see DocVisuParam#moveTo(double, double)
     *
     * @param xDelta
     *            The x position (abscissa).
     * @param yDelta
     *            The y position (ordinate).
     */
    public void moveTo(final double xDelta, final double yDelta) {
        // The same deltas go to both sides, scale first.
        scale.moveTo(xDelta, yDelta);
        noScale.moveTo(xDelta, yDelta);
    }

    /**
     * Moves the document view to a point position.
     *
     * @param point
     *            the point to set.
     */
    public void moveToPoint(final Point2D point) {
        scale.moveToPoint(point);
        noScale.moveToPoint(point);
    }

    /**
     * Sets the zoom to scale one.
     *
     * @return homothetique
     */
    public double scaleOne() {
        scale.scaleOne();
        return noScale.scaleOne();
    }

    /**
     * Sets the rectangle definition.
     *
     * @param recDef
     *            document rectangle.
     */
    public void setDocDef(final RectangleClip2D recDef) {
        // The same rectangle instance is passed to both sides.
        scale.setDocDef(recDef);
        noScale.setDocDef(recDef);
    }

    /**
     * Recalculate scroll bars and repaint correctly.
     *
     * @param repaintBars
     *            true if repaint scrollbars.
     */
    public void setScrollBarRepaint(final boolean repaintBars) {
        scale.setScrollBarRepaint(repaintBars);
        noScale.setScrollBarRepaint(repaintBars);
    }

    /**
     * Decreases the scroll value.
     */
    public void setValueLess() {
        scale.setValueLess();
        noScale.setValueLess();
    }

    /**
     * Increases the scroll value.
     */
    public void setValueMore() {
        scale.setValueMore();
        noScale.setValueMore();
    }

    /**
     * Modifies calculated values in document if window screen changes.
     *
     * @param window
     *            window to change.
     */
    public void setWindowDef(final RectangleClip2D window) {
        scale.setWindowDef(window);
        noScale.setWindowDef(window);
    }

    /**
     * Sets the window size in points.
     * <p>
     * The no scale window is set in points, then the scale window is set
     * with the same size converted in millimeters.
     *
     * @param x
     *            window size in x
     * @param y
     *            window size in y
     *
     * @throws NullRectangle2DException
     *             if one dimension of rectangle window definition is zero.
     */
    public void setWindowInPoints(final int x, final int y) throws NullRectangle2DException {
        // The order matters. The noScale window must be set in points before noScale converts x
        // and y to millimeters, because the scale side is then sized from those millimeters, not
        // from points.
        noScale.setWindowInPoints(x, y);
        // noScale window in millimeters.
        final double ddx = noScale.getMillimeters(x);
        final double ddy = noScale.getMillimeters(y);
        // The conversion is done on noScale, whose format has a 1/1 scale.
        scale.setZoomWindowInMillimeters(ddx, ddy);
    }

    /**
     * Sets the zoom.
     *
     * @param homo
     *            homothetique.
     */
    public void setZoom(final double homo) {
        scale.setZoom(homo);
        noScale.setZoom(homo);
    }

    /**
     * Sets the zoom factor.
     *
     * @param fact
     *            homothetique of the document.
     *
     * @return the zoom value of the no scale document.
     */
    public double setZoomFact(final double fact) {
        scale.setZoomFact(fact);
        // Both sides get the same factor; the returned zoom comes from noScale.
        return noScale.setZoomFact(fact);
    }

    /**
     * Decreases the zoom.
     *
     * @return new zoom homothectic
     */
    public double setZoomLess() {
        // The returned zoom comes from noScale.
        scale.setZoomLess();
        return noScale.setZoomLess();
    }

    /**
     * Increases the zoom.
     *
     * @return new zoom homothectic
     */
    public double setZoomMore() {
        // The returned zoom comes from noScale.
        scale.setZoomMore();
        return noScale.setZoomMore();
    }

    /**
     * Sets the window to zoom, used to calculate the new homothetism.
     *
     * @param p
     *        RectangleClip2D the window to zoom.
     *
     * @return the zoom value
     */
    public double zoomWindow(final RectangleClip2D p) {
        // The order is reversed from the zoom setters: noScale runs first, and the scale result is
        // returned.
        noScale.zoomWindow(p);
        return scale.zoomWindow(p);
    }

    /**
     * Returns the document param to use.
     *
     * @param docScale
     *        DocVisuInfo.SCALE or = DocVisuInfo.NO_SCALE.
     *
     * @return DocVisuParam the document param to return.
     */
    @Nullable
    private DocVisuParam getVisuParam(final int docScale) {
        // Any value other than SCALE, including values that are neither constant, selects noScale.
        if (docScale == DocVisuInfo.SCALE) {
            return scale;
        }
        return noScale;
    }
}
