package fr.zalrolor.kernel.dimension;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.kernel.document.DocVisuInfo;
import fr.zalrolor.kernel.document.StrokePool;
import fr.zalrolor.kernel.familly.AbstractElementDesign;
import fr.zalrolor.obj.RectangleClip2D;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.rectangle.Rectangle2D;

import java.awt.Graphics2D;
import java.awt.Stroke;
import java.io.Serializable;
import java.util.List;

/**
 * The abstract decoration.
 */

public abstract class AbstractDecoration implements Serializable {

    /**
     * UUID.
     */

    private static final long serialVersionUID = 9022456453738693523L;

    /**
     * The point for decoration.
     */
    
    private Point2D pt = null;
    
    /**
     * The rectangle for decoration.
     */
    
    private Rectangle2D rectangle = null;

    /**
     * The distance from point to decoration.
     * @param pt Point to test.
     * @return the distance. 
     */
    
    public abstract double distance(Point2D pt);
    
    /**
     * Draw the current object.
     * @param g2d Graphics object.
     * @param strokePool The stroke pool.
     * @param clipping Clip of the current object.
     * @param stroke Stroke to use.
     * @param docVisuInfo View info configuration.
     * @param isFilled True if the object is filled. 
     */
    
    public abstract void draw(Graphics2D g2d, StrokePool strokePool, RectangleClip2D clipping, Stroke stroke,
            DocVisuInfo docVisuInfo, final boolean isFilled);
    
    /**
     * Get all composite objects.
     * @return The list.
     */
    
    public abstract List<AbstractElementDesign<?>> getAllCompositeElems();
    
    /**
     * Get the clipping.
     * @return the clipping.
     */
    
    public abstract RectangleClip2D getClipping();
    
    /**
     * Get the extremity size.
     * @return the extremity size.
     */
    
    public abstract double getExtremitySize();
    
    /**
     * Get the extremity point.
     * @return the extremity point.
     */
    
    @Nullable
    public Point2D getPt() {
        // Null until setPt is called, so callers must handle a null point.
        return pt;
    }
    
    /**
     * Get the rectangle.
     * @return the rectangle.
     */
    
    @Nullable
    public Rectangle2D getRectangle() {
        // Null until setRectangle is called, so callers must handle a null rectangle.
        return rectangle;
    }
    
    /**
     * Get the size.
     * @return the size.
     */
    
    public abstract double getSize();
    
    /**
     * Rotate a decoration at point pt for angle.
     * @param pt Point to rotate.
     * @param angle Angle to rotate.
     * @return the decoration rotate.
     */
    
    public abstract AbstractDecoration rotate(Point2D pt, double angle);

    /**
     * Set the point.
     * @param pt the point to set
     */
    
    public void setPt(Point2D pt) {
        // Stores the given reference without copying it, so later changes to that point are seen
        // here.
        this.pt = pt;
    }

    /**
     * Set the rectangle.
     * @param rectangle the rectangle to set
     */

    public void setRectangle(Rectangle2D rectangle) {
        // Stores the given reference without copying it, so later changes to that rectangle are
        // seen here.
        this.rectangle = rectangle;
    }
    
    /**
     * Translate a decoration.
     * @param tx Translation in x.
     * @param ty Transaltion in y.
     * @return A new decoration.
     */
    
    public abstract AbstractDecoration translation(double tx, double ty);

}
