package fr.zalrolor.interfaces;

/**
 * Marker of the technical parts serving closed lines.
 *
 * @param <T> the type of the object served
 */
public interface IsTechnicalClose<T> {
}
