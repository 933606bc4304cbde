package fr.zalrolor.familly;

import java.util.ArrayList;
import java.util.List;

/**
 * Elementary piece of a line, on which every geometric computation of the lines is done.
 * <p>
 * A piece is either linear (a point, a direction and a range of the parameter t: the point of
 * parameter t is origin + t * direction; infinite bounds for the straight lines and half-lines),
 * or conic (an arc of ellipse: center, two radii, inclination alpha of the first radius in radians,
 * and a range of the parametric angle t, counter-clockwise; the point of angle t is
 * center + R(alpha) (r1 cos t, r2 sin t)). Circles and arcs of circle are ellipses with equal radii.
 * A piece may be reversed: it is then traversed from its end to its start (used by the closed lines).
 */
public final class LinePiece {

    /** Geometric precision (same unit as the coordinates). */
    public static final double EPS = 1E-7;

    /** Two pi. */
    static final double TWO_PI = 2.0 * Math.PI;

    /** Number of samples of a full turn in the numerical computations on ellipses. */
    private static final int SAMPLES = 720;

    /** true for an arc of ellipse, false for a linear piece. */
    private final boolean conic;

    /** Origin (linear) or center (conic). */
    private final double x0;

    /** Origin (linear) or center (conic). */
    private final double y0;

    /** Direction (linear) or first radius (conic, in dx). */
    private final double dx;

    /** Direction (linear) or second radius (conic, in dy). */
    private final double dy;

    /** Cosine of the inclination (conic). */
    private final double cos;

    /** Sine of the inclination (conic). */
    private final double sin;

    /** Parameter of the start (linear) or start angle (conic). */
    private final double tMin;

    /** Parameter of the end (linear) or start angle plus sweep (conic). */
    private final double tMax;

    /** The piece is traversed from its end to its start. */
    private final boolean reversed;

    /**
     * Full constructor.
     *
     * @param isConic  kind of piece
     * @param ox       origin / center abscissa
     * @param oy       origin / center ordinate
     * @param vx       direction abscissa / first radius
     * @param vy       direction ordinate / second radius
     * @param alpha    inclination (conic)
     * @param start    start parameter
     * @param end      end parameter
     * @param isReversed reversed traversal
     */
    private LinePiece(final boolean isConic, final double ox, final double oy, final double vx, final double vy,
            final double alpha, final double start, final double end, final boolean isReversed) {
        this.conic = isConic;
        this.x0 = ox;
        this.y0 = oy;
        this.dx = vx;
        this.dy = vy;
        this.cos = Math.cos(alpha);
        this.sin = Math.sin(alpha);
        this.tMin = start;
        this.tMax = end;
        this.reversed = isReversed;
    }

    /**
     * Makes a linear piece.
     *
     * @param ox    abscissa of the origin (parameter 0)
     * @param oy    ordinate of the origin
     * @param vx    abscissa of the direction
     * @param vy    ordinate of the direction
     * @param start start parameter (may be negative infinity)
     * @param end   end parameter (may be positive infinity)
     * @return the piece
     */
    public static LinePiece linear(final double ox, final double oy, final double vx, final double vy,
            final double start, final double end) {
        return new LinePiece(false, ox, oy, vx, vy, 0, start, end, false);
    }

    /**
     * Makes an arc of ellipse (a full ellipse when the sweep is two pi).
     *
     * @param cx     abscissa of the center
     * @param cy     ordinate of the center
     * @param r1     first radius
     * @param r2     second radius
     * @param alpha  inclination of the first radius (radians)
     * @param start  start parametric angle
     * @param sweep  counter-clockwise sweep in ]0, 2 pi]
     * @return the piece
     */
    public static LinePiece conic(final double cx, final double cy, final double r1, final double r2,
            final double alpha, final double start, final double sweep) {
        return new LinePiece(true, cx, cy, r1, r2, alpha, start, start + sweep, false);
    }

    /**
     * Gets the same piece traversed the other way.
     *
     * @return the reversed piece
     */
    public LinePiece reverse() {
        return new LinePiece(conic, x0, y0, dx, dy, Math.atan2(sin, cos), tMin, tMax, !reversed);
    }

