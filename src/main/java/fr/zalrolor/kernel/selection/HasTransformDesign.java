/*
 * Declares homothety, rotation, symmetry and translation on a design, each returning a result of
 * the self-referencing type `T`.
 */
package fr.zalrolor.kernel.selection;

import fr.zalrolor.point.Point2D;
import fr.zalrolor.straightline.StraightLine2D;

interface HasTransformDesign<T extends IsSelectedTransform<T>> {


    T homothety(final Point2D centreHom, final double rapport);

    T rotate(final Point2D pt, final double angle);

    T symetry(final StraightLine2D straightLine2D);

    T translation(final double dx, final double dy);

}
