package fr.zalrolor.kernel.document;

import java.awt.BasicStroke;
import java.util.HashMap;
import java.util.Map;

/**
 * Stroke pool.
 */
public class StrokePool {
    /**
     * The stroke pool.
     */
    private final Map<Integer, BasicStroke> map = new HashMap<>();

    /**
     * Gives the object.
     *
     * @param width the width
     * @return the object
     */
    public BasicStroke getStroke(final int width) {
        // One stroke per width is created on first request and reused afterwards. Strokes are
        // never removed.
        BasicStroke bs = map.get(width);
        if (bs == null) {
            bs = new BasicStroke(width);
            map.put(width, bs);
        }
        return bs;
    }
}
