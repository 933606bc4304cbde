/*
 * Stand-in for JAI's codec (com.sun.media.jai.codec), which no registry serves here.
 * Only the members ZalroLor calls; the encoding itself is handed on to javax.imageio.
 */
package com.sun.media.jai.codec;

/**
 * The parameters of the TIFF encoder.
 */
public class TIFFEncodeParam implements ImageEncodeParam {

    /** no compression. */
    public static final int COMPRESSION_NONE = 1;

    /** this class id. */
    private static final long serialVersionUID = 1L;

    /** the compression. */
    private int compression = COMPRESSION_NONE;

    /**
     * Sets the compression.
     * @param pCompression the compression, COMPRESSION_NONE.
     */
    public void setCompression(final int pCompression) {
        compression = pCompression;
    }

    /**
     * @return the compression.
     */
    int getCompression() {
        return compression;
    }
}
