package fr.zalrolor.kernel.dimension;

/**
 * Data for intersection.
 */

public abstract class AbstractDimIntersectionData {

}
