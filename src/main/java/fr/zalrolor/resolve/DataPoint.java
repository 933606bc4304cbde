package fr.zalrolor.resolve;

import fr.zalrolor.familly.AbstractExtremityLine;
import fr.zalrolor.list.ExtremityLineList;
import fr.zalrolor.point.Point2D;

/**
 * A point of a network of lines, with the lines having an extremity there.
 */
public class DataPoint {

    /** The point. */
    private final Point2D ref;

    /** The lines having an extremity at the point. */
    private final ExtremityLineList<AbstractExtremityLine<?>> elementList = new ExtremityLineList<>();

    /**
     * @param refIn the point
     */
    DataPoint(final Point2D refIn) {
        this.ref = refIn;
    }

    /**
     * @return the lines having an extremity at the point (each once)
     */
    public ExtremityLineList<AbstractExtremityLine<?>> getElementList() {
        return elementList;
    }

    /**
     * @return the point
     */
    public Point2D getRef() {
        return ref;
    }
}
