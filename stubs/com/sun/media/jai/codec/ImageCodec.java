/*
 * Stand-in for JAI's codec (com.sun.media.jai.codec), which no registry serves here.
 * Only the members ZalroLor calls; the encoding itself is handed on to javax.imageio.
 */
package com.sun.media.jai.codec;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

/**
 * Creates the image encoders.
 */
public abstract class ImageCodec {

    /**
     * Creates an encoder that writes in the given format into the stream.
     * @param name the format: "JPEG" or "TIFF".
     * @param out the stream to write.
     * @param param the parameters of the encoder.
     * @return the encoder.
     */
    public static ImageEncoder createImageEncoder(
            final String name, final OutputStream out, final ImageEncodeParam param) {
        return image -> {
            final Iterator<ImageWriter> writers = ImageIO.getImageWritersByFormatName(name);
            if (!writers.hasNext()) {
                throw new IOException("No writer for the format " + name);
            }
            final ImageWriter writer = writers.next();
            final ImageWriteParam writeParam = writer.getDefaultWriteParam();
            RenderedImage toWrite = image;
            if (param instanceof JPEGEncodeParam) {
                writeParam.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
                writeParam.setCompressionQuality(((JPEGEncodeParam) param).getQuality());
                toWrite = withoutAlpha(image);
            } else if (param instanceof TIFFEncodeParam
                    && ((TIFFEncodeParam) param).getCompression() == TIFFEncodeParam.COMPRESSION_NONE) {
                writeParam.setCompressionMode(ImageWriteParam.MODE_DISABLED);
            }
            try (ImageOutputStream ios = ImageIO.createImageOutputStream(out)) {
                writer.setOutput(ios);
                writer.write(null, new IIOImage(toWrite, null, null), writeParam);
            } finally {
                writer.dispose();
            }
        };
    }

    /**
     * JPEG has no transparency: an image with an alpha channel is drawn on an RGB one.
     * @param image the image.
     * @return the image without alpha channel.
     */
    private static RenderedImage withoutAlpha(final RenderedImage image) {
        if (!image.getColorModel().hasAlpha() || !(image instanceof BufferedImage)) {
            return image;
        }
        final BufferedImage rgb = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
        final Graphics2D g = rgb.createGraphics();
        g.drawImage((BufferedImage) image, 0, 0, null);
        g.dispose();
        return rgb;
    }
}
