package fr.zalrolor.kernel.dimension;

import fr.zalrolor.point.Point2D;
import fr.zalrolor.utils.NeverHappendException;

import java.io.Serializable;

/**
 * A leg (extension line) of a straight dimension. <br>
 * It starts at the measured point (base), crosses the head of the dimension (head point)
 * and goes a little further (end point).
 */
public class Leg implements Cloneable, Serializable {

    /**
     * UUID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The type : left or right leg.
     */
    private final LegType type;

    /**
     * The measured point.
     */
    private final Point2D pointBase;

    /**
     * The point where the head crosses the leg.
     */
    private final Point2D pointHead;

    /**
     * The end of the leg.
     */
    private final Point2D pointEnd;

    /**
     * The length from the base to the head.
     */
    private final double lenght;

    /**
     * The length of the leg in its initial position.
     */
    private double lenghtInit;

    /**
     * Construct a leg.
     * @param type the type of leg.
     * @param pointBase the measured point.
     * @param pointHead the point of the head.
     * @param pointEnd the end of the leg.
     * @param lenghtInit the length in the initial position.
     */
    Leg(final LegType type, final Point2D pointBase, final Point2D pointHead, final Point2D pointEnd, final double lenghtInit) {
        this.type = type;
        this.pointBase = pointBase;
        this.pointHead = pointHead;
        this.pointEnd = pointEnd;
        this.lenght = pointBase.distance(pointHead);
        this.lenghtInit = lenghtInit;
    }

    /**
     * Get the length from the base to the head.
     * @return the length.
     */
    public double getLenght() {
        return lenght;
    }

    /**
     * Get the length in the initial position.
     * @return the initial length.
     */
    public double getLenghtInit() {
        return lenghtInit;
    }

    /**
     * Set the length in the initial position.
     * @param lenghtInit the initial length.
     */
    public void setLenghtInit(final double lenghtInit) {
        this.lenghtInit = lenghtInit;
    }

    /**
     * Get the point where the head crosses the leg.
     * @return the head point.
     */
    public Point2D getPointHead() {
        return pointHead;
    }

    /**
     * Get the measured point.
     * @return the base point.
     */
    public Point2D getPointBase() {
        return pointBase;
    }

    /**
     * Get the end of the leg.
     * @return the end point.
     */
    public Point2D getPointEnd() {
        return pointEnd;
    }

    /**
     * Get the type of the leg.
     * @return left or right.
     */
    public LegType getType() {
        return type;
    }

    @Override
    protected Leg clone() {
        try {
            return (Leg) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new NeverHappendException(e);
        }
    }
}
