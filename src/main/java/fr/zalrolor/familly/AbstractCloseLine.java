package fr.zalrolor.familly;

import fr.zalrolor.interfaces.IsClose;
import fr.zalrolor.list.LineList;
import fr.zalrolor.point.Point2D;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class of the closed lines (circles, ellipses, rectangles, closed chains of lines). Their pieces
 * are given in the order of the traversal of the line, so that the inside and the surface are known.
 *
 * @param <T> the type of the line itself
 */
public abstract class AbstractCloseLine<T> extends AbstractLineFinish<T> implements IsClose {

    /**
     * Gets the lines of a list which are inside this closed line: their middle point is inside and
     * they do not meet this line. The elements of this line are not kept.
     *
     * @param lines the lines
     * @return the inside lines
     */
    public LineList<AbstractLine<?>> getElementInside(final List<AbstractLine<?>> lines) {
        final LineList<AbstractLine<?>> ret = new LineList<>();
        final List<AbstractLine<?>> elements = getElements();
        for (final AbstractLine<?> line : lines) {
            if (!elements.contains(line) && line != this) {
                final double[] middle = line.getPieces().get(0).middle();
                if (inside(new Point2D(middle[0], middle[1])) && intersection(line, false).isEmpty()) {
                    ret.add(line);
                }
            }
        }
        return ret;
    }

    /**
     * Gets the lines which make this closed line (itself for a circle or an ellipse).
     *
     * @return the lines
     */
    public List<AbstractLine<?>> getElements() {
        final List<AbstractLine<?>> ret = new ArrayList<>();
        ret.add(this);
        return ret;
    }

    /**
     * Makes a polygon approaching the line, in the order of the line: the start of each segment and
     * a number of points along each arc.
     *
     * @param number number of points for each arc
     * @return the points
     */
    public List<Point2D> makePointsList(final int number) {
        final List<Point2D> ret = new ArrayList<>();
        for (final LinePiece piece : getPieces()) {
            final int count = piece.isConic() ? number : 1;
            for (int k = 0; k < count; k++) {
                final double[] p = piece.along(k / (double) count);
                ret.add(new Point2D(p[0], p[1]));
            }
        }
        return ret;
    }

    /**
     * Gets the middle point of each piece of the line.
     *
     * @return the points
     */
    public List<Point2D> getPointListMiddleElem() {
        final List<Point2D> ret = new ArrayList<>();
        for (final LinePiece piece : getPieces()) {
            final double[] p = piece.middle();
            ret.add(new Point2D(p[0], p[1]));
        }
        return ret;
    }

    /**
     * Says if a point is inside the closed line (the line turns around it).
     *
     * @param point the point
     * @return true if inside
     */
    public boolean inside(final Point2D point) {
        double angle = 0;
        for (final LinePiece piece : getPieces()) {
            angle += piece.winding(point.getAbscisse(), point.getOrdonnee());
        }
        return Math.abs(angle) > Math.PI;
    }

    /**
     * Gets the surface inside the line.
     *
     * @return the surface
     */
    public double getSurface() {
        double sum = 0;
        for (final LinePiece piece : getPieces()) {
            sum += piece.areaTerm();
        }
        return Math.abs(sum) / 2.0;
    }
}
