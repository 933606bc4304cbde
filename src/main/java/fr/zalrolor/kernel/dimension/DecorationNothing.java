package fr.zalrolor.kernel.dimension;

import fr.zalrolor.kernel.document.DocVisuInfo;
import fr.zalrolor.kernel.document.StrokePool;
import fr.zalrolor.kernel.familly.AbstractElementDesign;
import fr.zalrolor.obj.RectangleClip2D;
import fr.zalrolor.point.Point2D;

import java.awt.Graphics2D;
import java.awt.Stroke;
import java.util.ArrayList;
import java.util.List;

/**
 * No decoration : the dimension line simply ends on the extremity point. <br>
 * Nothing is drawn, it takes no room and has no rectangle.
 */
public class DecorationNothing extends AbstractDecoration {

    /**
     * UUID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Construct an empty decoration.
     * @param pt the extremity point.
     */
    public DecorationNothing(final Point2D pt) {
        super();
        setPt(pt);
    }

    @Override
    public double distance(final Point2D point) {
        return getPt().distance(point);
    }

    @Override
    public void draw(final Graphics2D g2d, final StrokePool strokePool, final RectangleClip2D clipping, final Stroke stroke,
            final DocVisuInfo docVisuInfo, final boolean isFilled) {
        // nothing to draw
    }

    @Override
    public List<AbstractElementDesign<?>> getAllCompositeElems() {
        return new ArrayList<>();
    }

    /**
     * No clipping : nothing is drawn.
     * @return null.
     */
    @Override
    public RectangleClip2D getClipping() {
        return null;
    }

    @Override
    public double getExtremitySize() {
        return 0;
    }

    @Override
    public double getSize() {
        return 0;
    }

    @Override
    public AbstractDecoration rotate(final Point2D center, final double theta) {
        return new DecorationNothing(getPt().rotate(center, theta));
    }

    @Override
    public AbstractDecoration translation(final double tx, final double ty) {
        return new DecorationNothing(getPt().translation(tx, ty));
    }
}
