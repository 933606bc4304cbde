package fr.zalrolor.resolve;

import fr.zalrolor.familly.AbstractExtremityLine;
import fr.zalrolor.point.Point2D;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The network of a set of lines with extremities: for each extremity point, the lines ending there.
 * It is used to follow a contour from line to line.
 */
public class DataStruct {

    /** The lines of the network. */
    private final List<AbstractExtremityLine> elemList = new ArrayList<>();

    /** The extremity points and their lines. */
    private final Map<Point2D, DataPoint> points = new HashMap<>();

    /**
     * Builds an empty network.
     */
    public DataStruct() {
        super();
    }

    /**
     * Removes the lines that cannot belong to a closed contour: repeatedly, every line with an extremity
     * no other line reaches. The points left without line are removed too.
     */
    public void clear() {
        boolean removed = true;
        while (removed) {
            removed = false;
            for (int i = elemList.size() - 1; i >= 0; i--) {
                final AbstractExtremityLine<?> line = elemList.get(i);
                if (isDangling(line)) {
                    elemList.remove(i);
                    detach(line, line.getFirstPoint());
                    detach(line, line.getSecondPoint());
                    removed = true;
                }
            }
        }
    }

    /**
     * Adds lines to the network.
     *
     * @param list the lines
     */
    public void fillDataStruct(final List<? extends AbstractExtremityLine> list) {
        for (final AbstractExtremityLine<?> line : list) {
            elemList.add(line);
            attach(line, line.getFirstPoint());
            attach(line, line.getSecondPoint());
        }
    }

    /**
     * @return the lines of the network
     */
    public List<AbstractExtremityLine> getElemList() {
        return elemList;
    }

    /**
     * @return the extremity points, each with the lines ending there
     */
    public Map<Point2D, DataPoint> getPoints() {
        return points;
    }

    /**
     * @param line a line
     * @param point one of its extremities
     */
    private void attach(final AbstractExtremityLine<?> line, final Point2D point) {
        final DataPoint dataPoint = points.computeIfAbsent(point, DataPoint::new);
        if (!containsSame(dataPoint.getElementList(), line)) {
            dataPoint.getElementList().add(line);
        }
    }

    /**
     * @param line a removed line
     * @param point one of its extremities
     */
    private void detach(final AbstractExtremityLine<?> line, final Point2D point) {
        final DataPoint dataPoint = points.get(point);
        if (dataPoint != null) {
            dataPoint.getElementList().removeIf(element -> element == line);
            if (dataPoint.getElementList().isEmpty()) {
                points.remove(point);
            }
        }
    }

    /**
     * A line is dangling if one of its extremities is reached by no other line; a line closed on itself
     * (both extremities at the same place) is not.
     *
     * @param line a line of the network
     * @return true if the line cannot be part of a closed contour
     */
    private boolean isDangling(final AbstractExtremityLine<?> line) {
        final Point2D first = line.getFirstPoint();
        final Point2D second = line.getSecondPoint();
        if (first.equals(second)) {
            return false;
        }
        return points.get(first).getElementList().size() < 2 || points.get(second).getElementList().size() < 2;
    }

    /**
     * @param list lines
     * @param line a line
     * @return true if this very line is in the list
     */
    private static boolean containsSame(final List<AbstractExtremityLine<?>> list,
            final AbstractExtremityLine<?> line) {
        for (final AbstractExtremityLine<?> element : list) {
            if (element == line) {
                return true;
            }
        }
        return false;
    }
}
