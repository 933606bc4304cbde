package fr.zalrolor.kernel.array;

import fr.zalrolor.kernel.selection.ObjectDefaultSelected;

/**
 * <p>
 * Implements the object's selections behaviour.
 * </p>
 */
final class ObjectArraySelected extends ObjectDefaultSelected<Array2DDesign> {
}
