package fr.zalrolor.kernel.maker;

import fr.zalrolor.arccircle.ArcCircle2D;
import fr.zalrolor.exception.NotPossibleException;
import fr.zalrolor.exception.NullVector2DException;
import fr.zalrolor.halfstraightline.HalfStraightLine2D;
import fr.zalrolor.kernel.arccircle.ArcCircle2DDesign;
import fr.zalrolor.kernel.data.SplitDataObj;
import fr.zalrolor.kernel.definition.line.AbstractDefLine;
import fr.zalrolor.kernel.exception.ElementBadDefinedtException;
import fr.zalrolor.kernel.familly.AbstractLineDesign;
import fr.zalrolor.kernel.halfstraightline.HalfStraightLine2DDesign;
import fr.zalrolor.kernel.list.LineDesignList;
import fr.zalrolor.kernel.point.Point2DDesign;
import fr.zalrolor.kernel.segment.Segment2DDesign;
import fr.zalrolor.obj.Vector2D;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.segment.Segment2D;
import fr.zalrolor.utils.NeverHappendException;

import java.util.ArrayList;
import java.util.List;

/**
 * This class builds the fillet (<i>congé</i>) and the chamfer (<i>chanfrein</i>) at a corner:
 * a point where two straight elements (segments or half straight lines) end.<br>
 * Both give a {@link SplitDataObj}: the two elements shortened from the corner and the joining
 * element to create, and the two original elements to remove.
 */
public final class Corner2DDesignMaker {

    /**
     * The distance under which two points are the same.
     */
    private static final double PRECISION = 1.0e-06;

    /**
     * Private constructor: this class only holds static methods.
     */
    private Corner2DDesignMaker() {
        super();
    }

    /**
     * Makes a fillet at a corner: an arc of circle of the given radius tangent to both elements.<br>
     * A radius of zero keeps the two elements (of any kind) as they are, meeting at the corner.
     *
     * @param corner the corner point, shared by the two elements
     * @param radius the radius of the fillet
     * @param defLine the definition line of the arc
     * @return the elements to create (the shortened elements and the arc) and the elements to remove
     * @throws NotPossibleException if the corner does not join two straight elements, if they are aligned,
     *         or if the fillet is longer than an element
     */
    public static SplitDataObj makeAround(final Point2DDesign corner, final double radius, final AbstractDefLine defLine)
            throws NotPossibleException {
        if (radius < 0.0) {
            throw new NotPossibleException();
        }
        if (radius == 0.0) {
            // The elements already meet at the corner: whatever their kind, they are kept as they are.
            final List<AbstractLineDesign<?>> lines = corner.getElementList();
            if (lines.size() != 2) {
                throw new NotPossibleException();
            }
            final SplitDataObj split = new SplitDataObj();
            final LineDesignList<AbstractLineDesign<?>> listToCreate = new LineDesignList<>();
            for (final AbstractLineDesign<?> line : lines) {
                listToCreate.add(line);
                split.addToRemove(line);
            }
            split.addToCreate(listToCreate);
            return split;
        }
        final Point2D point = corner.getPoint();
        final List<Branch> branches = getBranches(corner);
        final Branch one = branches.get(0);
        final Branch two = branches.get(1);
        final LineDesignList<AbstractLineDesign<?>> listToCreate = new LineDesignList<>();
        final double angle = one.angle(two);
        if (angle < PRECISION || angle > Math.PI - PRECISION) {
            throw new NotPossibleException();
        }
        final double distance = radius / Math.tan(angle / 2.0);
        one.addRemainder(listToCreate, distance);
        two.addRemainder(listToCreate, distance);
        final Point2D contactOne = one.pointAt(distance);
        final Point2D contactTwo = two.pointAt(distance);
        final double bisectorX = one.directionX + two.directionX;
        final double bisectorY = one.directionY + two.directionY;
        final double toCenter = radius / Math.sin(angle / 2.0) / Math.hypot(bisectorX, bisectorY);
        final Point2D center = new Point2D(point.getAbscisse() + bisectorX * toCenter, point.getOrdonnee() + bisectorY * toCenter);
        // The arc turns counterclockwise from its first point: start from the contact that makes it the short way.
        final double cross = (contactOne.getAbscisse() - center.getAbscisse()) * (contactTwo.getOrdonnee() - center.getOrdonnee())
                - (contactOne.getOrdonnee() - center.getOrdonnee()) * (contactTwo.getAbscisse() - center.getAbscisse());
        final ArcCircle2D arc;
        if (cross > 0.0) {
            arc = new ArcCircle2D(center, radius, contactOne, contactTwo);
        } else {
            arc = new ArcCircle2D(center, radius, contactTwo, contactOne);
        }
        try {
            listToCreate.add(new ArcCircle2DDesign(arc, defLine));
        } catch (final ElementBadDefinedtException e) {
            throw new NeverHappendException(e);
        }
        return makeSplitData(listToCreate, one, two);
    }