    /**
     * Normalizes an angle into [0, 2 pi[.
     *
     * @param angle the angle
     * @return the normalized angle
     */
    public static double normalize(final double angle) {
        final double ret = angle % TWO_PI;
        return ret < 0 ? ret + TWO_PI : ret;
    }

    /**
     * Says if the piece is a whole closed ellipse.
     *
     * @return true for a whole ellipse
     */
    boolean isFull() {
        return conic && tMax - tMin >= TWO_PI - 1E-12;
    }

    /**
     * Says if both ends are finite.
     *
     * @return true if the piece is finite
     */
    boolean isFinite() {
        return !Double.isInfinite(tMin) && !Double.isInfinite(tMax);
    }

    /**
     * Point of a parameter.
     *
     * @param t the parameter
     * @return {x, y}
     */
    public double[] at(final double t) {
        if (conic) {
            final double u = dx * Math.cos(t);
            final double v = dy * Math.sin(t);
            return new double[] {x0 + cos * u - sin * v, y0 + sin * u + cos * v};
        }
        return new double[] {x0 + t * dx, y0 + t * dy};
    }

    /**
     * First point in the traversal order (null if infinite).
     *
     * @return {x, y}
     */
    public double[] start() {
        final double t = reversed ? tMax : tMin;
        return Double.isInfinite(t) ? null : at(t);
    }

    /**
     * Last point in the traversal order (null if infinite).
     *
     * @return {x, y}
     */
    public double[] end() {
        final double t = reversed ? tMin : tMax;
        return Double.isInfinite(t) ? null : at(t);
    }

    /**
     * Says if the piece is an arc of ellipse.
     *
     * @return true for an arc of ellipse, false for a linear piece
     */
    public boolean isConic() {
        return conic;
    }

    /**
     * Point at a fraction of a finite piece, in its traversal order.
     *
     * @param fraction 0 for the first point, 1 for the last
     * @return {x, y}
     */
    public double[] along(final double fraction) {
        final double f = reversed ? 1 - fraction : fraction;
        return at(tMin + f * (tMax - tMin));
    }

    /**
     * Position of a point of the piece along it, increasing from its start (not reversed):
     * the parameter for a linear piece, the angle from the start for an arc.
     *
     * @param x abscissa
     * @param y ordinate
     * @return the position
     */
    public double position(final double x, final double y) {
        return conic ? normalize(param(x, y) - tMin) : param(x, y);
    }

    /**
     * Middle point of a finite piece.
     *
     * @return {x, y}
     */
    public double[] middle() {
        return at((tMin + tMax) / 2.0);
    }

    /**
     * Coordinates of a point in the frame where the ellipse is the unit circle.
     *
     * @param x abscissa
     * @param y ordinate
     * @return {u, v}
     */
    private double[] local(final double x, final double y) {
        final double ex = x - x0;
        final double ey = y - y0;
        return new double[] {(ex * cos + ey * sin) / dx, (-ex * sin + ey * cos) / dy};
    }

    /**
     * Parameter of a point (projection on the straight line, or parametric angle on the ellipse).
     *
     * @param x abscissa
     * @param y ordinate
     * @return the parameter
     */
    public double param(final double x, final double y) {
        if (conic) {
            final double[] l = local(x, y);
            return Math.atan2(l[1], l[0]);
        }
        return ((x - x0) * dx + (y - y0) * dy) / (dx * dx + dy * dy);
    }

    /**
     * Says if a parameter is inside the range of the piece (with the precision).
     *
     * @param t the parameter
     * @return true if inside
     */
    boolean inRange(final double t) {
        if (conic) {
            if (isFull()) {
                return true;
            }
            final double e = EPS / Math.min(dx, dy);
            final double r = normalize(t - tMin);
            return r <= tMax - tMin + e || r >= TWO_PI - e;
        }
        final double e = EPS / Math.hypot(dx, dy);
        return t >= tMin - e && t <= tMax + e;
    }

    /**
     * Value of the implicit equation of the support (0 on the support).
     *
     * @param p the point
     * @return the value
     */
    private double implicit(final double[] p) {
        final double[] l = local(p[0], p[1]);
        return l[0] * l[0] + l[1] * l[1] - 1.0;
    }

