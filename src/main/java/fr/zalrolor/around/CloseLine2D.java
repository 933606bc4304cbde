package fr.zalrolor.around;

import fr.zalrolor.familly.AbstractCloseLine;
import fr.zalrolor.familly.AbstractExtremityLine;
import fr.zalrolor.familly.AbstractLine;
import fr.zalrolor.familly.LinePiece;
import fr.zalrolor.point.Point2D;

import java.util.ArrayList;
import java.util.List;

/**
 * Closed line made of a chain of lines with ends (segments, arcs): each line starts where the
 * previous one ends, whatever the order of its own ends, and the last one ends where the first starts.
 */
public class CloseLine2D extends AbstractCloseLine<CloseLine2D> {

    /** The lines of the chain. */
    private final List<AbstractExtremityLine<?>> elements;

    /** For each line, true if it is traversed from its second point to its first point. */
    private boolean[] reversed;

    /**
     * Constructor.
     *
     * @param lines the lines, in the order of the chain
     */
    public CloseLine2D(final List<? extends AbstractExtremityLine<?>> lines) {
        this.elements = new ArrayList<>(lines);
        init();
    }

    /**
     * Gets the lines of the chain.
     *
     * @return the lines
     */
    public List<AbstractExtremityLine<?>> getListElem() {
        return elements;
    }

    /**
     * Computes the direction of traversal of each line of the chain (to call again if the lines have
     * been changed).
     */
    public void init() {
        final int n = elements.size();
        reversed = new boolean[n];
        double[] previous = null;
        for (int i = 0; i < n; i++) {
            final LinePiece piece = elements.get(i).getPieces().get(0);
            if (i == 0) {
                if (n > 1) {
                    final LinePiece next = elements.get(1).getPieces().get(0);
                    final double[] end = piece.end();
                    reversed[0] = !near(end, next.start()) && !near(end, next.end());
                }
            } else {
                reversed[i] = !near(piece.start(), previous) && near(piece.end(), previous);
            }
            previous = reversed[i] ? piece.start() : piece.end();
        }
    }

    /**
     * Says if two positions are at the same place.
     *
     * @param a first position
     * @param b second position
     * @return true if close
     */
    private static boolean near(final double[] a, final double[] b) {
        return Math.hypot(a[0] - b[0], a[1] - b[1]) < PRECISION;
    }

    @Override
    public List<AbstractLine<?>> getElements() {
        return new ArrayList<>(elements);
    }

    @Override
    public List<LinePiece> getPieces() {
        final List<LinePiece> ret = new ArrayList<>();
        for (int i = 0; i < elements.size(); i++) {
            final LinePiece piece = elements.get(i).getPieces().get(0);
            ret.add(reversed[i] ? piece.reverse() : piece);
        }
        return ret;
    }

    @Override
    public CloseLine2D transform(final double[] matrix) {
        final List<AbstractExtremityLine<?>> lines = new ArrayList<>();
        for (final AbstractExtremityLine<?> line : elements) {
            lines.add((AbstractExtremityLine<?>) line.transform(matrix));
        }
        return new CloseLine2D(lines);
    }

    /**
     * Cuts the lines of the chain: the result is the lines of the chain, the cut ones replaced by
     * their parts.
     */
    @Override
    public List<AbstractLine<?>> cut(final List<Point2D> points) {
        final List<AbstractLine<?>> ret = new ArrayList<>();
        boolean isCut = false;
        for (final AbstractExtremityLine<?> line : elements) {
            final List<AbstractLine<?>> parts = line.cut(points);
            if (parts.isEmpty()) {
                ret.add(line);
            } else {
                isCut = true;
                ret.addAll(parts);
            }
        }
        if (!isCut) {
            ret.clear();
        }
        return ret;
    }

    @Override
    public void addPoints(final List<Point2D> points) {
        for (final AbstractExtremityLine<?> line : elements) {
            line.addPoints(points);
        }
    }

    /**
     * Writes {@code <close-line>} with the elements of the chain inside.
     */
    @Override
    public org.w3c.dom.Element save(final org.w3c.dom.Document document, final List<Point2D> points) {
        final org.w3c.dom.Element ret = document.createElement("close-line");
        for (final AbstractExtremityLine<?> line : elements) {
            ret.appendChild(line.save(document, points));
        }
        return ret;
    }
}
