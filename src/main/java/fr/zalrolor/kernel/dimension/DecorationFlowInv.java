package fr.zalrolor.kernel.dimension;

import fr.zalrolor.point.Point2D;

/**
 * The inverted arrow decoration : the arrow of {@link DecorationFlow} turned back on its tip,
 * e.g. outside the legs and pointing to them when the dimension is centered.
 */
public class DecorationFlowInv extends DecorationFlow {

    /**
     * UUID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Construct an inverted arrow.
     * @param pt the extremity point, tip of the arrow.
     * @param angle the angle of the dimension.
     * @param sens the sens of the arrow before inversion.
     */
    public DecorationFlowInv(final Point2D pt, final double angle, final Sens sens) {
        super(pt, angle, sens, true);
    }

    @Override
    public AbstractDecoration rotate(final Point2D center, final double theta) {
        return new DecorationFlowInv(getPt().rotate(center, theta), getAngle() + theta, getSens());
    }

    @Override
    public AbstractDecoration translation(final double tx, final double ty) {
        return new DecorationFlowInv(getPt().translation(tx, ty), getAngle(), getSens());
    }
}
