/*
 * Stand-in for JAI's codec (com.sun.media.jai.codec), which no registry serves here.
 * Only the members ZalroLor calls; the encoding itself is handed on to javax.imageio.
 */
package com.sun.media.jai.codec;

import java.awt.image.RenderedImage;
import java.io.IOException;

/**
 * Writes an image to the stream it was created for.
 */
public interface ImageEncoder {

    /**
     * Encodes the image into the stream.
     * @param image the image to write.
     * @throws IOException if the image can't be written.
     */
    void encode(RenderedImage image) throws IOException;
}
