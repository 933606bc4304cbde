/*
 * Hit-tests the nine selection handlers of a clipped design: the four corners, the four edge
 * midpoints and a rotate handler on the right edge. Every method gets the design's clipping
 * rectangle through KernelUtils.getClippingDesign and docOne.getRecClip2D, picks a handler centre
 * on that rectangle, builds a square of side docOne.getMillimeters(0, HANDLER_SIZE) centred there,
 * and reports whether pntOne falls inside it. Ordinates grow upward here: the top edge is the
 * top-left ordinate and the bottom edge is that ordinate minus the height. The methods share no
 * state, so they can be called in any order, but where two squares overlap, whichever one a caller
 * tests first decides the handler it sees.
 */
package fr.zalrolor.kernel.selection;

import fr.zalrolor.exception.NullRectangle2DException;
import fr.zalrolor.kernel.document.DocVisuInfo;
import fr.zalrolor.kernel.familly.IsClippingDesign;
import fr.zalrolor.kernel.util.KernelUtils;
import fr.zalrolor.obj.RectangleClip2D;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.utils.NeverHappendException;

/**
 * Title : selection of a standard<br>
 */
public final class SelectionStandard {
    /**
     * handler size.
     */
    public static final int HANDLER_SIZE = 8;

    /**
     * private constructor
     */
    private SelectionStandard() {
        super();
    }

    /**
     * 
     * @param pntOne
     *            a point
     * @param docOne
     *            a visu
     * @param clipDes
     *            a clip design
     * @return true if the point is the top left handler point
     */
    public static boolean isHandlerTopLeft(final Point2D pntOne, final DocVisuInfo docOne,
            final IsClippingDesign clipDes) {
        // The try block exists to turn the checked NullRectangle2DException from the rectangle
        // calls inside it into the unchecked NeverHappendException, so callers need not declare or
        // catch it.
        try {
            // HANDLER_SIZE is the same public constant that SelectionSegmentData uses as the pixel
            // size of a drawn handler, so changing it moves drawing and hit-testing together.
            // SelectionSegment keeps its own separate copy. If getMillimeters returns 4.0 here,
            // halfSize is 2.0 and each hit square is 4.0 wide.
            final double widthTmp = docOne.getMillimeters(0, HANDLER_SIZE);
            final double halfSize = widthTmp / 2.;

            // The clipping rectangle is fetched afresh on every call rather than cached, so each
            // test uses whatever getRecClip2D returns at that moment.
            final RectangleClip2D recClip2D = docOne.getRecClip2D(0, KernelUtils.getClippingDesign(docOne, clipDes));
            final Point2D pointTopLeft = recClip2D.getPointTopLeft();
            final double pxWorld = pointTopLeft.getAbscisse();
            final double pyWorld = pointTopLeft.getOrdonnee();

            // The hit square's first corner takes the larger ordinate (y + halfSize) and the
            // second the smaller, matching the upward ordinates. For a top-left corner of (10, 50)
            // with halfSize 2 the square runs from (8, 52) to (12, 48).
            final Point2D pointTopLeftHandler = new Point2D(pxWorld - halfSize, pyWorld + halfSize);
            final Point2D pointBottomRIght = new Point2D(pxWorld + halfSize, pyWorld - halfSize);
            final RectangleClip2D recTopLeft = new RectangleClip2D(pointTopLeftHandler, pointBottomRIght, false);
            // Whether a point lying exactly on the square's border counts as inside is left to
            // RectangleClip2D.inside.
            return recTopLeft.inside(pntOne);
        } catch (final NullRectangle2DException exception) {
            throw new NeverHappendException(exception);
        }
    }

