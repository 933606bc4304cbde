package fr.zalrolor.kernel.dimension;

/**
 * Type de jambe d'une cote rectiligne : celle du point gauche ou celle du point droit.
 */
public enum LegType {
    /** Jambe du point gauche */
    LEFT,
    /** Jambe du point droit */
    RIGHT
}
