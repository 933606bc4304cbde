package fr.zalrolor.interfaces;

/**
 * Marker of the closed lines (circle, ellipse, rectangle, closed contour): they bound a surface.
 */
public interface IsClose {
}
