package fr.zalrolor.kernel.familly;

/**
 * Marker of the point elements of a drawing (the selection tells points apart from lines with it).
 */
public interface IsPointDesign {

}
