package fr.zalrolor.kernel.familly;

import fr.zalrolor.exception.NotPossibleException;
import fr.zalrolor.halfstraightline.HalfStraightLine2D;
import fr.zalrolor.segment.Segment2D;
import fr.zalrolor.straightline.StraightLine2D;

/**
 * An element from which a bisector straight line with an other element can be built.
 * 
 * @param <T> The element class.
 */
public interface IsBuildBisector<T> extends IsGraphicDesign<T> {

    /**
     * To build the bisector straight line of this element and an other one.
     * 
     * @param other The other element.
     * @return The bisector.
     * @throws NotPossibleException If the bisector does not exist.
     */
    StraightLine2D buildBisectorStraightLine(final IsBuildBisector<?> other) throws NotPossibleException;

    /**
     * To build the bisector straight line of this element and a half straight line.
     * 
     * @param halfStraightLine The half straight line.
     * @return The bisector.
     * @throws NotPossibleException If the bisector does not exist.
     */
    StraightLine2D buildBisectorStraightLine(final HalfStraightLine2D halfStraightLine) throws NotPossibleException;

    /**
     * To build the bisector straight line of this element and a segment.
     * 
     * @param segment The segment.
     * @return The bisector.
     * @throws NotPossibleException If the bisector does not exist.
     */
    StraightLine2D buildBisectorStraightLine(final Segment2D segment) throws NotPossibleException;
}
