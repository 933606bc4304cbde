package fr.zalrolor.kernel.document;

/**
 * Document class on screen.
 * <p>
 * Holds the milli and longPoint sizes used to convert between the real
 * dimensions of the document and its dimensions in points or pixels.
 */
class DocScreenDef {
    /**
     * Pointer size, in millimeters.
     */
    private final DoubleVar milli;

    /**
     * Dimension in points, pixels.
     */
    private final DoubleVar longPoint;

    /**
     * Constructor.
     *
     * @param milliPoint
     *            point pointer size
     * @param longPoint
     *            long part of points, in java is double value.
     */
    DocScreenDef(final double milliPoint, final double longPoint) {
        super();
        // Both fields are final. setLongPoint updates the same DoubleVar through setVar, so a
        // DoubleVar obtained earlier from getLongPoint is the object being changed.
        milli = new DoubleVar(milliPoint);
        this.longPoint = new DoubleVar(longPoint);
    }

    /**
     * Returns the longPoint.
     * <p>
     * The longPoint are the dimension on screen of document.
     *
     * @return the longPoint
     */
    public DoubleVar getLongPoint() {
        return longPoint;
    }

    /**
     * Returns the pointer size.
     *
     * @return the milliPoint
     */
    public DoubleVar getMilli() {
        return milli;
    }

    /**
     * Sets the longPoint value.
     *
     * @param longPoint1
     *            the new longPoint value.
     */
    public void setLongPoint(final int longPoint1) {
        // Takes an int although the value is held as a double, so fractional sizes cannot be set
        // through this method.
        longPoint.setVar(longPoint1);
    }
}