    /**
     * Distance from a point to the piece.
     *
     * @param x abscissa
     * @param y ordinate
     * @return the distance
     */
    public double distance(final double x, final double y) {
        if (!conic) {
            final double t = Math.max(tMin, Math.min(tMax, param(x, y)));
            final double[] p = at(t);
            return Math.hypot(p[0] - x, p[1] - y);
        }
        double best = Double.MAX_VALUE;
        if (!isFull()) {
            best = Math.min(dist(at(tMin), x, y), dist(at(tMax), x, y));
        }
        if (dx == dy) {
            final double d = Math.hypot(x - x0, y - y0);
            if (d < EPS || inRange(Math.atan2(y - y0, x - x0) - Math.atan2(sin, cos))) {
                best = Math.min(best, Math.abs(d - dx));
            }
            return best;
        }
        final int n = samples();
        final double step = (tMax - tMin) / n;
        int iBest = 0;
        double dBest = Double.MAX_VALUE;
        for (int i = 0; i <= n; i++) {
            final double d = dist(at(tMin + i * step), x, y);
            if (d < dBest) {
                dBest = d;
                iBest = i;
            }
        }
        double a = tMin + (iBest - 1) * step;
        double b = tMin + (iBest + 1) * step;
        for (int k = 0; k < 100; k++) {
            final double m1 = a + (b - a) / 3.0;
            final double m2 = b - (b - a) / 3.0;
            if (dist(at(m1), x, y) < dist(at(m2), x, y)) {
                b = m2;
            } else {
                a = m1;
            }
        }
        final double t = (a + b) / 2.0;
        if (inRange(t)) {
            best = Math.min(best, dist(at(t), x, y));
        }
        return Math.min(best, dBest);
    }

    /**
     * Number of samples of the piece for the numerical computations.
     *
     * @return the number
     */
    private int samples() {
        return Math.max(64, (int) (SAMPLES * (tMax - tMin) / TWO_PI));
    }

    /**
     * Distance between two points.
     *
     * @param p first point
     * @param x abscissa of the second
     * @param y ordinate of the second
     * @return the distance
     */
    private static double dist(final double[] p, final double x, final double y) {
        return Math.hypot(p[0] - x, p[1] - y);
    }

    /**
     * Enlarges a bounding box {minX, minY, maxX, maxY} with the piece.
     *
     * @param box the box
     * @return false if the piece is infinite
     */
    public boolean bounds(final double[] box) {
        if (!isFinite()) {
            return false;
        }
        final List<double[]> pts = new ArrayList<>();
        pts.add(at(tMin));
        pts.add(at(tMax));
        if (conic) {
            final double tx = Math.atan2(-dy * sin, dx * cos);
            final double ty = Math.atan2(dy * cos, dx * sin);
            for (final double t : new double[] {tx, tx + Math.PI, ty, ty + Math.PI}) {
                if (inRange(t)) {
                    pts.add(at(t));
                }
            }
        }
        for (final double[] p : pts) {
            box[0] = Math.min(box[0], p[0]);
            box[1] = Math.min(box[1], p[1]);
            box[2] = Math.max(box[2], p[0]);
            box[3] = Math.max(box[3], p[1]);
        }
        return true;
    }

    /**
     * Length of the piece (infinite for the straight lines).
     *
     * @return the length
     */
    public double length() {
        if (!conic) {
            return Math.hypot(dx, dy) * (tMax - tMin);
        }
        if (dx == dy) {
            return dx * (tMax - tMin);
        }
        // Simpson's rule on the speed.
        final int n = 2 * samples();
        final double h = (tMax - tMin) / n;
        double sum = 0;
        for (int i = 0; i <= n; i++) {
            final double t = tMin + i * h;
            final double f = Math.hypot(dx * Math.sin(t), dy * Math.cos(t));
            sum += (i == 0 || i == n) ? f : (i % 2 == 1 ? 4 * f : 2 * f);
        }
        return sum * h / 3.0;
    }

