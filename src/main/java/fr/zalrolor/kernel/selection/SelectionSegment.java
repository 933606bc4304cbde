package fr.zalrolor.kernel.selection;

import fr.zalrolor.exception.NullRectangle2DException;
import fr.zalrolor.kernel.document.DocVisuInfo;
import fr.zalrolor.obj.RectangleClip2D;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.utils.NeverHappendException;

/**
 * Title : selection of a segment <br>
 * Description : Detection of the handler points of a selected segment. <br>
 * 
 */
public final class SelectionSegment {
    /**
     * handler size.
     */
    private static final int HANDLER_SIZE = 8;

    /**
     * private constructor.
     */
    private SelectionSegment() {
        super();
    }

    /**
     * @param pointRef
     *            a point
     * @param info
     *            visu
     * @param pointTreated
     *            a point
     * @return true if pointRef is in the treated point
     */
    public static boolean isHandlerPoint(final Point2D pointRef, final DocVisuInfo info,
            final Point2D pointTreated) {
        try {
            // The handler size of 8 goes through getMillimeters to document units, and half of it
            // lies on each side of the point. For example, 2.0 gives a box from center − 1 to
            // center + 1 on both axes.
            final double halfSize = info.getMillimeters(0, HANDLER_SIZE) / 2.;

            // Top has the larger ordinate, so the top-left corner adds halfSize to y and the
            // bottom-right corner subtracts it.
            final Point2D pointTopLeft = new Point2D(pointTreated.getAbscisse() - halfSize,
                    pointTreated.getOrdonnee() + halfSize);
            final Point2D pointBottomRIght = new Point2D(pointTreated.getAbscisse() + halfSize,
                    pointTreated.getOrdonnee() - halfSize);

            final RectangleClip2D clipRefTmp = new RectangleClip2D(pointTopLeft, pointBottomRIght, false);
            return clipRefTmp.inside(pointRef);
        } catch (final NullRectangle2DException exception) {
            throw new NeverHappendException(exception);
        }
    }
}
