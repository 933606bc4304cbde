package fr.zalrolor.kernel.document;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.exception.NullRectangle2DException;
import fr.zalrolor.kernel.data.SizeDocument;
import fr.zalrolor.kernel.view.DocClient;
import fr.zalrolor.obj.RectangleClip2D;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.utils.NeverHappendException;
import fr.zalrolor.utils.Utils;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JScrollBar;

/**
 * This class allow to set the zoom or move operation to the control. <br>
 * 
 */
class DocVisuParam {
    /**
     * The constant : 0.5.
     */
    private static final double CST_0_5 = 0.5;
    /**
     * It is the number of decimal for the resolution. <br> 
     */    
    private static final double MILLI = 10000.;
    /**
     * The increment for the scroll bar in points. <BR>
     * this is the gap between two values of the scroll bar. <br>
     */
    private static final int PAGE_INC = 50;
    /**
     * The margin in the scroll bar of the document. <BR>
     * The default is : 30 points. <BR>
     */
    private static final int PAGE_MARGIN = 30;
    /**
     * The constant that define the factor for increase the zoom.
     */
    private static final double ZOOM_FACT = 2.0;
    /**
     *  The radius for the border : 1 points. <br>
     */
    private static final int BORDER = 1;
    /**
     * The A constant to translate the abscissa or the ordinate between Document and screen.
     */
    private final GetPointCoeffA pointCoeffA;
    /**
     * The D constant to translate the abscissa or the ordinate between Document and screen.
     */
    private final GetPointCoeffD pointCoeffD;
    /**
     * The scale denominator. <br>
     */
    private DoubleVar scaleDen;
    /**
     * The scale numerator. <br>
     */
    private DoubleVar scaleNum;
    /**
     * The scale factor. <br>
     */
    private FactScale factScale;
    /**
     * The document size. <br>
     */
    private DocDef docDef;
    /**
     * The resolution screen value of the document in milli points by millimeter. <br>
     */
    private DocScreenDef screenDef;
    /**
     * The visible document window size. <br>
     */
    private DocWinDef windowDef;
    /**
     * The flag if we need to redraw the application. <br>
     */
    private boolean repaint;
    /**
     * The constructor with the document format and its resolution.
     * 
     * @param format
     *            the document format
     * @param resolution
     *            the resolution of the document
     */
    DocVisuParam(final DocFormat format, final double resolution) {
        super();
        init(format, resolution);
        // init must run first, because the coefficients are built from the DoubleVar objects held
        // by screenDef and windowDef, which are null before it.
        final DoubleVar longueur = screenDef.getLongPoint();
        final DoubleVar zoom = windowDef.getZoom();
        // Initialize the A and D values for each document
        pointCoeffA = new GetPointCoeffA(factScale, longueur, zoom);
        pointCoeffD = new GetPointCoeffD(factScale, longueur, zoom);
    }
    /**
     * Centering the view of the document. <br>
     * 
     */
    public void centerWindow() {
        final double recWidth = windowDef.getRecWidth();
        final double recHeight = windowDef.getRecHeight();
        // Placing the left edge at minus half the width and the top at half the height centres the
        // window on the origin.
        windowDef.moveX(-recWidth * CST_0_5);
        windowDef.moveY(recHeight * CST_0_5);
    }
    /**
     * Return the point clip to the real document. <br>
     * 
     * @param pointIn
     *            the point to clip
     * @return the clip point
     */
    @Nullable
    public Point2D clippingDocument(final Point2D pointIn) {
        final double coordX = getCoordX(pointIn);
        final double coordY = getCoordY(pointIn);
        return new Point2D(coordX, coordY);
    }
    /**
     * Return the new amount of point to scroll in x. <br>
     * 
     * @param pTraitX
     *            the amount of points to scroll on the scroll bar.
     * @return the amount of points to scroll
     */
    @edu.umd.cs.findbugs.annotations.SuppressWarnings("PRMC_POSSIBLY_REDUNDANT_METHOD_CALLS")
    public int deltaPointX(final int pTraitX) {
        // The position is read before and after setScrollHorPos, so the two getPosX calls must
        // stay separate. The difference is converted to points at the current zoom.
        final double posX = windowDef.getPosX().eval();
        // pTraitX is an absolute scroll-bar value, not an increment.
        setScrollHorPos(pTraitX);
        return getPointsScaleOne(windowDef.getPosX().eval() - posX);
    }
    /**
     * Return the new amount of point to scroll in y. <br>
     * 
     * @param pTraitY
     *            the amount of points to scroll on the scroll bar.
     * @return the amount of points to scroll
     */
    @edu.umd.cs.findbugs.annotations.SuppressWarnings("PRMC_POSSIBLY_REDUNDANT_METHOD_CALLS")
    public int deltaPointY(final int pTraitY) {
        // The position is read before and after the move, as in deltaPointX; pTraitY is an
        // absolute scroll-bar value.
        final double posY = windowDef.getPosY().eval();
        setScrollVerPos(pTraitY);
        return getPointsScaleOne(windowDef.getPosY().eval() - posY);
    }
    /**
     * Set the full screen zoom factor for the document. <br>
     * 
     * @return the zoom factor
     */
    public double fullScreen() {
        final DoubleVar zoom = windowDef.getZoom();
        final RectangleClip2D recDef = docDef.getRecDef();
        final double docLargeur = recDef.getWidth();
        final double docHauteur = recDef.getHeight();
        final RectangleClip2D windowRec = windowDef.getRecDef();
        double fenetreLargeur = windowRec.getWidth();
        double fenetreHauteur = windowRec.getHeight();
        // The margin on both sides is converted at the current zoom and removed from the window
        // before fitting.
        final double marge = getMillimetersScaleOne(PAGE_MARGIN * 2);
        fenetreLargeur -= marge;
        fenetreHauteur -= marge;
        final double facteurX = docLargeur / fenetreLargeur;
        final double facteurY = docHauteur / fenetreHauteur;
        // The larger ratio makes the whole document fit on both axes. For example, a 210 x 297
        // document in a 400 x 300 area gives 0.525 and 0.99, so zoom 1 becomes about 1.01.
        final double factor = Math.max(facteurX, facteurY);
        final double facteurZoom = zoom.eval() / factor;
        // Set the zoom factor
        setZoom(facteurZoom);
        return facteurZoom;
    }
    /**
     * Return the document definition in the DWG file. <br>
     * 
     * @return the document definition in milli points.
     */
    @Nullable
    public RectangleClip2D getDocDef() {
        return docDef.getRecDef();
    }
    /**
     * Return the millimeter value of a point value of the control.
     * 
     * @param pointValue
     *            the point value on the screen.
     * @return the value in millimeter
     */
    public double getMillimeters(final int pointValue) {
        final double pointsS1 = pointValue / factScale.eval();
        // The scaled value is truncated to int before conversion, so 7 points at scale 2 are
        // handled as 3, not 3.5.
        return getMillimetersScaleOne((int) pointsS1);
    }
    /**
     * Return the point coordinate from a point in the document.
     * 
     * @param pointIn
     *            the point number one
     * @return the point in the screen
     */
    @Nullable
    public Point getPoint(final Point2D pointIn) {
        final int coordX = getPointX(pointIn.getAbscisse());
        final int coordY = getPointY(pointIn.getOrdonnee());
        return new Point(coordX, coordY);
    }
    /**
     * Return the point in two dimension from a point on the screen.
     * 
     * @param pointIn
     *            the point on the screen.
     * @return the point in the screen
     */
    @Nullable
    public Point2D getPoint2D(final Point pointIn) {
        final double coordX = getMilliX(pointIn.x);
        final double coordY = getMilliY(pointIn.y);
        return new Point2D(coordX, coordY);
    }
    /**
     * Return the point value of a millimeters value on the screen. <br>
     * 
     * @param millimetersValue
     *            the value in millimeters
     * @return the value in points on the screen.
     */
    public int getPoints(final double millimetersValue) {
        // The scale factor applies before the zoom, and the result is floored in
        // getPointsScaleOne.
        final double pointsS1 = millimetersValue * factScale.eval();
        return getPointsScaleOne(pointsS1);
    }
    /**
     * Return the point value of a double value on the screen. <br>
     * 
     * @param millimetersValue
     *            the value in millimeters
     * @return the value in points on the screen.
     */
    public int getPointsScaleOne(final double millimetersValue) {
        final double longPoint = screenDef.getLongPoint().eval();
        final double zoom = windowDef.getZoom().eval();
        // LongPoint*zoom : the number of points for the screen unit
        final double millPoint = longPoint * zoom * millimetersValue / screenDef.getMilli().eval();
        return (int) Utils.floor(millPoint, 1.);
    }
    /**
     * Return the rectangle clip from a rectangle define in screen coordinates. <br>
     * 
     * @param rectPoint
     *            the rectangle in screen document
     * @return the clip rectangle
     */
    @Nullable
    public RectangleClip2D getRecClip2D(final Rectangle rectPoint) {
        RectangleClip2D rectValRec = null;
        try {
            // The screen corners become the document's top-left and bottom-right corners after
            // getPoint2D.
            final Point pointHG = new Point(rectPoint.x, rectPoint.y);
            final Point pointBD = new Point(rectPoint.x + rectPoint.width, rectPoint.y + rectPoint.height);
            final Point2D pointHG2D = getPoint2D(pointHG);
            final Point2D pointBD2D = getPoint2D(pointBD);
            rectValRec = new RectangleClip2D(pointHG2D, pointBD2D, false);
        } catch (final NullRectangle2DException exeNul) {
            // An empty rectangle gives no clip rectangle
        }
        return rectValRec;
    }
    /**
     * Return the rectangle clip from a rectangle define in screen coordinates. <br>
     * 
     * @param rectClip2D
     *            the rectangle in the screen
     * @return the clip rectangle
     */
    @Nullable
    public Rectangle getRectangle(final RectangleClip2D rectClip2D) {
        final Point2D pointHG2D = rectClip2D.getPointTopLeft();
        final double coordXHG = pointHG2D.getAbscisse();
        final double coordYHG = pointHG2D.getOrdonnee();
        final Point2D pointBD2D = rectClip2D.getPointBottomRight();
        final double coordXBD = pointBD2D.getAbscisse();
        final double coordYBD = pointBD2D.getOrdonnee();
        final int coordXMin = getPointX(coordXHG);
        // The top-left corner maps to the smaller screen y because getPointY inverts the axis, so
        // the height is positive when the top lies above the bottom.
        final int coordYMin = getPointY(coordYHG);
        final int coordXMax = getPointX(coordXBD);
        final int coordYMax = getPointY(coordYBD);
        final Rectangle rectValEcran = new Rectangle(coordXMin, coordYMin, coordXMax - coordXMin, coordYMax - coordYMin);
        return rectValEcran;
    }
    /**
     * To obtain the resolution of the screen. <br>
     * 
     * @return the value of the resolution in centimeter or in meter, etc
     */
    public double getResolution() {
        final double screen = screenDef.getMilli().eval();
        // longPoint is truncated to int first, so 37795 * 25.4 / 10000 returns 95.9993, not
        // exactly 96.
        final int screenPoint = (int) screenDef.getLongPoint().eval();
        final double screenMilli = screenPoint * 25.4 / screen;
        return screenMilli;
    }
    /**
     * To obtain the scale factor. <br>
     * 
     * @return the value of the scale factor
     */
    public double getScale() {
        return factScale.eval();
    }
    /**
     * To obtain the scale denominator of the document. <br>
     * 
     * @return the value of the scale denominator
     */
    public int getScaleDen() {
        // The denominator is truncated to int.
        return (int) scaleDen.eval();
    }
    /**
     * To obtain the scale numerator of the document. <br>
     * 
     * @return the value of the scale numerator
     */
    public int getScaleNum() {
        return (int) scaleNum.eval();
    }
    /**
     * Return the visible document window definition. <br>
     * 
     * @return the document window definition in milli points
     */
    @Nullable
    public RectangleClip2D getWindowDef() {
        return windowDef.getRecDef();
    }
    /**
     * Return the zoom value of the document. <br>
     * 
     * @return the zoom value of the document
     */
    public double getZoomValue() {
        return windowDef.getZoom().eval();
    }
    /**
     * Initialize the horizontal scroll bar for the document. <br>
     * 
     * @param scrollBarHor
     *            the horizontal scroll bar
     */
    public void initDocumentHorScrollBar(final JScrollBar scrollBarHor) {
        final boolean scrollBarVisible = isScrollHorVisible();
        final double scrollBarMax = getScrollHorMax();
        final double scrollBarPos = getScrollHorPos();
        final double scrollBarTaille = getScrollHorVisibleAmount();
        scrollBarHor.setVisible(scrollBarVisible);
        if (scrollBarVisible) {
            scrollBarHor.setMinimum(0);
            // JScrollBar keeps value plus extent within the maximum, so the visible amount is
            // added to let the value reach scrollBarMax. The maximum is set before the value so
            // the value is checked against the new range; all doubles are truncated to int.
            scrollBarHor.setMaximum((int) (scrollBarMax + scrollBarTaille));
            scrollBarHor.setValue((int) scrollBarPos);
            scrollBarHor.setVisibleAmount((int) scrollBarTaille);
            scrollBarHor.setUnitIncrement(1);
            scrollBarHor.setBlockIncrement((int) scrollBarTaille);
            scrollBarHor.setAutoscrolls(false);
        }
    }
    /**
    * Initialize the vertical scroll bar for the document. <br>
    * @param scrollBarVer the vertical scroll bar
    */
    public void initDocumentVerScrollBar(final JScrollBar scrollBarVer) {
        final boolean scrollBarVisible = isScrollVerVisible();
        final double scrollBarMax = getScrollVerMax(true);
        final double scrollBarPos = getScrollVerPos();
        final double scrollBarTaille = getScrollVerVisibleAmount();
        scrollBarVer.setVisible(scrollBarVisible);
        if (scrollBarVisible) {
            scrollBarVer.setMinimum(0);
            // The range rule is the same as for the horizontal bar; the maximum here is already
            // floored.
            scrollBarVer.setMaximum((int) (scrollBarMax + scrollBarTaille));
            scrollBarVer.setValue((int) scrollBarPos);
            scrollBarVer.setVisibleAmount((int) scrollBarTaille);
            scrollBarVer.setUnitIncrement(1);
            scrollBarVer.setBlockIncrement((int) scrollBarTaille);
            scrollBarVer.setAutoscrolls(false);
        }
    }
    /**
     * Test if the scroll bar must be repainted. <br>
     * 
     * @return the result of the test
     */
    public boolean isScrollBarRepaint() {
        return repaint;
    }
    /**
     * Initialize the mouse en scroll bar. <br>
     * 
     * @param activeFenetre
     *            the active window.
     * @param rotation
     *            the rotation of the wheel
     * @return the rectangle to repaint else null
     */
    @edu.umd.cs.findbugs.annotations.SuppressWarnings("PRMC_POSSIBLY_REDUNDANT_METHOD_CALLS")
    public Rectangle mouseWheel(final DocClient activeFenetre, final int rotation) {
        Rectangle paintRectReturn = null;
        // Scrolling and copying happen only while the repaint flag is set; otherwise null is
        // returned and nothing is drawn.
        if (repaint) {
            final double traitYMax = getScrollVerMax(false);
            final double scrollMax = Utils.floor(traitYMax, 1.);
            // The unrounded maximum is floored here, so travel under one step does not scroll.
            if (scrollMax > 0.) {
                // rotation is passed on as an absolute scroll-bar value; deltaPointY returns the
                // resulting change in points.
                final int deltaY = deltaPointY(rotation);
                final Rectangle fenRect = activeFenetre.getBounds();
                final Graphics graphCourant = activeFenetre.getGraphics();
                // This shifts the pixels already drawn by deltaY, so only the exposed strip needs
                // repainting. The Graphics from getGraphics is released right after.
                graphCourant.copyArea(fenRect.x, fenRect.y, fenRect.width, fenRect.height, 0, deltaY);
                graphCourant.dispose();
                // A positive delta moves the content down and exposes the top strip; zero or
                // negative exposes the bottom strip. BORDER widens the strip by one point to cover
                // the seam.
                if (deltaY > 0) {
                    // We must paint up 
                    paintRectReturn = new Rectangle(fenRect.x, fenRect.y - BORDER, fenRect.width, deltaY + BORDER);
                } else {
                    // We must paint down 
                    paintRectReturn = new Rectangle(fenRect.x, fenRect.y + fenRect.height + deltaY - BORDER, fenRect.width, -deltaY + BORDER);
                }
            }
        }
        return paintRectReturn;
    }
    /**
     * Put the cursor to the absolute value.
     * 
     * @param pXValue
     *            the x value
     * @param pYValue
     *            the y value
     */
    public void moveTo(final double pXValue, final double pYValue) {
        // move the cursor
        windowDef.moveX(pXValue);
        windowDef.moveY(pYValue);
    }
    /**
     * Put the point cursor to the middle of the window.
     * 
     * @param pointCursor
     *            the point to set to the middle of the windows
     */
    public void moveToPoint(final Point2D pointCursor) {
        final double t = windowDef.getRecWidth();
        final double tw = windowDef.getRecHeight();
        // The point is placed at the window centre: the left edge half a width to its left and the
        // top half a height above it.
        windowDef.moveX(-t / 2 + pointCursor.getAbscisse());
        windowDef.moveY(tw / 2 + pointCursor.getOrdonnee());
        // recadrade then pulls the window back inside the document margins.
        recadrade();
    }
    /**
     * Set the zoom factor to one.
     * 
     * @return the zoom factor
     */
    public double scaleOne() {
        // Set the zoom factor to one
        final double facteurZoom = 1.0;
        setZoom(facteurZoom);
        return facteurZoom;
    }
    /**
     * Set the document definition of the DWG file. <br>
     * 
     * @param rectDef
     *            the document definition of the file
     */
    public void setDocDef(final RectangleClip2D rectDef) {
        docDef.setRecDef(rectDef);
    }
    /**
     * Set the scroll bar repaint flag to the value. <br>
     * 
     * @param value
     *            the value to set for the scroll bar
     */
    public void setScrollBarRepaint(final boolean value) {
        repaint = value;
    }
    /**
     * Set value less for the document. <br>
     * 
     */
    public void setValueLess() {
        final double milli = screenDef.getMilli().eval();
        int longueur = (int) screenDef.getLongPoint().eval();
        // longPoint is converted back to dots per inch, one is removed, and the result is
        // converted again: 37795 becomes about 94.9993 dpi and then 37401.
        longueur = (int) ((milli * (longueur * 25.4 / milli - 1)) / 25.4);
        screenDef.setLongPoint(longueur);
    }
    /**
     * Set value more for the document. <br>
     * 
     */
    public void setValueMore() {
        final double milli = screenDef.getMilli().eval();
        int longueur = (int) screenDef.getLongPoint().eval();
        // This works like setValueLess but adds one dot per inch.
        longueur = (int) ((milli * (longueur * 25.4 / milli + 1)) / 25.4);
        screenDef.setLongPoint(longueur);
    }
    /**
     * Set the visible document window definition of the DWG file. <br>
     * 
     * @param rectDef
     *            the visible document window definition of the file
     */
    public void setWindowDef(final RectangleClip2D rectDef) {
        windowDef.setRecDef(rectDef);
    }
    /**
     * Set the visible document window to the new size.
     * The window is set by 2 points in the real document
     * 
     * @param xWindow
     *            the width of the window in points
     * @param yWindow
     *            the height of the window in points
     * @exception NullRectangle2DException
     *                if the rectangle must be null
     */
    public void setWindowInPoints(final int xWindow, final int yWindow) throws NullRectangle2DException {
        setZoomWindowInMillimeters(getMillimeters(xWindow), getMillimeters(yWindow));
    }
    /**
     * Set the value of the zoom. <br>
     * 
     * @param facteurZoom
     *            the zoom factor of the depict
     */
    public void setZoom(final double facteurZoom) {
        // The window size in document millimetres scales inversely with the zoom: going from zoom
        // 1 to 2 gives prct 0.5, so a 400 x 300 window becomes 200 x 150. If the resized rectangle
        // is rejected, the zoom is not stored either, so window and zoom stay matched.
        final double prct = windowDef.getZoom().eval() / facteurZoom;
        // Changer la valeur du zoom
        try {
            final double hauteur = windowDef.getRecHeight() * prct;
            final double largeur = windowDef.getRecWidth() * prct;
            // Set new size
            setZoomWindowInMillimeters(largeur, hauteur);
            // Set the new value of the zoom factor
            windowDef.setZoom(facteurZoom);
        } catch (final NullRectangle2DException exeNul) {
            // Note may be not be throw
        } 
    }
    /**
     * Set the zoom factor of the document. <br>
     * 
     * @param prctZoom
     *            the zoom percentage
     * @return the zoom factor
     */
    public double setZoomFact(final double prctZoom) {
        final double facteurZoom = windowDef.getZoom().eval() * prctZoom;
        // Set new zoom
        setZoom(facteurZoom);
        return facteurZoom;
    }
    /**
     * Set the zoom factor from the screen action bar.
     * 
     * @return the zoom factor
     */
    public double setZoomLess() {
        // Set to divide the zoom by two
        return setZoomFact(1 / ZOOM_FACT);
    }
    /**
     * Set the zoom factor from the screen action bar.
     * 
     * @return the zoom factor
     */
    public double setZoomMore() {
        // Set to multiply the zoom by two
        return setZoomFact(ZOOM_FACT);
    }
    /**
    * Set the window size to the document. <br>
    * 
    * @param zoomWin the zoom window values
    * @return the zoom factor
    */
    public double zoomWindow(final RectangleClip2D zoomWin) {
        // Get the zoom
        final double zoom = windowDef.getZoom().eval();
        // Get the visible window
        final double largeurFen = windowDef.getRecWidth();
        final double hauteurFen = windowDef.getRecHeight();
        // Get the new values of the zoom
        final double largeurZoom = zoomWin.getWidth();
        final double hauteurZoom = zoomWin.getHeight();
        // Set the factor coef to the document
        double factor = 1;
        // The larger of the two ratios is taken so the selection fits on both axes while the
        // window keeps its aspect ratio. For example, a 400 x 300 window and a 100 x 50 selection
        // give 0.25 and 0.167, so the window becomes 100 x 75 and zoom 1 becomes 4.
        if (largeurZoom / largeurFen > hauteurZoom / hauteurFen) {
            factor = largeurZoom / largeurFen;
        } else {
            factor = hauteurZoom / hauteurFen;
        }
        final double nouvelleLargeur = largeurFen * factor;
        final double nouvelleHauteur = hauteurFen * factor;
        final double facteurZoom = zoom / factor;
        // Set the new Points values
        final Point2D pointZoom2D = zoomWin.getPointTopLeft();
        final double pointX = pointZoom2D.getAbscisse();
        final double pointY = pointZoom2D.getOrdonnee();
        // Move the center of the new zoom point
        final double pointXCentre = pointX + largeurZoom * CST_0_5;
        // Ordinates grow upwards, so the centre lies below the top-left ordinate.
        final double pointYCentre = pointY - hauteurZoom * CST_0_5;
        // The window is rebuilt around the selection centre. This path does not go through
        // setZoomWindowInMillimeters, so it is not held inside the document margins.
        final RectangleClip2D newWin = windowDef.getRecDef();
        final Point2D pointHG = newWin.getPointTopLeft();
        final Point2D pointBD = newWin.getPointBottomRight();
        pointHG.setAbscisse(pointXCentre - nouvelleLargeur * CST_0_5);
        pointHG.setOrdonnee(pointYCentre + nouvelleHauteur * CST_0_5);
        pointBD.setAbscisse(pointXCentre + nouvelleLargeur * CST_0_5);
        pointBD.setOrdonnee(pointYCentre - nouvelleHauteur * CST_0_5);
        // Change the values of the new rectangle
        windowDef.setRecDef(newWin);
        // Set the new value of the zoom factor
        windowDef.setZoom(facteurZoom);
        return facteurZoom;
    }
    /**
     * Return the value of the x in millimeter from value in points. <br>
     * 
     * @param abscissa
     *            the abscissa in points
     * @return the x value in the real document
     */
    double getMilliX(final int abscissa) {
        // We must translate from screenDef.getMilli() to milli points
        final DoubleVar milli = screenDef.getMilli();
        final DoubleVar posX = windowDef.getPosX();
        // This adds back the window offset that getPointX subtracts, then converts points to
        // millimetres; the sum is truncated to int first.
        final double coordY = abscissa - -pointCoeffA.eval() * posX.eval() / milli.eval();
        final double millimeters = getMillimeters((int) coordY);
        return millimeters;
    }
    /**
     * Return the position abscissa coordinates from a points coordinates. <br>
     * @param xMillimeters the x value in the real document
     * @return the position abscissa
     */
    int getPointX(final double xMillimeters) {
        // We must translate from the real document to points on the screen
        final DoubleVar milli = screenDef.getMilli();
        final DoubleVar posX = windowDef.getPosX();
        final double coordX = -pointCoeffA.eval() * posX.eval() / milli.eval() + pointCoeffD.eval() * xMillimeters
                / milli.eval();
        return (int) Utils.floor(coordX, 1.0);
    }
    /**
     * Return the position ordonnee coordinates from millimeters coordinates.
     * 
     * @param yMillimeters
     *            the y in real document
     * @return the position ordonee
     */
    int getPointY(final double yMillimeters) {
        final DoubleVar milli = screenDef.getMilli();
        final DoubleVar posY = windowDef.getPosY();
        // The D term is subtracted so that a larger document ordinate maps to a smaller screen y.
        final double coordY = pointCoeffA.eval() * posY.eval() / milli.eval() - pointCoeffD.eval() * yMillimeters
                / milli.eval();
        return (int) Utils.floor(coordY, 1.0);
    }
    /**
     * Set the position of the y scroll bar.
     * 
     * @param traitementY
     *            the amount of points to scroll
     */
    void setScrollVerPos(final double traitementY) {
        // Here in real size document
        // Compute the page increment for the down and up
        final double pageInc = getMillimetersScaleOne(PAGE_INC);
        final double margePage = getMillimetersScaleOne(PAGE_MARGIN);
        // Draw the scroll bar down (or up)
        double saisiePointY = docDef.getPosY() + margePage;
        // Value 0 puts the window top one margin above the document top, and each unit moves it
        // down by PAGE_INC points converted to millimetres.
        saisiePointY = saisiePointY - pageInc * traitementY;
        // This is the lowest allowed top for a document centred on the origin, as init builds it:
        // the window bottom stops one margin below the document bottom. For example, top 148.5,
        // margin 7.94 and window height 100 give a lowest top of -56.44.
        final double posBytam = -(docDef.getPosY() + margePage) + windowDef.getRecHeight();
        if (saisiePointY < posBytam) {
            // We are near down of the document
            saisiePointY = posBytam;
        }
        windowDef.moveY(saisiePointY);
    }
    /**
     * Set the new dimension of the document.
     * 
     * @param largeurZoom
     *            the new value of the document width in millimeters
     * @param hauteurZoom
     *            the new value of the document height in millimeters
     * @exception NullRectangle2DException
     *                if the rectangle must be null
     */
    void setZoomWindowInMillimeters(final double largeurZoom, final double hauteurZoom) throws NullRectangle2DException {
        // Resizes the window to the given millimetre size, keeping its centre where possible and
        // keeping it inside the document plus one PAGE_MARGIN on each side. The margins are
        // measured at the current zoom, so setZoom must call this before it stores the new zoom.
        final RectangleClip2D docDef2D = docDef.getRecDef();
        final Point2D docRepHB = docDef2D.getPointBottomRight();
        double coordXHG;
        double coordXBD;
        final double margePage = getMillimetersScaleOne(PAGE_MARGIN);
        // A window wider than the document and both margins is centred on the origin, not on the
        // document. Otherwise the left edge moves by half the size change. For example, left 0 and
        // width 100 resized to 200 gives left -50; if the right edge 150 passes a limit of 112.94,
        // the window snaps to -87.06..112.94.
        if (largeurZoom > docDef.getRecWidth() + 2 * margePage) {
            coordXHG = -largeurZoom * CST_0_5;
            coordXBD = largeurZoom * CST_0_5;
        } else {
            // Set by the left and the width of the document
            final double fenetrePosX = windowDef.getPosX().eval();
            final double fenetreLargeur = windowDef.getRecWidth();
            final double documentDefBasX = docRepHB.getAbscisse();
            final double documentPosX = docDef.getPosX();
            if (fenetrePosX - (largeurZoom - fenetreLargeur) * CST_0_5 >= documentPosX - margePage && fenetrePosX - (largeurZoom - fenetreLargeur) * CST_0_5
                    + largeurZoom < documentDefBasX + margePage) {
                // Put the window in the bound of the document
                coordXHG = fenetrePosX - (largeurZoom - fenetreLargeur) * CST_0_5;
                coordXBD = fenetrePosX - (largeurZoom - fenetreLargeur) * CST_0_5 + largeurZoom;
            } else {
                if (fenetrePosX - (largeurZoom - fenetreLargeur) * CST_0_5 < documentPosX - margePage) {
                    // Put the window near hG of the document
                    coordXHG = documentPosX - margePage;
                    coordXBD = documentPosX - margePage + largeurZoom;
                } else {
                    // Put the window near bD of the document
                    coordXHG = documentDefBasX + margePage - largeurZoom;
                    coordXBD = documentDefBasX + margePage;
                }
            }
        }
        double coordYHG;
        double coordYBD;
        final double marge = getMillimetersScaleOne(PAGE_MARGIN);
        // This is the same rule for heights, with ordinates growing upwards. The top is the larger
        // value, so growing the window raises its top by half the change, and the overflow checks
        // are mirrored.
        if (hauteurZoom > docDef.getRecHeight() + 2 * marge) {
            coordYHG = hauteurZoom * CST_0_5;
            coordYBD = -hauteurZoom * CST_0_5;
        } else {
            // Set by the top and the height of the document
            final double fenetrePosY = windowDef.getPosY().eval();
            final double fenetreHauteur = windowDef.getRecHeight();
            final double documentDefBasY = docRepHB.getOrdonnee();
            final double documentPosY = docDef.getPosY();
            if (fenetrePosY + (hauteurZoom - fenetreHauteur) * CST_0_5 <= documentPosY + marge && fenetrePosY + (hauteurZoom - fenetreHauteur) * CST_0_5
                    - hauteurZoom >= documentDefBasY - marge) {
                // Put the window in the bound of the document
                coordYHG = fenetrePosY + (hauteurZoom - fenetreHauteur) * CST_0_5;
                coordYBD = fenetrePosY + (hauteurZoom - fenetreHauteur) * CST_0_5 - hauteurZoom;
            } else {
                if (fenetrePosY + (hauteurZoom - fenetreHauteur) * CST_0_5 > documentPosY + marge) {
                    // Put near the top of the document
                    coordYHG = documentPosY + marge;
                    coordYBD = documentPosY + marge - hauteurZoom;
                } else {
                    // Put near the bottom of the document
                    coordYHG = documentDefBasY - marge + hauteurZoom;
                    coordYBD = documentDefBasY - marge;
                }
            }
        }
        setRecDef(coordXHG, coordXBD, coordYHG, coordYBD);
    }
    /**
     * Get the min x coordinate of the document.
     * 
     * @param pointCoord
     *            the point to do the clipp
     * @return the clip value of the x
     */
    private double getCoordX(final Point2D pointCoord) {
        double coordX;
        // Test the min x coordinate of the document
        double xValueMin = docDef.getPosX();
        final double facteurEchelle = factScale.eval();
        // Set the min value
        xValueMin = xValueMin / facteurEchelle;
        // On prend deux cas
        if (pointCoord.getAbscisse() < xValueMin) {
            coordX = xValueMin;
        } else {
            coordX = pointCoord.getAbscisse();
        }
        // On regarde s'il ne depasse pas le max du document
        final double xValueMax = xValueMin + docDef.getRecWidth() / facteurEchelle;
        if (coordX > xValueMax) {
            coordX = xValueMax;
        }
        return coordX;
    }
    /**
     * Get the min abscissa coordinate.
     * 
     * @param pointCoord
     *            the point to do the clipp
     * @return the clip value of the y
     */
    private double getCoordY(final Point2D pointCoord) {
        // Test the min y coordinate of the document
        double coordY;
        double yValueMin = docDef.getPosY();
        final double facteurEchelle = factScale.eval();
        // Set the min value
        yValueMin = yValueMin / facteurEchelle;
        // docDef.getPosY() is the top, so the lower bound is the top minus the height, both
        // divided by the scale factor.
        yValueMin = yValueMin - docDef.getRecHeight() / facteurEchelle;
        // On prend deux cas
        if (pointCoord.getOrdonnee() < yValueMin) {
            coordY = yValueMin;
        } else {
            coordY = pointCoord.getOrdonnee();
        }
        // On regarde s'il ne depasse pas le max du document
        double yValueMax = docDef.getPosY();
        yValueMax = yValueMax / facteurEchelle;
        if (coordY > yValueMax) {
            coordY = yValueMax;
        }
        return coordY;
    }
    /**
     * Return the millimeter value of a point value on the scale one.
     * 
     * @param pointValue
     *            the point value on the screen.
     * @return the value in millimeter
     */
    private double getMillimetersScaleOne(final int pointValue) {
        final DoubleVar milli = screenDef.getMilli();
        final DoubleVar longueur = screenDef.getLongPoint();
        final DoubleVar zoom = windowDef.getZoom();
        // This is the inverse of getPointsScaleOne, without rounding: 30 points at 96 dpi and zoom
        // 1 give about 7.94 mm.
        final double coordPoint = pointValue * milli.eval() / (longueur.eval() * zoom.eval());
        return coordPoint;
    }
    /**
     * Return the y in millimeter from value in points. <br>
     * 
     * @param ordinate
     *            the ordinate in points
     * @return the value of the y in millimeters
     */
    private double getMilliY(final int ordinate) {
        final DoubleVar milli = screenDef.getMilli();
        final DoubleVar posY = windowDef.getPosY();
        // The value is negated because screen ordinates grow downwards while document ordinates
        // grow upwards; this undoes the offset and sign used by getPointY.
        final double coordY = -(ordinate - pointCoeffA.eval() * posY.eval() / milli.eval());
        return getMillimeters((int) coordY);
    }
    /**
     * Initialize the value of the horizontal scroll bar. <br>
     * 
     * @return the max position of the scroll bar
     */
    private double getScrollHorMax() {
        // Here in real size document
        // Compute the page increment for the down and up
        final double pageInc = getMillimetersScaleOne(PAGE_INC);
        final double margePage = getMillimetersScaleOne(PAGE_MARGIN);
        double traitMax;
        // Travel is counted in PAGE_INC steps. Margin and step are converted at the current zoom,
        // so the range changes with zoom. At 96 dpi and zoom 1 the step is 13.23 mm and the margin
        // 7.94 mm, so document 210 and window 100 give (210 + 15.88 - 100) / 13.23 ≈ 9.51.
        traitMax = docDef.getRecWidth() + 2 * margePage - windowDef.getRecWidth();
        traitMax = traitMax / pageInc;
        // We must test the value
        if (traitMax < 0) {
            traitMax = 0;
        }
        return traitMax;
    }
    /**
     * Initialize the value of the horizontal scroll bar. <br>
     * 
     * @return the position of the scroll bar
     */
    private double getScrollHorPos() {
        double traitPagePos = getScrollHorMax();
        // If the bar is visible
        if (traitPagePos > 0.0) {
            final double margePage = getMillimetersScaleOne(PAGE_MARGIN);
            // Compute the page increment for the down and up
            final double pageInc = getMillimetersScaleOne(PAGE_INC);
            // The position is measured from one margin left of the document, in steps, and clamped
            // to 0 when the window starts further left.
            traitPagePos = windowDef.getPosX().eval() - (docDef.getPosX() - margePage);
            traitPagePos = traitPagePos / pageInc;
            if (traitPagePos < 0) {
                traitPagePos = 0;
            }
        }
        return traitPagePos;
    }
    /**
     * Get the visible length of the horizontal scroll bar. <br>
     * 
     * @return the length of the scroll bar
     */
    private double getScrollHorVisibleAmount() {
        // Here in real size document
        // Compute the page increment for the down and up
        final double pageInc = getMillimetersScaleOne(PAGE_INC);
        double scrollLongueur = windowDef.getRecWidth();
        scrollLongueur = scrollLongueur / pageInc;
        if (scrollLongueur < 0) {
            scrollLongueur = 0;
        }
        return scrollLongueur;
    }
    /**
     * Initialize the value of the vertical scroll bar. <br>
     * 
     * @param test
     *            to round the value down to an integer
     * @return the max position of the scroll bar
     */
    private double getScrollVerMax(final boolean test) {
        // Here in real size document
        // Compute the page increment for the down and up
        final double pageInc = getMillimetersScaleOne(PAGE_INC);
        final double margePage = getMillimetersScaleOne(PAGE_MARGIN);
        double traitMax;
        traitMax = docDef.getRecHeight() + 2 * margePage - windowDef.getRecHeight();
        traitMax = traitMax / pageInc;
        // Flooring is optional because mouseWheel floors the result itself, while the scroll bars
        // and the visibility test ask for the floored value.
        if (test) {
            traitMax = Utils.floor(traitMax, 1.);
        }
        if (traitMax < 0) {
            traitMax = 0;
        }
        return traitMax;
    }
    /**
     * Initialize the position of y for scroll bar. <br>
     * 
     * @return the position of the scroll bar
     */
    private double getScrollVerPos() {
        double traitPagePos = getScrollVerMax(true);
        // If the bar is visible
        if (traitPagePos > 0.0) {
            final double margePage = getMillimetersScaleOne(PAGE_MARGIN);
            // The position is measured downwards from one margin above the document top, because
            // ordinates grow upwards.
            traitPagePos = docDef.getPosY() + margePage - windowDef.getPosY().eval();
            traitPagePos = traitPagePos / getMillimetersScaleOne(PAGE_INC);
            if (traitPagePos < 0) {
                traitPagePos = 0;
            }
        }
        return traitPagePos;
    }
    /**
     * Initialize the length of the y scroll bar. <br>
     * 
     * @return the length of the scroll bar
     */
    private double getScrollVerVisibleAmount() {
        // Here in real size document
        // Compute the page increment for the down and up
        final double pageInc = getMillimetersScaleOne(PAGE_INC);
        double scrollLongueur;
        scrollLongueur = windowDef.getRecHeight();
        scrollLongueur = scrollLongueur / pageInc;
        if (scrollLongueur < 0) {
            scrollLongueur = 0;
        }
        return scrollLongueur;
    }
    private void init(IsDocFormat docFormat, double resolution) {
        try {
            // The repaint flag starts set, so mouseWheel scrolls until the flag is cleared.
            repaint = true;
            // Set the scaleNum
            scaleNum = new DoubleVar(docFormat.getScaleNum());
            // Set the scaleDen
            scaleDen = new DoubleVar(docFormat.getScaleDen());
            // Set the factor for better result
            factScale = new FactScale(scaleNum, scaleDen);
            // Set the document def
            final SizeDocument recDoc = docFormat.getSelectedFormat();
            double width;
            double height;
            // Orientation 1 keeps the format's width and height; any other value swaps them.
            if (docFormat.getOrientation() == 1) {
                width = recDoc.getWidth();
                height = recDoc.getHeight();
            } else {
                width = recDoc.getHeight();
                height = recDoc.getWidth();
            }
            // density of point  from millimeter 
            final double longueur = MILLI * resolution / 25.4;
            // Document and window start as the same rectangle centred on the origin, which the
            // scroll clamps and centerWindow rely on.
            final Point2D docPointSupG = new Point2D(-width * CST_0_5, height * CST_0_5);
            final Point2D docPointInfD = new Point2D(width * CST_0_5, -height * CST_0_5);
            final Point2D fenPointSupG = new Point2D(-width * CST_0_5, height * CST_0_5);
            final Point2D fenPointInfD = new Point2D(width * CST_0_5, -height * CST_0_5);
            final RectangleClip2D docDef2D = new RectangleClip2D(docPointSupG, docPointInfD, false);
            final RectangleClip2D winDef2D = new RectangleClip2D(fenPointSupG, fenPointInfD, false);
            // Set the document def
            docDef = new DocDef(docDef2D);
            windowDef = new DocWinDef(winDef2D);
            screenDef = new DocScreenDef(MILLI, longueur);
        } catch (final NullRectangle2DException exeDimNul) {
            //  Don't throw this exception
            throw new NeverHappendException(exeDimNul);
        } 
    }
    private boolean isScrollHorVisible() {
        final double traitXMax = getScrollHorMax();
        boolean scrollBarVisible = false;
        // The bar shows only when there is more than one full step of travel, not merely more than
        // zero.
        if (traitXMax > 1.0) {
            scrollBarVisible = true;
        }
        return scrollBarVisible;
    }
    private boolean isScrollVerVisible() {
        final double traitYMax = getScrollVerMax(true);
        boolean scrollBarVisible = false;
        if (traitYMax > 1.0) {
            scrollBarVisible = true;
        }
        return scrollBarVisible;
    }
    /**
     * Recompute the clip for screen.
     */
    private void recadrade() {
        final double hauteur;
        final double largeur;
        try {
            // The current size is re-applied so that setZoomWindowInMillimeters clamps the
            // position.
            hauteur = windowDef.getRecHeight();
            largeur = windowDef.getRecWidth();
            // Set the value of zoom for the document
            setZoomWindowInMillimeters(largeur, hauteur);
        } catch (NullRectangle2DException e) {
            throw new NeverHappendException(e);
        }
    }
    private void setRecDef(final double coordXHG, final double coordXBD, final double coordYHG, final double coordYBD) throws NullRectangle2DException {
        // The rectangle is built before windowDef is touched, so a NullRectangle2DException leaves
        // the window unchanged.
        final RectangleClip2D test = new RectangleClip2D(new Point2D(coordXHG, coordYHG), new Point2D(coordXBD, coordYBD), true);
        windowDef.setRecDef(test);
    }
    /**
     * Set the position of x for the scroll bar.
     * 
     * @param traitY
     *            the amount of points to scroll
     */
    private void setScrollHorPos(final double traitY) {
        // Here in real size document
        // Compute the page increment for the down and up
        final double pageInc = getMillimetersScaleOne(PAGE_INC);
        final double margePage = getMillimetersScaleOne(PAGE_MARGIN);
        // Draw the scroll bar left (or right)
        double saisiePointX = docDef.getPosX() - margePage;
        // Value 0 puts the left edge one margin left of the document, and each unit moves it right
        // by PAGE_INC points in millimetres.
        saisiePointX += traitY * pageInc;
        // This is the rightmost allowed left edge for a document centred on the origin: the
        // window's right edge stops one margin past the document's right edge.
        final double posBytam = -(docDef.getPosX() - margePage) - windowDef.getRecWidth();
        if (saisiePointX > posBytam) {
            // We are near right of the document
            saisiePointX = posBytam;
        }
        windowDef.moveX(saisiePointX);
    }
}