    /**
     * Integral of (x dy - y dx) along the piece in its traversal order (twice the signed area swept
     * from the origin).
     *
     * @return the integral
     */
    public double areaTerm() {
        final double ret;
        final double[] a = at(tMin);
        final double[] b = at(tMax);
        if (conic) {
            ret = x0 * (b[1] - a[1]) - y0 * (b[0] - a[0]) + dx * dy * (tMax - tMin);
        } else {
            ret = a[0] * b[1] - a[1] * b[0];
        }
        return reversed ? -ret : ret;
    }

    /**
     * Angle swept by the piece seen from a point, in its traversal order.
     *
     * @param x abscissa of the point
     * @param y ordinate of the point
     * @return the angle (radians)
     */
    public double winding(final double x, final double y) {
        if (isFull()) {
            return implicit(new double[] {x, y}) < 0 ? (reversed ? -TWO_PI : TWO_PI) : 0;
        }
        final double[] a = at(tMin);
        final double[] b = at(tMax);
        final double ax = a[0] - x;
        final double ay = a[1] - y;
        final double bx = b[0] - x;
        final double by = b[1] - y;
        double ret = Math.atan2(ax * by - ay * bx, ax * bx + ay * by);
        if (conic && implicit(new double[] {x, y}) < 0) {
            // inside the region between the arc and its chord: the arc turns once more around.
            final double[] m = middle();
            final double cx = b[0] - a[0];
            final double cy = b[1] - a[1];
            final double sideP = cx * (y - a[1]) - cy * (x - a[0]);
            final double sideM = cx * (m[1] - a[1]) - cy * (m[0] - a[0]);
            if (sideP * sideM > 0) {
                ret += TWO_PI;
            }
        }
        return reversed ? -ret : ret;
    }

    /**
     * Intersection points of two pieces.
     *
     * @param other   the other piece
     * @param overlap when the supports are the same, true returns the ends of the common parts,
     *                false returns nothing
     * @return the points {x, y}
     */
    public List<double[]> intersection(final LinePiece other, final boolean overlap) {
        final List<double[]> ret = new ArrayList<>();
        if (sameSupport(other)) {
            if (overlap) {
                addEndsOn(other, ret);
                other.addEndsOn(this, ret);
            }
        } else if (!conic && !other.conic) {
            final double den = dx * other.dy - dy * other.dx;
            if (Math.abs(den) <= 1E-12 * Math.hypot(dx, dy) * Math.hypot(other.dx, other.dy)) {
                return ret;
            }
            final double ex = other.x0 - x0;
            final double ey = other.y0 - y0;
            final double t = (ex * other.dy - ey * other.dx) / den;
            final double u = (ex * dy - ey * dx) / den;
            if (inRange(t) && other.inRange(u)) {
                ret.add(at(t));
            }
        } else if (!conic) {
            intersectLineConic(this, other, ret);
        } else if (!other.conic) {
            intersectLineConic(other, this, ret);
        } else {
            intersectConics(other, ret);
        }
        return ret;
    }

    /**
     * Says if two pieces lie on the same straight line or on the same ellipse.
     *
     * @param o the other piece
     * @return true if same support
     */
    private boolean sameSupport(final LinePiece o) {
        if (conic != o.conic) {
            return false;
        }
        if (!conic) {
            final double n = Math.hypot(dx, dy) * Math.hypot(o.dx, o.dy);
            final double cross = dx * o.dy - dy * o.dx;
            final double dist = Math.abs((o.x0 - x0) * dy - (o.y0 - y0) * dx) / Math.hypot(dx, dy);
            return Math.abs(cross) <= 1E-12 * n && dist < EPS;
        }
        if (Math.hypot(o.x0 - x0, o.y0 - y0) >= EPS) {
            return false;
        }
        final double crossAxes = Math.abs(cos * o.sin - sin * o.cos);
        final boolean parallelAxes = crossAxes < 1E-9;
        final boolean orthoAxes = Math.abs(crossAxes - 1) < 1E-9;
        if (Math.abs(dx - dy) < EPS && Math.abs(o.dx - o.dy) < EPS) {
            return Math.abs(dx - o.dx) < EPS;
        }
        return parallelAxes && Math.abs(dx - o.dx) < EPS && Math.abs(dy - o.dy) < EPS
                || orthoAxes && Math.abs(dx - o.dy) < EPS && Math.abs(dy - o.dx) < EPS;
    }

