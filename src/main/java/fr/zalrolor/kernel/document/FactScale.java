package fr.zalrolor.kernel.document;

import fr.zalrolor.data.AbstractFctCache;

/**
 * The FactScale class cache the coefficient scale value.
 *
 */
class FactScale extends AbstractFctCache {
    /**
     * The numerator of the scale.
     */
    private final DoubleVar scaleNum;
    /**
     * The denominator of the scale.
     */
    private final DoubleVar scaleDen;

    /**
     * build the class.
     * @param scaleNum the numerator of the scale
     * @param scaleDen the denominator of the scale
     */
    FactScale(final DoubleVar scaleNum, final DoubleVar scaleDen) {
        super();
        this.scaleNum = scaleNum;
        this.scaleNum.addFctListener(this);
        this.scaleDen = scaleDen;
        this.scaleDen.addFctListener(this);
    }

    @Override
    public double update() {
        // Scale is numerator divided by denominator, e.g. 1 / 50 gives 0.02. A zero denominator
        // yields infinity or NaN rather than an exception.
        return this.scaleNum.eval() / this.scaleDen.eval();
    }
}
