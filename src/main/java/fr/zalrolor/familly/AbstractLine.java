package fr.zalrolor.familly;

import fr.zalrolor.data.SplitDataGen;
import fr.zalrolor.data.SplitDataObj;
import fr.zalrolor.exception.NullRectangle2DException;
import fr.zalrolor.obj.RectangleClip2D;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.utils.NeverHappendException;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class of every line of the geometry (straight lines, half-lines, segments, circles, arcs,
 * ellipses, closed lines).
 * <p>
 * A line is described by its pieces ({@link LinePiece}): the intersections, distances, clippings,
 * lengths and surfaces are computed on them. The transformations (rotation, homothety, translation,
 * symmetry) are similarities applied by {@link #transform(double[])}. Angles are in radians.
 *
 * @param <T> the type of the line itself
 */
public abstract class AbstractLine<T> {

    /** Precision used to merge close points and to say that a point is on a line. */
    protected static final double PRECISION = 1E-6;

    /** Identity similarity. */
    private static final double[] IDENTITY = {1, 0, 0, 0, 1, 0};

    /**
     * Gets the elementary pieces of the line (closed lines: in their traversal order).
     *
     * @return the pieces
     */
    public abstract List<LinePiece> getPieces();

    /**
     * Applies a similarity {a, b, c, d, e, f}: (x, y) becomes (a x + b y + c, d x + e y + f).
     *
     * @param matrix the similarity (rotation, homothety, translation or symmetry)
     * @return a new line, image of this one
     */
    public abstract T transform(final double[] matrix);

    /**
     * Cuts the line at the points lying on it (its ends excepted).
     *
     * @param points the cut points
     * @return the parts of the line, empty if nothing is cut
     */
    public abstract List<AbstractLine<?>> cut(final List<Point2D> points);

    /**
     * Adds the points on which the line is built (ends, centers) to a list.
     *
     * @param points the list to fill
     */
    public abstract void addPoints(final List<Point2D> points);

    /**
     * Encodes the line in XML. The points are written as their index (attribute {@code index} of the
     * document's point list).
     *
     * @param document the XML document
     * @param points   the points of the document, their index set
     * @return the XML element
     */
    public abstract org.w3c.dom.Element save(final org.w3c.dom.Document document, final List<Point2D> points);

    /**
     * Copies the line (points included).
     *
     * @return the copy
     */
    @Override
    public T clone() {
        return transform(IDENTITY);
    }

    /**
     * Distance from a point to the line.
     *
     * @param point the point
     * @return the distance
     */
    public double distance(final Point2D point) {
        double ret = Double.MAX_VALUE;
        for (final LinePiece piece : getPieces()) {
            ret = Math.min(ret, piece.distance(point.getAbscisse(), point.getOrdonnee()));
        }
        return ret;
    }

    /**
     * Bounding rectangle of the line.
     *
     * @return the rectangle, null for an infinite line
     */
    public RectangleClip2D getClipping() {
        final double[] box = {Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE};
        for (final LinePiece piece : getPieces()) {
            if (!piece.bounds(box)) {
                return null;
            }
        }
        try {
            return new RectangleClip2D(new Point2D(box[0], box[3]), new Point2D(box[2], box[1]), false);
        } catch (final NullRectangle2DException e) {
            throw new NeverHappendException(e);
        }
    }

    /**
     * Intersection points with another line. Points closer than the precision to an end of one of the
     * lines are given the coordinates of that end.
     *
     * @param line       the other line
     * @param isInfinity true to get the ends of the common parts when the two lines overlap (same
     *                   straight line or same ellipse: infinitely many common points), false to ignore
     *                   the overlaps
     * @return the points, without duplicates
     */
    public List<Point2D> intersection(final AbstractLine<?> line, final boolean isInfinity) {
        final List<LinePiece> others = line.getPieces();
        final List<double[]> ends = new ArrayList<>();
        final List<LinePiece> mine = getPieces();
        for (final List<LinePiece> pieces : List.of(mine, others)) {
            for (final LinePiece piece : pieces) {
                if (!piece.isFull()) {
                    addNotNull(ends, piece.start());
                    addNotNull(ends, piece.end());
                }
            }
        }
        final List<Point2D> ret = new ArrayList<>();
        final List<double[]> found = new ArrayList<>();
        for (final LinePiece piece : mine) {
            for (final LinePiece other : others) {
                for (final double[] p : piece.intersection(other, isInfinity)) {
                    double[] q = p;
                    for (final double[] end : ends) {
                        if (Math.hypot(end[0] - p[0], end[1] - p[1]) < PRECISION) {
                            q = end;
                            break;
                        }
                    }
                    if (!contains(found, q)) {
                        found.add(q);
                        ret.add(new Point2D(q[0], q[1]));
                    }
                }
            }
        }
        return ret;
    }

    /**
     * Splits this line and another one at their intersection points.
     *
     * @param line       the other line
     * @param isInfinity see {@link #intersection(AbstractLine, boolean)}
     * @return the parts of this line (object one) and of the other line (object two)
     */
    public SplitDataGen split(final AbstractLine<?> line, final boolean isInfinity) {
        final List<Point2D> points = intersection(line, isInfinity);
        return new SplitDataGen(new SplitDataObj(this, cut(points)), new SplitDataObj(line, line.cut(points)));
    }

    /**
     * Homothety.
     *
     * @param center the center
     * @param ratio  the ratio (negative: the line is also turned half a turn)
     * @return the new line
     */
    public T homothety(final Point2D center, final double ratio) {
        final double cx = center.getAbscisse();
        final double cy = center.getOrdonnee();
        return transform(new double[] {ratio, 0, cx * (1 - ratio), 0, ratio, cy * (1 - ratio)});
    }

    /**
     * Rotation.
     *
     * @param center the center
     * @param angle  the angle, counter-clockwise, in radians
     * @return the new line
     */
    public T rotate(final Point2D center, final double angle) {
        final double cx = center.getAbscisse();
        final double cy = center.getOrdonnee();
        final double c = Math.cos(angle);
        final double s = Math.sin(angle);
        return transform(new double[] {c, -s, cx - c * cx + s * cy, s, c, cy - s * cx - c * cy});
    }

    /**
     * Translation.
     *
     * @param dx the move along the abscissa
     * @param dy the move along the ordinate
     * @return the new line
     */
    public T translation(final double dx, final double dy) {
        return transform(new double[] {1, 0, dx, 0, 1, dy});
    }

    /**
     * Image of a point by a similarity.
     *
     * @param matrix the similarity
     * @param point  the point
     * @return the new point
     */
    protected static Point2D map(final double[] matrix, final Point2D point) {
        final double x = point.getAbscisse();
        final double y = point.getOrdonnee();
        return new Point2D(matrix[0] * x + matrix[1] * y + matrix[2], matrix[3] * x + matrix[4] * y + matrix[5]);
    }

    /**
     * Ratio of the lengths of a similarity.
     *
     * @param matrix the similarity
     * @return the ratio
     */
    protected static double ratio(final double[] matrix) {
        return Math.sqrt(Math.abs(matrix[0] * matrix[4] - matrix[1] * matrix[3]));
    }

    /**
     * Angle of the rotation part of a similarity (the image of the direction phi is the direction
     * angle + phi, or angle - phi for a symmetry).
     *
     * @param matrix the similarity
     * @return the angle
     */
    protected static double angle(final double[] matrix) {
        return Math.atan2(matrix[3], matrix[0]);
    }

    /**
     * Says if a similarity reverses the orientation (symmetry).
     *
     * @param matrix the similarity
     * @return true for an indirect similarity
     */
    protected static boolean isMirror(final double[] matrix) {
        return matrix[0] * matrix[4] - matrix[1] * matrix[3] < 0;
    }

    /**
     * Gets the XML index of a point: the index of the same point (or of an equal one) in the list.
     *
     * @param point  the point
     * @param points the indexed points
     * @return the index as text
     */
    protected static String index(final Point2D point, final List<Point2D> points) {
        Point2D ret = point;
        for (final Point2D p : points) {
            if (p == point) {
                ret = p;
                break;
            } else if (ret == point && p.distance(point) < PRECISION) {
                ret = p;
            }
        }
        return Integer.toString(ret.getIndex());
    }

    /**
     * Keeps the points lying on the line and not on its ends, without duplicates, sorted along the
     * piece.
     *
     * @param piece  the piece of the line
     * @param points the points
     * @return the cut points
     */
    protected static List<Point2D> cutPoints(final LinePiece piece, final List<Point2D> points) {
        final List<Point2D> ret = new ArrayList<>();
        final double[] start = piece.isFull() ? null : piece.start();
        final double[] end = piece.isFull() ? null : piece.end();
        for (final Point2D p : points) {
            final double x = p.getAbscisse();
            final double y = p.getOrdonnee();
            boolean keep = piece.distance(x, y) < PRECISION && !near(start, x, y) && !near(end, x, y);
            for (final Point2D q : ret) {
                keep &= Math.hypot(q.getAbscisse() - x, q.getOrdonnee() - y) >= PRECISION;
            }
            if (keep) {
                ret.add(p);
            }
        }
        ret.sort((a, b) -> Double.compare(piece.position(a.getAbscisse(), a.getOrdonnee()),
                piece.position(b.getAbscisse(), b.getOrdonnee())));
        return ret;
    }

    /**
     * Says if a point is close to a position.
     *
     * @param p the position, may be null
     * @param x abscissa
     * @param y ordinate
     * @return true if close
     */
    private static boolean near(final double[] p, final double x, final double y) {
        return p != null && Math.hypot(p[0] - x, p[1] - y) < PRECISION;
    }

    /**
     * Says if a list holds a position.
     *
     * @param list the list
     * @param p    the position
     * @return true if found
     */
    private static boolean contains(final List<double[]> list, final double[] p) {
        for (final double[] q : list) {
            if (near(q, p[0], p[1])) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds a position if not null.
     *
     * @param list the list
     * @param p    the position
     */
    private static void addNotNull(final List<double[]> list, final double[] p) {
        if (p != null) {
            list.add(p);
        }
    }
}