    /**
     * Adds the finite ends of this piece lying on another piece.
     *
     * @param o   the other piece
     * @param ret the list
     */
    private void addEndsOn(final LinePiece o, final List<double[]> ret) {
        if (isFull()) {
            return;
        }
        for (final double t : new double[] {tMin, tMax}) {
            if (!Double.isInfinite(t)) {
                final double[] p = at(t);
                if (o.distance(p[0], p[1]) < EPS) {
                    ret.add(p);
                }
            }
        }
    }

    /**
     * Intersection of a linear piece with an arc of ellipse: solved in the frame where the ellipse is
     * the unit circle.
     *
     * @param line the linear piece
     * @param arc  the conic piece
     * @param ret  the result list
     */
    private static void intersectLineConic(final LinePiece line, final LinePiece arc, final List<double[]> ret) {
        final double[] p = arc.local(line.x0, line.y0);
        final double[] q = arc.local(line.x0 + line.dx, line.y0 + line.dy);
        final double vx = q[0] - p[0];
        final double vy = q[1] - p[1];
        final double a = vx * vx + vy * vy;
        final double tMid = -(p[0] * vx + p[1] * vy) / a;
        // distance from the center to the line, in the unit frame
        final double h = Math.abs(p[0] * vy - p[1] * vx) / Math.sqrt(a);
        final double tol = EPS / Math.min(arc.dx, arc.dy);
        final List<Double> roots = new ArrayList<>();
        if (Math.abs(h - 1) <= tol) {
            roots.add(tMid);
        } else if (h < 1) {
            final double delta = Math.sqrt((1 - h * h) / a);
            roots.add(tMid - delta);
            roots.add(tMid + delta);
        }
        for (final double t : roots) {
            final double[] pt = line.at(t);
            if (line.inRange(t) && arc.inRange(arc.param(pt[0], pt[1]))) {
                ret.add(pt);
            }
        }
    }

    /**
     * Intersection of two arcs of ellipse, numerically: the implicit equation of the other ellipse is
     * sampled along this arc, the sign changes are refined by bisection and the tangent contacts
     * (minimum of the absolute value reaching zero) by a golden section search.
     *
     * @param o   the other arc
     * @param ret the result list
     */
    private void intersectConics(final LinePiece o, final List<double[]> ret) {
        final int n = samples();
        final double step = (tMax - tMin) / n;
        final double[] f = new double[n + 1];
        for (int i = 0; i <= n; i++) {
            f[i] = o.implicit(at(tMin + i * step));
        }
        final List<Double> roots = new ArrayList<>();
        for (int i = 0; i <= n; i++) {
            final double t = tMin + i * step;
            if (f[i] == 0) {
                roots.add(t);
            } else if (i < n && f[i] * f[i + 1] < 0) {
                double a = t;
                double b = t + step;
                for (int k = 0; k < 80; k++) {
                    final double m = (a + b) / 2;
                    if (o.implicit(at(m)) * f[i] > 0) {
                        a = m;
                    } else {
                        b = m;
                    }
                }
                roots.add((a + b) / 2);
            } else if (i > 0 && i < n && Math.abs(f[i]) <= Math.abs(f[i - 1]) && Math.abs(f[i]) <= Math.abs(f[i + 1])
                    && f[i - 1] * f[i] > 0 && f[i + 1] * f[i] > 0) {
                double a = t - step;
                double b = t + step;
                for (int k = 0; k < 100; k++) {
                    final double m1 = a + (b - a) * 0.382;
                    final double m2 = b - (b - a) * 0.382;
                    if (Math.abs(o.implicit(at(m1))) < Math.abs(o.implicit(at(m2)))) {
                        b = m2;
                    } else {
                        a = m1;
                    }
                }
                final double m = (a + b) / 2;
                if (Math.abs(o.implicit(at(m))) < 1E-9) {
                    roots.add(m);
                }
            }
        }
        for (final double t : roots) {
            final double[] pt = at(t);
            if (o.inRange(o.param(pt[0], pt[1]))) {
                ret.add(pt);
            }
        }
    }
}
