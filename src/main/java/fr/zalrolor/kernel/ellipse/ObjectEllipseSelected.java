/*
 * Selection holder specialised to ellipse designs, adding no behaviour.
 */
package fr.zalrolor.kernel.ellipse;

import fr.zalrolor.kernel.selection.ObjectDefaultSelected;

final class ObjectEllipseSelected extends ObjectDefaultSelected<Ellipse2DDesign> {

}