    /**
     * Makes a chamfer at a corner: a segment joining the two elements at the given length from the corner.
     *
     * @param corner the corner point, shared by the two elements
     * @param length the length cut on each element
     * @param defLine the definition line of the chamfer
     * @return the elements to create (the shortened elements and the chamfer) and the elements to remove
     * @throws NotPossibleException if the corner does not join two straight elements, if the length is not positive,
     *         if it is longer than an element, or if the elements overlap
     */
    public static SplitDataObj makeCorner(final Point2DDesign corner, final double length, final AbstractDefLine defLine)
            throws NotPossibleException {
        if (length <= 0.0) {
            throw new NotPossibleException();
        }
        final List<Branch> branches = getBranches(corner);
        final Branch one = branches.get(0);
        final Branch two = branches.get(1);
        final LineDesignList<AbstractLineDesign<?>> listToCreate = new LineDesignList<>();
        one.addRemainder(listToCreate, length);
        two.addRemainder(listToCreate, length);
        try {
            final Segment2D chamfer = new Segment2D(one.pointAt(length), two.pointAt(length));
            listToCreate.add(new Segment2DDesign(chamfer, defLine));
        } catch (final NullVector2DException e) {
            throw new NotPossibleException();
        } catch (final ElementBadDefinedtException e) {
            throw new NeverHappendException(e);
        }
        return makeSplitData(listToCreate, one, two);
    }

    /**
     * Gets the two straight elements that end at the corner.
     *
     * @param corner the corner point
     * @return the two branches
     * @throws NotPossibleException if there are not exactly two such elements
     */
    private static List<Branch> getBranches(final Point2DDesign corner) throws NotPossibleException {
        final Point2D point = corner.getPoint();
        final List<Branch> branches = new ArrayList<>(2);
        for (final AbstractLineDesign<?> line : corner.getElementList()) {
            final Branch branch = makeBranch(point, line);
            if (branch != null) {
                branches.add(branch);
            }
        }
        if (branches.size() != 2) {
            throw new NotPossibleException();
        }
        return branches;
    }

    /**
     * Makes the branch of an element from the corner.
     *
     * @param point the corner
     * @param line the element
     * @return the branch, <code>null</code> if the element is not straight or does not end at the corner
     */
    private static Branch makeBranch(final Point2D point, final AbstractLineDesign<?> line) {
        Branch branch = null;
        if (line instanceof Segment2DDesign) {
            final Segment2D segment = ((Segment2DDesign) line).getSegment();
            if (segment.getFirstPoint().distance(point) < PRECISION) {
                branch = new Branch(line, point, segment.getSecondPoint(), true);
            } else if (segment.getSecondPoint().distance(point) < PRECISION) {
                branch = new Branch(line, point, segment.getFirstPoint(), false);
            }
        } else if (line instanceof HalfStraightLine2DDesign) {
            final HalfStraightLine2D halfLine = ((HalfStraightLine2DDesign) line).getHalfStraightLine();
            if (halfLine.getPoint().distance(point) < PRECISION) {
                branch = new Branch(line, point, halfLine.getDirectorVector());
            }
        }
        return branch;
    }

    /**
     * Fills the split data.
     *
     * @param listToCreate the elements to create
     * @param one the first branch
     * @param two the second branch
     * @return the split data
     */
    private static SplitDataObj makeSplitData(final LineDesignList<AbstractLineDesign<?>> listToCreate, final Branch one, final Branch two) {
        final SplitDataObj split = new SplitDataObj();
        split.addToCreate(listToCreate);
        split.addToRemove(one.line);
        split.addToRemove(two.line);
        return split;
    }