    /**
     * 
     * @param pntOne
     *            a point
     * @param docOne
     *            a visu
     * @param clipDes
     *            a clip design
     * @return true if the point is the top middle handler point
     */
    public static boolean isHandlerTopMiddle(final Point2D pntOne, final DocVisuInfo docOne,
            final IsClippingDesign clipDes) {
        try {
            final double widthTmp = docOne.getMillimeters(0, HANDLER_SIZE);
            final double halfSize = widthTmp / 2.;

            // With a zero-width rectangle this handler's square lands on the same spot as the
            // top-left and top-right squares.
            final RectangleClip2D recClip2D = docOne.getRecClip2D(0, KernelUtils.getClippingDesign(docOne, clipDes));
            final Point2D pointTopLeft = recClip2D.getPointTopLeft();
            final double pxWorld = pointTopLeft.getAbscisse();
            final double pyWorld = pointTopLeft.getOrdonnee();

            // The centre is shifted right by half the width: with top-left (10, 50) and width 20
            // the centre is (20, 50) and the square spans x from 18 to 22.
            final Point2D pointTopMiddleHandler = new Point2D(pxWorld + recClip2D.getWidth() / 2. - halfSize,
                    pyWorld + halfSize);
            final Point2D pointBottomRIght = new Point2D(pxWorld + recClip2D.getWidth() / 2. + halfSize,
                    pyWorld - halfSize);
            final RectangleClip2D recTopMiddle = new RectangleClip2D(pointTopMiddleHandler, pointBottomRIght, false);
            return recTopMiddle.inside(pntOne);
        } catch (final NullRectangle2DException exception) {
            throw new NeverHappendException(exception);
        }
    }

    /**
     * 
     * @param pntOne
     *            a point
     * @param docOne
     *            a visu
     * @param clipDes
     *            a clip design
     * @return true if the point is the top right handler point
     */
    public static boolean isHandlerTopRight(final Point2D pntOne, final DocVisuInfo docOne,
            final IsClippingDesign clipDes) {
        try {
            final double widthTmp = docOne.getMillimeters(0, HANDLER_SIZE);
            final double halfSize = widthTmp / 2.;

            // Same rectangle lookup as the other handlers; only the chosen centre differs between
            // the methods.
            final RectangleClip2D recClip2D = docOne.getRecClip2D(0, KernelUtils.getClippingDesign(docOne, clipDes));
            final Point2D pointTopLeft = recClip2D.getPointTopLeft();
            final double pxWorld = pointTopLeft.getAbscisse();
            final double pyWorld = pointTopLeft.getOrdonnee();

            // The right edge is the top-left abscissa plus the width, so the example rectangle
            // gives a centre of (30, 50) and a square from (28, 52) to (32, 48).
            final Point2D pointTopRightHandler = new Point2D(pxWorld + recClip2D.getWidth() - halfSize,
                    pyWorld + halfSize);
            final Point2D pointBottomRIght = new Point2D(pxWorld + recClip2D.getWidth() + halfSize, pyWorld - halfSize);
            final RectangleClip2D recTopRight = new RectangleClip2D(pointTopRightHandler, pointBottomRIght, false);
            return recTopRight.inside(pntOne);
        } catch (final NullRectangle2DException exception) {
            throw new NeverHappendException(exception);
        }
    }

    /**
     * 
     * @param pntOne
     *            a point
     * @param docOne
     *            a visu
     * @param clipDes
     *            a clip design
     * @return true if the point is the bottom left handler point
     */
    public static boolean isHandlerBottomLeft(final Point2D pntOne, final DocVisuInfo docOne,
            final IsClippingDesign clipDes) {
        try {
            final double widthTmp = docOne.getMillimeters(0, HANDLER_SIZE);
            final double halfSize = widthTmp / 2.;

            final RectangleClip2D recClip2D = docOne.getRecClip2D(0, KernelUtils.getClippingDesign(docOne, clipDes));
            final double pxWorld = recClip2D.getPointTopLeft().getAbscisse();
            // The bottom edge is the top ordinate minus the height, so a rectangle from (10, 50)
            // with height 30 puts the bottom-left centre at (10, 20).
            final double pyWorld = recClip2D.getPointTopLeft().getOrdonnee() - recClip2D.getHeight();

            final Point2D pointTopLeftHandler = new Point2D(pxWorld - halfSize, pyWorld + halfSize);
            final Point2D pointBottomRIght = new Point2D(pxWorld + halfSize, pyWorld - halfSize);
            final RectangleClip2D recBottomLeft = new RectangleClip2D(pointTopLeftHandler, pointBottomRIght, false);
            return recBottomLeft.inside(pntOne);
        } catch (final NullRectangle2DException exception) {
            throw new NeverHappendException(exception);
        }
    }

