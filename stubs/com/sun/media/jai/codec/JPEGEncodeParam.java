/*
 * Stand-in for JAI's codec (com.sun.media.jai.codec), which no registry serves here.
 * Only the members ZalroLor calls; the encoding itself is handed on to javax.imageio.
 */
package com.sun.media.jai.codec;

/**
 * The parameters of the JPEG encoder.
 */
public class JPEGEncodeParam implements ImageEncodeParam {

    /** this class id. */
    private static final long serialVersionUID = 1L;

    /** the quality, from 0 (smallest file) to 1 (best image). */
    private float quality = 0.75F;

    /**
     * Sets the quality of the compression.
     * @param pQuality from 0 (smallest file) to 1 (best image).
     */
    public void setQuality(final float pQuality) {
        quality = pQuality;
    }

    /**
     * @return the quality of the compression.
     */
    float getQuality() {
        return quality;
    }
}
