package fr.zalrolor.kernel.dimension;

/**
 * Type de cote : Rectiligne Horizontal ou Vertical, Cote Oblique
 */
public enum TypeDim {
    /** Cote rectiligne Horizontale */
    HORIZONTALE,
    /** Cote rectiligne Oblique */
    OBLIC,
    /** Cote undefined */
    UNDEFINED,
    /** Cote rectiligne verticale */
    VERTICALE
    

}
