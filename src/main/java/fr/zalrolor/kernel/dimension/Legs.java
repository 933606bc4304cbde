package fr.zalrolor.kernel.dimension;

import fr.zalrolor.exception.NullRectangle2DException;
import fr.zalrolor.exception.NullVector2DException;
import fr.zalrolor.kernel.definition.line.DefLineContinuous;
import fr.zalrolor.kernel.document.DocVisuInfo;
import fr.zalrolor.kernel.document.StrokePool;
import fr.zalrolor.kernel.exception.ElementBadDefinedtException;
import fr.zalrolor.kernel.familly.AbstractElementDesign;
import fr.zalrolor.kernel.segment.Segment2DDesign;
import fr.zalrolor.obj.RectangleClip2D;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.rectangle.Rectangle2D;
import fr.zalrolor.segment.Segment2D;
import fr.zalrolor.utils.NeverHappendException;

import java.awt.Graphics2D;
import java.awt.Stroke;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The two legs (extension lines) of a straight dimension. <br>
 * The legs are orthogonal to the direction of the dimension (its angle) and go on the side given by the sens :
 * to the left of this direction for {@link Sens#NORMAL}, to the right for {@link Sens#INVERS}.
 * The head crosses them at the same level, <code>lenghtMin</code> beyond the farthest measured point.
 */
public class Legs implements Cloneable, Serializable {

    /**
     * UUID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The step of a level of the head : one level up or down.
     */
    static final double STEP = 10.0;

    /**
     * The length of the legs beyond the head.
     */
    static final double EXTENSION = 2.0;

    /**
     * The left measured point.
     */
    private final Point2D gauche;

    /**
     * The right measured point.
     */
    private final Point2D droit;

    /**
     * The angle of the dimension.
     */
    private final double angle;

    /**
     * The side of the legs.
     */
    private final Sens sens;

    /**
     * The length of the shortest leg.
     */
    private double lenghtMin;

    /**
     * The left leg.
     */
    private Leg legLeft;

    /**
     * The right leg.
     */
    private Leg legRight;

    /**
     * The drawn lines of the legs.
     */
    private List<Segment2DDesign> lines;

    /**
     * Construct the legs of a dimension.
     * @param gauche the left measured point.
     * @param droit the right measured point.
     * @param angle the angle of the dimension.
     * @param sens the side of the legs.
     * @param lenghtMin the length of the shortest leg, it is also the initial position.
     */
    public Legs(final Point2D gauche, final Point2D droit, final double angle, final Sens sens, final double lenghtMin) {
        this.gauche = gauche;
        this.droit = droit;
        this.angle = angle;
        this.sens = sens;
        make(lenghtMin);
        this.legLeft.setLenghtInit(this.legLeft.getLenght());
        this.legRight.setLenghtInit(this.legRight.getLenght());
    }

    /**
     * Make the legs for a length of the shortest leg, the initial lengths are kept.
     * @param lenght the length of the shortest leg.
     */
    private void make(final double lenght) {
        // Before the first make the legs are null and the initial lengths are 0. The constructor
        // sets them right after.
        final double initLeft = (legLeft == null) ? 0 : legLeft.getLenghtInit();
        final double initRight = (legRight == null) ? 0 : legRight.getLenghtInit();
        final double side = (sens == Sens.INVERS) ? -1.0 : 1.0;
        // (nx, ny) is the unit direction of the legs: the dimension direction turned a quarter
        // turn to the left, or to the right for INVERS. With angle 0 it is (0, 1) for NORMAL and
        // (0, -1) for INVERS.
        final double nx = -Math.sin(angle) * side;
        final double ny = Math.cos(angle) * side;
        // level of the right point over the left one, along the legs
        final double levelRight = (droit.getAbscisse() - gauche.getAbscisse()) * nx + (droit.getOrdonnee() - gauche.getOrdonnee()) * ny;
        // The head is placed from the left point so that the shorter leg has length lenght. With
        // lenght 10, levelRight 4 gives a left leg of 14 and a right leg of 10, and levelRight -3
        // gives 10 and 13.
        final double levelHead = Math.max(0, levelRight) + lenght;
        this.lenghtMin = lenght;
        this.legLeft = makeLeg(LegType.LEFT, gauche, levelHead, nx, ny, initLeft);
        this.legRight = makeLeg(LegType.RIGHT, droit, levelHead - levelRight, nx, ny, initRight);
        // The drawn lines depend on the legs, so the cache is dropped and getLines rebuilds it.
        this.lines = null;
    }

    /**
     * Make a leg.
     * @param type the type of leg.
     * @param base the measured point.
     * @param lenght the length to the head.
     * @param nx the direction of the leg in x.
     * @param ny the direction of the leg in y.
     * @param lenghtInit the length in the initial position.
     * @return the leg.
     */
    private static Leg makeLeg(final LegType type, final Point2D base, final double lenght, final double nx, final double ny,
            final double lenghtInit) {
        final Point2D head = base.translation(nx * lenght, ny * lenght);
        // The leg goes EXTENSION beyond the head: with lenght 10 the head is at 10 and the end at
        // 12 from the base.
        final Point2D end = base.translation(nx * (lenght + EXTENSION), ny * (lenght + EXTENSION));
        return new Leg(type, base, head, end, lenghtInit);
    }

    /**
     * Get the drawn lines of the legs.
     * @return the lines from base to end.
     */
    private List<Segment2DDesign> getLines() {
        if (lines == null) {
            final List<Segment2DDesign> list = new ArrayList<>(2);
            list.add(makeLine(legLeft));
            list.add(makeLine(legRight));
            lines = list;
        }
        return lines;
    }

    /**
     * Make the drawn line of a leg.
     * @param leg the leg.
     * @return the line from base to end.
     */
    private static Segment2DDesign makeLine(final Leg leg) {
        try {
            return new Segment2DDesign(new Segment2D(leg.getPointBase(), leg.getPointEnd()), DefLineContinuous.LINE_020);
        } catch (NullVector2DException | ElementBadDefinedtException e) {
            throw new NeverHappendException(e);
        }
    }

    @Override
    public Object clone() {
        try {
            final Legs legs = (Legs) super.clone();
            legs.legLeft = legLeft.clone();
            legs.legRight = legRight.clone();
            // The clone builds its own lines instead of sharing the cached ones.
            legs.lines = null;
            return legs;
        } catch (CloneNotSupportedException e) {
            throw new NeverHappendException(e);
        }
    }

    /**
     * Distance from a point to the legs.
     * @param point the point.
     * @return the distance.
     */
    double distance(final Point2D point) {
        double min = Double.MAX_VALUE;
        for (final Segment2DDesign line : getLines()) {
            min = Math.min(min, line.distance(point));
        }
        return min;
    }

    /**
     * Draw the legs.
     * @param g2d Graphics object.
     * @param strokePool The stroke pool.
     * @param clipping Clip of the current object.
     * @param stroke Stroke to use.
     * @param docVisuInfo View info configuration.
     * @param isFilled True if the object is filled.
     */
    public void draw(final Graphics2D g2d, final StrokePool strokePool, final RectangleClip2D clipping, final Stroke stroke,
            final DocVisuInfo docVisuInfo, final boolean isFilled) {
        for (final Segment2DDesign line : getLines()) {
            line.draw(g2d, DocVisuInfo.SCALE, strokePool, clipping, stroke, docVisuInfo, isFilled, false);
        }
    }

    /**
     * Get all composite objects : the lines of the two legs.
     * @return The list.
     */
    public List<AbstractElementDesign<?>> getAllCompositeElems() {
        return new ArrayList<AbstractElementDesign<?>>(getLines());
    }

    /**
     * Get the point of the head on the left leg.
     * @return the point.
     */
    public Point2D getHeaderP1() {
        return legLeft.getPointHead();
    }

    /**
     * Get the point of the head on the right leg.
     * @return the point.
     */
    public Point2D getHeaderP2() {
        return legRight.getPointHead();
    }

    /**
     * Get the left leg.
     * @return the leg.
     */
    public Leg getLegLeft() {
        return legLeft;
    }

    /**
     * Get the right leg.
     * @return the leg.
     */
    public Leg getLegRight() {
        return legRight;
    }

    /**
     * Get the length of the shortest leg in the initial position.
     * @return the initial length.
     */
    public double getLenghtInit() {
        // Both legs are built at once with the shorter one at lenghtMin, so this minimum is the
        // head level at construction.
        return Math.min(legLeft.getLenghtInit(), legRight.getLenghtInit());
    }

    /**
     * Get the length of the longest leg.
     * @return the length.
     */
    public double getLenghtMax() {
        return Math.max(legLeft.getLenght(), legRight.getLenght());
    }

    /**
     * Get the length of the shortest leg.
     * @return the length.
     */
    public double getLenghtMin() {
        return lenghtMin;
    }

    /**
     * Get the rectangle around the legs, turned by the angle of the dimension.
     * @return the rectangle.
     */
    public Rectangle2D getRectangle() {
        final List<Point2D> points = new ArrayList<>(4);
        points.add(legLeft.getPointBase());
        points.add(legLeft.getPointEnd());
        points.add(legRight.getPointBase());
        points.add(legRight.getPointEnd());
        return makeRectangle(points, gauche, angle);
    }

    /**
     * Make the rectangle around points, turned by an angle.
     * @param points the points.
     * @param center the center of the rotation.
     * @param angle the angle of the rectangle.
     * @return the rectangle.
     */
    static Rectangle2D makeRectangle(final List<Point2D> points, final Point2D center, final double angle) {
        double minX = Double.MAX_VALUE;
        double minY = Double.MAX_VALUE;
        double maxX = -Double.MAX_VALUE;
        double maxY = -Double.MAX_VALUE;
        for (final Point2D point : points) {
            // Points are turned by -angle so the rectangle is axis-aligned in that frame. The
            // bounding box is then turned back by angle around center.
            final Point2D p = point.rotate(center, -angle);
            minX = Math.min(minX, p.getAbscisse());
            minY = Math.min(minY, p.getOrdonnee());
            maxX = Math.max(maxX, p.getAbscisse());
            maxY = Math.max(maxY, p.getOrdonnee());
        }
        try {
            // Top-left is (minX, maxY), as y grows upwards.
            return new Rectangle2D(minX, maxY, maxX - minX, maxY - minY).rotate(center, angle);
        } catch (NullRectangle2DException e) {
            throw new NeverHappendException(e);
        }
    }

    /**
     * Keep the initial lengths of other legs.
     * @param legs the other legs.
     */
    public void initLengthInit(final Legs legs) {
        // Only the initial lengths are copied; the current lengths and head level stay.
        legLeft.setLenghtInit(legs.legLeft.getLenghtInit());
        legRight.setLenghtInit(legs.legRight.getLenghtInit());
    }

    /**
     * Put back the head at its initial position.
     */
    public void initPos() {
        make(getLenghtInit());
    }

    /**
     * Take the head down of one level, not under its initial position.
     * @return true if the head went down.
     */
    public boolean less() {
        // The head never goes under its initial level. With an initial length of 5, a lenghtMin of
        // 12 cannot go down to 2, but 15 goes down to 5.
        final boolean isDown = lenghtMin - STEP >= getLenghtInit();
        if (isDown) {
            make(lenghtMin - STEP);
        }
        return isDown;
    }

    /**
     * Take the head up of one level.
     */
    public void more() {
        make(lenghtMin + STEP);
    }

    /**
     * Rotate the legs.
     * @param center the center of the rotation.
     * @param theta the angle.
     * @return new legs.
     */
    public Legs rotate(final Point2D center, final double theta) {
        final Legs legs = new Legs(gauche.rotate(center, theta), droit.rotate(center, theta), angle + theta, sens, lenghtMin);
        // The new legs take lenghtMin as their initial length. Copying back the old initial
        // lengths keeps the same floor for less and initPos.
        legs.initLengthInit(this);
        return legs;
    }

    /**
     * Translate the legs.
     * @param tx Translation in x.
     * @param ty Translation in y.
     * @return new legs.
     */
    public Legs translation(final double tx, final double ty) {
        // As for rotate, the initial lengths of this object are kept.
        final Legs legs = new Legs(gauche.translation(tx, ty), droit.translation(tx, ty), angle, sens, lenghtMin);
        legs.initLengthInit(this);
        return legs;
    }
}
