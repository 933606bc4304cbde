package fr.zalrolor.segment;

import fr.zalrolor.exception.NullVector2DException;
import fr.zalrolor.familly.AbstractExtremityLine;
import fr.zalrolor.familly.AbstractLine;
import fr.zalrolor.familly.LinePiece;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.utils.NeverHappendException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Segment between two points.
 */
public class Segment2D extends AbstractExtremityLine<Segment2D> {

    /**
     * Constructor.
     *
     * @param first  the first end
     * @param second the second end
     * @throws NullVector2DException if the two ends are at the same place
     */
    public Segment2D(final Point2D first, final Point2D second) throws NullVector2DException {
        super(first, second);
        if (first.getAbscisse() == second.getAbscisse() && first.getOrdonnee() == second.getOrdonnee()) {
            throw new NullVector2DException();
        }
    }

    /**
     * Gets the angle of the direction from the first point to the second one.
     *
     * @return the angle in radians, in ]-pi, pi]
     */
    public double getAngle() {
        return Math.atan2(getSecondPoint().getOrdonnee() - getFirstPoint().getOrdonnee(),
                getSecondPoint().getAbscisse() - getFirstPoint().getAbscisse());
    }

    @Override
    public List<LinePiece> getPieces() {
        final Point2D a = getFirstPoint();
        final Point2D b = getSecondPoint();
        return Collections.singletonList(LinePiece.linear(a.getAbscisse(), a.getOrdonnee(),
                b.getAbscisse() - a.getAbscisse(), b.getOrdonnee() - a.getOrdonnee(), 0, 1));
    }

    @Override
    public Segment2D transform(final double[] matrix) {
        return make(map(matrix, getFirstPoint()), map(matrix, getSecondPoint()));
    }

    @Override
    public List<AbstractLine<?>> cut(final List<Point2D> points) {
        final List<Point2D> cuts = cutPoints(getPieces().get(0), points);
        final List<AbstractLine<?>> ret = new ArrayList<>();
        if (!cuts.isEmpty()) {
            Point2D start = getFirstPoint();
            cuts.add(getSecondPoint());
            for (final Point2D p : cuts) {
                ret.add(make(start, p));
                start = p;
            }
        }
        return ret;
    }

    /**
     * Writes {@code <segment point-1 point-2>}.
     */
    @Override
    public org.w3c.dom.Element save(final org.w3c.dom.Document document, final List<Point2D> points) {
        final org.w3c.dom.Element ret = document.createElement("segment");
        ret.setAttribute("point-1", index(getFirstPoint(), points));
        ret.setAttribute("point-2", index(getSecondPoint(), points));
        return ret;
    }

    /**
     * Makes a segment between two distinct points.
     *
     * @param a the first end
     * @param b the second end
     * @return the segment
     */
    private static Segment2D make(final Point2D a, final Point2D b) {
        try {
            return new Segment2D(a, b);
        } catch (final NullVector2DException e) {
            throw new NeverHappendException(e);
        }
    }
}