    /**
     * A straight element seen from the corner: its unit direction away from the corner and its length
     * (infinite for a half straight line).
     */
    private static final class Branch {

        /**
         * The element.
         */
        private final AbstractLineDesign<?> line;

        /**
         * The corner.
         */
        private final Point2D corner;

        /**
         * The other end of a segment, <code>null</code> for a half straight line.
         */
        private final Point2D end;

        /**
         * Whether the corner is the first point of the segment (the shortened segment keeps the direction of the segment).
         */
        private final boolean cornerFirst;

        /**
         * The direction of a half straight line, <code>null</code> for a segment.
         */
        private final Vector2D vector;

        /**
         * The abscissa of the unit direction.
         */
        private final double directionX;

        /**
         * The ordinate of the unit direction.
         */
        private final double directionY;

        /**
         * The length of the element from the corner.
         */
        private final double length;

        /**
         * Builds the branch of a segment.
         *
         * @param inLine the segment
         * @param inCorner the corner
         * @param inEnd the other end of the segment
         * @param inCornerFirst whether the corner is the first point of the segment
         */
        Branch(final AbstractLineDesign<?> inLine, final Point2D inCorner, final Point2D inEnd, final boolean inCornerFirst) {
            this.line = inLine;
            this.corner = inCorner;
            this.end = inEnd;
            this.cornerFirst = inCornerFirst;
            this.vector = null;
            this.length = inCorner.distance(inEnd);
            this.directionX = (inEnd.getAbscisse() - inCorner.getAbscisse()) / this.length;
            this.directionY = (inEnd.getOrdonnee() - inCorner.getOrdonnee()) / this.length;
        }

        /**
         * Builds the branch of a half straight line.
         *
         * @param inLine the half straight line
         * @param inCorner the corner, its origin
         * @param inVector its direction
         */
        Branch(final AbstractLineDesign<?> inLine, final Point2D inCorner, final Vector2D inVector) {
            this.line = inLine;
            this.corner = inCorner;
            this.end = null;
            this.cornerFirst = true;
            this.vector = inVector;
            this.length = Double.POSITIVE_INFINITY;
            final double norm = Math.hypot(inVector.getAbscisse(), inVector.getOrdonnee());
            this.directionX = inVector.getAbscisse() / norm;
            this.directionY = inVector.getOrdonnee() / norm;
        }

        /**
         * Gets the angle between this branch and another one.
         *
         * @param other the other branch
         * @return the angle, between 0 and π
         */
        double angle(final Branch other) {
            final double cos = this.directionX * other.directionX + this.directionY * other.directionY;
            final double sin = this.directionX * other.directionY - this.directionY * other.directionX;
            return Math.abs(Math.atan2(sin, cos));
        }

        /**
         * Gets the point of the branch at a distance from the corner.
         *
         * @param distance the distance
         * @return the point
         */
        Point2D pointAt(final double distance) {
            return new Point2D(this.corner.getAbscisse() + this.directionX * distance, this.corner.getOrdonnee() + this.directionY * distance);
        }

        /**
         * Adds the element shortened by a distance from the corner (nothing if the distance is its whole length).
         *
         * @param listToCreate the list of the elements to create
         * @param distance the distance cut from the corner
         * @throws NotPossibleException if the distance is longer than the element
         */
        void addRemainder(final LineDesignList<AbstractLineDesign<?>> listToCreate, final double distance) throws NotPossibleException {
            if (distance > this.length + PRECISION) {
                throw new NotPossibleException();
            }
            try {
                final AbstractLineDesign<?> remainder;
                if (this.end == null) {
                    remainder = new HalfStraightLine2DDesign(new HalfStraightLine2D(pointAt(distance), this.vector), this.line.getDefLine());
                } else if (distance < this.length - PRECISION) {
                    final Segment2D segment = this.cornerFirst ? new Segment2D(pointAt(distance), this.end) : new Segment2D(this.end, pointAt(distance));
                    remainder = new Segment2DDesign(segment, this.line.getDefLine());
                } else {
                    remainder = null;
                }
                if (remainder != null) {
                    remainder.setColor(this.line.getColor());
                    listToCreate.add(remainder);
                }
            } catch (final NullVector2DException e) {
                throw new NeverHappendException(e);
            } catch (final ElementBadDefinedtException e) {
                throw new NeverHappendException(e);
            }
        }
    }
}