    /**
     * 
     * @param pntOne
     *            a point
     * @param docOne
     *            a visu
     * @param clipDes
     *            a clip design
     * @return true if the point is the bottom middle handler point
     */
    public static boolean isHandlerBottomMiddle(final Point2D pntOne, final DocVisuInfo docOne,
            final IsClippingDesign clipDes) {

        try {
            final double widthTmp = docOne.getMillimeters(0, HANDLER_SIZE);
            final double halfSize = widthTmp / 2.;

            final RectangleClip2D recClip2D = docOne.getRecClip2D(0, KernelUtils.getClippingDesign(docOne, clipDes));
            // Bottom middle combines the half-width shift with the height subtraction, giving a
            // centre of (20, 20) for the example rectangle.
            final double pxWorld = recClip2D.getPointTopLeft().getAbscisse() + recClip2D.getWidth() / 2.;
            final double pyWorld = recClip2D.getPointTopLeft().getOrdonnee() - recClip2D.getHeight();

            final Point2D pointTopMiddleHandler = new Point2D(pxWorld - halfSize, pyWorld + halfSize);
            final Point2D pointBottomRIght = new Point2D(pxWorld + halfSize, pyWorld - halfSize);
            final RectangleClip2D recBottomMiddle = new RectangleClip2D(pointTopMiddleHandler, pointBottomRIght, false);
            return recBottomMiddle.inside(pntOne);
        } catch (final NullRectangle2DException exception) {
            throw new NeverHappendException(exception);
        }
    }

    /**
     * 
     * @param pntOne
     *            a point
     * @param docOne
     *            a visu
     * @param clipDes
     *            a clip design
     * @return true if the point is the bottom right handler point
     */
    public static boolean isHandlerBottomRight(final Point2D pntOne, final DocVisuInfo docOne,
            final IsClippingDesign clipDes) {
        try {
            final double widthTmp = docOne.getMillimeters(0, HANDLER_SIZE);
            final double halfSize = widthTmp / 2.;

            final RectangleClip2D recClip2D = docOne.getRecClip2D(0, KernelUtils.getClippingDesign(docOne, clipDes));
            // Bottom right uses the full width and full height: (10 + 20, 50 - 30) = (30, 20) for
            // the example.
            final double pxWorld = recClip2D.getPointTopLeft().getAbscisse() + recClip2D.getWidth();
            final double pyWorld = recClip2D.getPointTopLeft().getOrdonnee() - recClip2D.getHeight();

            final Point2D pointTopRightHandler = new Point2D(pxWorld - halfSize, pyWorld + halfSize);
            final Point2D pointBottomRIght = new Point2D(pxWorld + halfSize, pyWorld - halfSize);
            final RectangleClip2D recBottomRight = new RectangleClip2D(pointTopRightHandler, pointBottomRIght, false);
            return recBottomRight.inside(pntOne);
        } catch (final NullRectangle2DException exception) {
            throw new NeverHappendException(exception);
        }
    }

