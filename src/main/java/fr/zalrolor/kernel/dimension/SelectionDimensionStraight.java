/*
 * Hit-tests the top-middle handle of a straight dimension. The pointer is rotated back about the
 * rectangle's first corner so the rectangle becomes axis-aligned. It is then tested against a
 * square centred on the middle of the edge through that corner.
 */
package fr.zalrolor.kernel.dimension;

import fr.zalrolor.exception.NullRectangle2DException;
import fr.zalrolor.kernel.document.DocVisuInfo;
import fr.zalrolor.obj.RectangleClip2D;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.rectangle.Rectangle2D;
import fr.zalrolor.utils.NeverHappendException;

public final class SelectionDimensionStraight {

    
    /**
     * No default constructor
     */
    private SelectionDimensionStraight() {
        // Nothing
    }
    
    
    /**
     * Test if point is sensitive.<br>
     * <br>
     * @param poDraw point to draw.
     * @param jvda visualisation information.
     * @param rectangle2D rectangle.
     * @return true if point is sensitive.
     */
    public static boolean isHandlerTopMiddle(final Point2D poDraw, final DocVisuInfo jvda, final Rectangle2D rectangle2D) {
        try {
            final double angle = rectangle2D.getAngle();
            // Rotation
            final Point2D pt1 = rectangle2D.getPt1();
            final Point2D poRot = poDraw.rotate(pt1, -angle);
                
            // return rectangle
            final double pixel = jvda.getMillimeters(0, 8);
            double x = pt1.getAbscisse();
            double y = pt1.getOrdonnee();
            final double width = rectangle2D.getWidth();
                
            // The square has side pixel, the length jvda gives for 8, and is centred at x +
            // width/2 on the line y. With corner (0,0), width 40 and pixel 2, its corners are
            // (19,1) and (21,-1), so a pointer at (20,0.5) hits it.
            final Point2D p1 = new Point2D(x + width/2 - pixel/2, y + pixel/2);
            final Point2D p2 = new Point2D(x + width/2 + pixel/2, y - pixel/2);
            final RectangleClip2D rectangleClip2D = new RectangleClip2D(p1, p2, false);
            
            return rectangleClip2D.inside(poRot);
        } catch (NullRectangle2DException e) {
            // A NullRectangle2DException from building the square is rethrown wrapped in
            // NeverHappendException.
            throw new NeverHappendException(e);
        }        
    }
    
}
