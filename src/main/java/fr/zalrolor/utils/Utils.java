package fr.zalrolor.utils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.text.DecimalFormat;

/**
 * Numeric, text and screen helpers shared by the geometry library and the kernel.
 */
public final class Utils {

    /** Default rounding factor of {@link #floor(double)}: a millionth of the unit. */
    public static final double PRECISION = 1.0e6;

    /** Pattern of the numbers shown to the user. */
    private static final String NUMBER_PATTERN = "0.##";

    /** Utility class. */
    private Utils() {
        // Nothing
    }

    /**
     * Grows a screen rectangle by a border on each side.
     *
     * @param rectangle the rectangle in screen points
     * @param border the border in points added on each side
     * @return a new, larger rectangle
     */
    public static Rectangle addBorderClipping(final Rectangle rectangle, final int border) {
        return new Rectangle(rectangle.x - border, rectangle.y - border, rectangle.width + 2 * border,
                rectangle.height + 2 * border);
    }

    /**
     * @param degrees an angle in degrees
     * @return the angle in radians
     */
    public static double degreesToRadians(final double degrees) {
        return Math.toRadians(degrees);
    }

    /**
     * @param radians an angle in radians
     * @return the angle in degrees
     */
    public static double radiansToDegrees(final double radians) {
        return Math.toDegrees(radians);
    }

    /**
     * Compares two colors, alpha included; two null colors are equal.
     *
     * @param color1 the first color
     * @param color2 the second color
     * @return true if both colors have the same components
     */
    public static boolean equalsColor(final Color color1, final Color color2) {
        if (color1 == null || color2 == null) {
            return color1 == color2;
        }
        return color1.getRGB() == color2.getRGB();
    }

    /**
     * Rounds a value to the default precision ({@link #PRECISION}).
     *
     * @param value the value
     * @return the rounded value
     */
    public static double floor(final double value) {
        return floor(value, PRECISION);
    }

    /**
     * Rounds a value to the nearest multiple of 1 / factor: floor(x, 1E06) keeps six decimals,
     * floor(x, 1.) gives the nearest integer. -0.0 becomes 0.0 so that rounded values compare equal.
     *
     * @param value the value
     * @param factor the inverse of the rounding step
     * @return the rounded value
     */
    public static double floor(final double value, final double factor) {
        final double scaled = value * factor;
        if (Double.isInfinite(scaled) || Double.isNaN(scaled)) {
            return value;
        }
        return Math.rint(scaled) / factor + 0.0;
    }

    /**
     * Rounds a value to the nearest multiple of a step (the grid of the magnetism).
     *
     * @param value the value
     * @param step the rounding step
     * @return the rounded value
     */
    public static double floorInv(final double value, final double step) {
        final double scaled = value / step;
        if (Double.isInfinite(scaled) || Double.isNaN(scaled)) {
            return value;
        }
        return Math.rint(scaled) * step + 0.0;
    }

    /**
     * Text of an angle for the user, in degrees.
     *
     * @param radians the angle in radians
     * @return the angle in degrees with at most two decimals, followed by the degree sign
     */
    public static String getAngleText(final double radians) {
        return getText(radiansToDegrees(radians)) + '\u00B0';
    }

    /**
     * Text of a number for the user.
     *
     * @param value the number
     * @return the number with at most two decimals
     */
    public static String getText(final double value) {
        return new DecimalFormat(NUMBER_PATTERN).format(floor(value, 100.));
    }

    /**
     * Size of a text drawn with the font of a graphics context at another size.
     *
     * @param graphics the graphics context
     * @param text the text
     * @param size the font size in points
     * @return the width and height of the text in points
     */
    public static Dimension getTextSize(final Graphics2D graphics, final String text, final int size) {
        final FontMetrics metrics = graphics.getFontMetrics(graphics.getFont().deriveFont((float) size));
        return new Dimension(metrics.stringWidth(text), metrics.getHeight());
    }

    /**
     * Turns a screen point around the origin by an angle given in the drawing's direction
     * (counterclockwise as seen on screen, whose ordinates go down).
     *
     * @param point the point in screen coordinates
     * @param angle the angle in radians
     * @return the turned point
     */
    public static Point rotatePoint(final Point point, final double angle) {
        final double cos = Math.cos(angle);
        final double sin = Math.sin(angle);
        return new Point((int) Math.round(point.x * cos + point.y * sin),
                (int) Math.round(-point.x * sin + point.y * cos));
    }

    /**
     * Coordinates of a screen point in the frame of a graphics context turned by {@code rotate(-angle)}:
     * the inverse of {@link #rotatePoint(Point, double)}.
     *
     * @param point the point in screen coordinates
     * @param angle the angle of the frame in radians
     * @return the point in the turned frame
     */
    public static Point rotateRepere(final Point point, final double angle) {
        final double cos = Math.cos(angle);
        final double sin = Math.sin(angle);
        return new Point((int) Math.round(point.x * cos - point.y * sin),
                (int) Math.round(point.x * sin + point.y * cos));
    }
}
