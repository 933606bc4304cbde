package fr.zalrolor.kernel.dimension;

import edu.umd.cs.findbugs.annotations.Nullable;

/**
 * Contains type of intersections.
 */
public class DimensionStraightInterType extends AbstractDimInterType {

    /**
     * Type of intersections.
     */
    public static enum Type {
        /**
         * Head.
         */
        HEAD,
        /**
         * Left leg.
         */
        HEAD_LEG_LEFT,
        /**
         * Outline.
         */
        HEAD_OUTLINE,
        /**
         * Parallel lines.
         */
        HEAD_PARALLEL,
        /**
         * Parallel lines and outline.
         */
        HEAD_PARALLEL_OUTLINE,
        /**
         * Right leg.
         */
        HEAD_LEG_RIGHT,
        /**
         * Two legs.
         */
        HEAD_TWO_LEGS,
        /**
         * No intersections.
         */
        INTER_NO,
        /**
         * One leg left.
         */
        LEG_LEFT,
        /**
         * Opposite parallel.
         */
        LEG_LEFT_OPPOSITE_PARALLEL,
        /**
         * Outline left.
         */
        LEG_LEFT_OUTLINE,
        /**
         * Same parallel.
         */
        LEG_LEFT_SAME_PARALLEL,
        /**
         * Opposite legs.
         */
        LEG_OPPPOSITE,
        /**
         * One leg right.
         */
        LEG_RIGHT,
        /**
         * Opposite parallel.
         */
        LEG_RIGHT_OPPOSITE_PARALLEL,
        /**
         * Outline right.
         */
        LEG_RIGHT_OUTLINE,
        /**
         * Same parallel.
         */
        LEG_RIGHT_SAME_PARALLEL,
        /**
         * Same legs.
         */
        LEG_SAME,
        /**
         * Two legs.
         */
        LEG_TWO
    }
    /**
     * Dimension involved.
     */
    private DimensionStraight2DDesign element;
    /**
     * Type of element.
     */
    private Type type;

    /**
     * Construct with type.
     */
    public DimensionStraightInterType() {
        super();

        // A new instance reports INTER_NO until setType is called. The element stays null until
        // setElement is called.
        this.type = Type.INTER_NO;
    }

    /**
     * @return the element
     */
    @Nullable
    public DimensionStraight2DDesign getElement() {
        return element;
    }

    /**
     * @return the type
     */
    @Nullable
    public Type getType() {
        return type;
    }

    /**
     * @param element the element to set
     */
    public void setElement(final DimensionStraight2DDesign element) {
        // The reference is stored as given. It is neither copied nor checked for null.
        this.element = element;
    }

    /**
     * @param type the type to set
     */
    public void setType(final Type type) {
        // No check is made here, so null is stored as given and getType then returns null.
        this.type = type;
    }
}
