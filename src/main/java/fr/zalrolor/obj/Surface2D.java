package fr.zalrolor.obj;

import fr.zalrolor.familly.AbstractCloseLine;
import fr.zalrolor.familly.AbstractLine;
import fr.zalrolor.list.CloseLineList;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.straightline.StraightLine2D;

import java.util.List;
import java.util.function.Function;

/**
 * Surface: the inside of a closed line, without the insides of the closed lines inside it (holes).
 */
public class Surface2D {

    /** The outer line. */
    private final AbstractCloseLine<?> closeLine;

    /** The lines of the holes. */
    private CloseLineList<AbstractCloseLine<?>> linesClosesInside;

    /**
     * Constructor of a surface without holes.
     *
     * @param outer the outer line
     */
    public Surface2D(final AbstractCloseLine<?> outer) {
        this.closeLine = outer;
        this.linesClosesInside = new CloseLineList<>();
    }

    /**
     * Distance from a point to the border (outer line and holes).
     *
     * @param point the point
     * @return the distance
     */
    public double distance(final Point2D point) {
        double ret = closeLine.distance(point);
        for (final AbstractCloseLine<?> line : linesClosesInside) {
            ret = Math.min(ret, line.distance(point));
        }
        return ret;
    }

    /**
     * Gets the bounding rectangle.
     *
     * @return the bounding rectangle of the outer line
     */
    public RectangleClip2D getClipping() {
        return closeLine.getClipping();
    }

    /**
     * Gets the outer line.
     *
     * @return the line
     */
    public AbstractCloseLine<?> getCloseLine() {
        return closeLine;
    }

    /**
     * Gets the lines of the holes.
     *
     * @return the lines
     */
    public CloseLineList<AbstractCloseLine<?>> getLinesClosesInside() {
        return linesClosesInside;
    }

    /**
     * Sets the lines of the holes.
     *
     * @param lines the lines
     */
    public void setLinesClosesInside(final CloseLineList<AbstractCloseLine<?>> lines) {
        this.linesClosesInside = lines;
    }

    /**
     * Gets the surface: inside of the outer line minus the holes.
     *
     * @return the surface
     */
    public double getSurface() {
        double ret = closeLine.getSurface();
        for (final AbstractCloseLine<?> line : linesClosesInside) {
            ret -= line.getSurface();
        }
        return ret;
    }

    /**
     * Homothety.
     *
     * @param center the center
     * @param ratio  the ratio
     * @return the new surface
     */
    public Surface2D homothety(final Point2D center, final double ratio) {
        return map(line -> line.homothety(center, ratio));
    }

    /**
     * Rotation.
     *
     * @param center the center
     * @param angle  the angle in radians, counter-clockwise
     * @return the new surface
     */
    public Surface2D rotate(final Point2D center, final double angle) {
        return map(line -> line.rotate(center, angle));
    }

    /**
     * Symmetry.
     *
     * @param axis the axis
     * @return the new surface
     */
    public Surface2D symetry(final StraightLine2D axis) {
        return map(line -> axis.symetry((AbstractLine) line));
    }

    /**
     * Translation.
     *
     * @param dx the move along the abscissa
     * @param dy the move along the ordinate
     * @return the new surface
     */
    public Surface2D translation(final double dx, final double dy) {
        return map(line -> line.translation(dx, dy));
    }

    /**
     * Applies a transformation to every line.
     *
     * @param function the transformation of one line
     * @return the new surface
     */
    private Surface2D map(final Function<AbstractCloseLine<?>, Object> function) {
        final Surface2D ret = new Surface2D((AbstractCloseLine<?>) function.apply(closeLine));
        for (final AbstractCloseLine<?> line : linesClosesInside) {
            ret.linesClosesInside.add((AbstractCloseLine<?>) function.apply(line));
        }
        return ret;
    }

    /**
     * Writes {@code <surface-outside>} holding the outer line and {@code <surface-inside>} holding the
     * holes in an XML element.
     *
     * @param document the XML document
     * @param parent   the element to write in
     * @param points   the points, their index set
     */
    public void save(final org.w3c.dom.Document document, final org.w3c.dom.Element parent, final List<Point2D> points) {
        final org.w3c.dom.Element outside = document.createElement("surface-outside");
        outside.appendChild(closeLine.save(document, points));
        parent.appendChild(outside);
        final org.w3c.dom.Element inside = document.createElement("surface-inside");
        for (final AbstractCloseLine<?> line : linesClosesInside) {
            inside.appendChild(line.save(document, points));
        }
        parent.appendChild(inside);
    }
}
