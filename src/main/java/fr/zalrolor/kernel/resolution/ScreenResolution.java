package fr.zalrolor.kernel.resolution;

import java.awt.GraphicsEnvironment;
import java.awt.HeadlessException;
import java.awt.Toolkit;

/**
 * Resolution of the screen the program draws on.
 * <br>
 * Converts lengths given in millimeters into points (pixels) of this screen,
 * so that the marks, the fonts and the handles keep the same physical size whatever the screen.
 * The unique instance is created when the class is loaded: it is read by static initialisers.
 */
public final class ScreenResolution {

    /** Number of millimeters in one inch. */
    private static final double MILLI_BY_INCH = 25.4d;

    /** Standard resolution (points by inch) used when no screen can be asked (headless). */
    private static final int DEFAULT_DPI = 96;

    /** Unique instance, never null. */
    private static final ScreenResolution INSTANCE = new ScreenResolution(readScreenDpi());

    /** Resolution of the screen in points by inch. */
    private final int dpi;

    /**
     * The constructor.
     *
     * @param dpi the resolution of the screen in points by inch
     */
    private ScreenResolution(final int dpi) {
        this.dpi = dpi;
    }

    /**
     * Accesseur.
     *
     * @return the unique instance, never null
     */
    public static ScreenResolution getInstance() {
        return INSTANCE;
    }

    /**
     * Converts a length in millimeters into points of the screen.
     *
     * @param milli the length in millimeters
     * @return the length in points of the screen, rounded to the nearest point
     */
    public int getInPoints(final double milli) {
        return (int) Math.round(milli * this.dpi / MILLI_BY_INCH);
    }

    /**
     * Asks the toolkit the resolution of the screen.
     *
     * @return the resolution of the screen in points by inch, or the standard one when there is no screen
     */
    private static int readScreenDpi() {
        if (GraphicsEnvironment.isHeadless()) {
            return DEFAULT_DPI;
        }
        try {
            final int screenDpi = Toolkit.getDefaultToolkit().getScreenResolution();
            return screenDpi > 0 ? screenDpi : DEFAULT_DPI;
        } catch (final HeadlessException e) {
            return DEFAULT_DPI;
        }
    }
}
