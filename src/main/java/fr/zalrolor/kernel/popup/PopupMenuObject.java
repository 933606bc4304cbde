/*
 * Marks the objects that a PopupObject carries alongside its mouse point and menu.
 */
package fr.zalrolor.kernel.popup;

public interface PopupMenuObject {
}
