/*
 * Stand-in for JAI's codec (com.sun.media.jai.codec), which no registry serves here.
 * Only the members ZalroLor calls; the encoding itself is handed on to javax.imageio.
 */
package com.sun.media.jai.codec;

import java.io.Serializable;

/**
 * The parameters of an image encoder.
 */
public interface ImageEncodeParam extends Cloneable, Serializable {
}