    /**
     * 
     * @param pntOne
     *            a point
     * @param docOne
     *            a visu
     * @param clipDes
     *            a clip design
     * @return true if the point is the middle left handler point
     */
    public static boolean isHandlerMiddleLeft(final Point2D pntOne, final DocVisuInfo docOne,
            final IsClippingDesign clipDes) {
        try {
            final double widthTmp = docOne.getMillimeters(0, HANDLER_SIZE);
            final double halfSize = widthTmp / 2.;

            final RectangleClip2D recClip2D = docOne.getRecClip2D(0, KernelUtils.getClippingDesign(docOne, clipDes));
            final double pxWorld = recClip2D.getPointTopLeft().getAbscisse();
            // The vertical middle is the top ordinate minus half the height, 50 - 15 = 35 for the
            // example, so the centre is (10, 35).
            final double pyWorld = recClip2D.getPointTopLeft().getOrdonnee() - recClip2D.getHeight() / 2.;

            final Point2D pointTopLeftHandler = new Point2D(pxWorld - halfSize, pyWorld + halfSize);
            final Point2D pointBottomRIght = new Point2D(pxWorld + halfSize, pyWorld - halfSize);
            final RectangleClip2D recTopLeft = new RectangleClip2D(pointTopLeftHandler, pointBottomRIght, false);
            return recTopLeft.inside(pntOne);
        } catch (final NullRectangle2DException exception) {
            throw new NeverHappendException(exception);
        }
    }

    /**
     * 
     * @param pntOne
     *            a point
     * @param docOne
     *            a visu
     * @param clipDes
     *            a clip design
     * @return true if the point is the middle right handler point
     */
    public static boolean isHandlerMiddleRight(final Point2D pntOne, final DocVisuInfo docOne,
            final IsClippingDesign clipDes) {
        try {
            final double widthTmp = docOne.getMillimeters(0, HANDLER_SIZE);
            final double halfSize = widthTmp / 2.;

            final RectangleClip2D recClip2D = docOne.getRecClip2D(0, KernelUtils.getClippingDesign(docOne, clipDes));
            // The middle right centre is (30, 35) for the example; it shares its abscissa with the
            // top-right, bottom-right and rotate handlers.
            final double pxWorld = recClip2D.getPointTopLeft().getAbscisse() + recClip2D.getWidth();
            final double pyWorld = recClip2D.getPointTopLeft().getOrdonnee() - recClip2D.getHeight() / 2.;

            final Point2D pointTopRightHandler = new Point2D(pxWorld - halfSize, pyWorld + halfSize);
            final Point2D pointBottomRIght = new Point2D(pxWorld + halfSize, pyWorld - halfSize);
            final RectangleClip2D recTopRight = new RectangleClip2D(pointTopRightHandler, pointBottomRIght, false);
            return recTopRight.inside(pntOne);
        } catch (final NullRectangle2DException exception) {
            throw new NeverHappendException(exception);
        }
    }

    /**
     * 
     * @param pntOne
     *            a point
     * @param docOne
     *            a visu
     * @param clipDes
     *            a clip design
     * @return true if the point is the rotate handler point
     */
    public static boolean isHandlerRotate(final Point2D pntOne, final DocVisuInfo docOne,
            final IsClippingDesign clipDes) {
        try {
            final double widthTmp = docOne.getMillimeters(0, HANDLER_SIZE);
            final double halfSize = widthTmp / 2.;

            final RectangleClip2D recClip2D = docOne.getRecClip2D(0, KernelUtils.getClippingDesign(docOne, clipDes));
            final double pxWorld = recClip2D.getPointTopLeft().getAbscisse() + recClip2D.getWidth();
            // The rotate handler sits on the right edge a quarter of the height below the top, at
            // (30, 42.5) for the example. Its centre is height/4 away from both the top-right and
            // middle-right centres, so when the height is under four times the square's side the
            // squares overlap, and the order in which a caller tests these handlers decides which
            // one is reported.
            final double pyWorld = recClip2D.getPointTopLeft().getOrdonnee() - recClip2D.getHeight() / 4.0;

            final Point2D pointTopLeftHandler = new Point2D(pxWorld - halfSize, pyWorld + halfSize);
            final Point2D pointBottomRIght = new Point2D(pxWorld + halfSize, pyWorld - halfSize);
            final RectangleClip2D recTopLeft = new RectangleClip2D(pointTopLeftHandler, pointBottomRIght, false);
            return recTopLeft.inside(pntOne);
        } catch (final NullRectangle2DException exception) {
            // As in the other handler tests, the checked exception is rethrown wrapped, so a
            // failure surfaces as NeverHappendException rather than as a false result.
            throw new NeverHappendException(exception);
        }
    }
}
