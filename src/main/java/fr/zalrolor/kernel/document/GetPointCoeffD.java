package fr.zalrolor.kernel.document;

import fr.zalrolor.data.AbstractFctCache;

/**
 * The class GetPointCoeffD is used to cache the reel size to place the rectangle coefficient D.
 *
 */
class GetPointCoeffD extends AbstractFctCache {
    /**
     * The scale factor.
     */
    private final FactScale factScale;
    private final DoubleVar longPoint;
    private final DoubleVar zoom;

    /**
     * Build the class.
     * @param factScale concerned element
     * @param longPoint concerned element
     * @param zoom concerned element
     */
    GetPointCoeffD(final FactScale factScale, final DoubleVar longPoint, final DoubleVar zoom) {
        super();
        this.factScale = factScale;
        this.factScale.addFctListener(this);
        this.longPoint = longPoint;
        this.longPoint.addFctListener(this);
        this.zoom = zoom;
        this.zoom.addFctListener(this);
    }

    @Override
    public double update() {
        // The result is length times zoom times scale. Example: 10 × 2 × 0.02 gives 0.4, where
        // coefficient A for the same inputs is 20.
        return this.longPoint.eval() * this.zoom.eval() * this.factScale.eval();
    }
}
