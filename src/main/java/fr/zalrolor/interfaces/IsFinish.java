package fr.zalrolor.interfaces;

import fr.zalrolor.obj.RectangleClip2D;

/**
 * A bounded object: it has a clipping rectangle.
 */
public interface IsFinish {

    /**
     * @return the rectangle bounding the object
     */
    RectangleClip2D getClipping();
}
