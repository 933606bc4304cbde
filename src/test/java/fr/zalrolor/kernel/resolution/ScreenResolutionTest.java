package fr.zalrolor.kernel.resolution;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;

import org.junit.jupiter.api.Test;

/**
 * Millimetres become pixels of this screen (96 dpi without screen), rounded to the nearest pixel.
 */
class ScreenResolutionTest {

    @Test
    void millimetresBecomePixelsOfThisScreen() {
        // A headless run has no screen to ask, so 96 dpi is expected, as the class states.
        final int dpi = GraphicsEnvironment.isHeadless() ? 96 : Toolkit.getDefaultToolkit().getScreenResolution();
        final ScreenResolution resolution = ScreenResolution.getInstance();
        // The resolution is a single shared instance.
        assertSame(resolution, ScreenResolution.getInstance());
        // one inch is the resolution itself
        assertEquals(dpi, resolution.getInPoints(25.4));
        assertEquals(0, resolution.getInPoints(0));
        // rounded, not truncated: at 96 dpi 1 mm is 3.78 pixels
        assertEquals(Math.round(dpi / 25.4), resolution.getInPoints(1));
        // 3.5 mm at 96 dpi is 13.23 pixels, so 13.
        assertEquals(Math.round(3.5 * dpi / 25.4), resolution.getInPoints(3.5));
    }
}
