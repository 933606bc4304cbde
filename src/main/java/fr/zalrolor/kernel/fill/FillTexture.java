package fr.zalrolor.kernel.fill;

import fr.zalrolor.exception.NullRectangle2DException;
import fr.zalrolor.kernel.document.DocVisuInfo;
import fr.zalrolor.obj.Surface2D;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.rectangle.Rectangle2D;
import fr.zalrolor.utils.NeverHappendException;

import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.TexturePaint;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Concrete implementation of a filling with a texture.
 *
 */
public class FillTexture extends AbstractFill {

    public static final int SIZE_BITMAP = 0;

    public static final int SIZE_AREA = 1;

    public static final int SIZE_USER = 2;

    private static final long serialVersionUID = -8966969979667482523L;

    private static final List<FillTexture> LIST;

    static {
        LIST = new ArrayList<FillTexture>();
    }

    private double angle;

    /**
     * If the design is adapted.
     */
    private boolean adaptatif;

    private boolean center;

    private double deltaX;

    private double deltaY;

    private double heightBitmap;

    private double hUser;

    private transient BufferedImage imag;

    private boolean proportion;

    private int size;

    private double widthBitmap;

    private double wUser;

    /**
     * @param name       the name of the texture.
     * @param defint     True if the texture is deleted.
     * @param bitmap     is the image to draw.
     * @param widthBitmapPng  is the real width of the picture. It is the size of the image and not
     *                        the size where the image is applied on.
     * @param heightBitmapPng is the real height of the picture. It is the size of the image and not
     *                        the size where the image is applied on.
     * @param dX         is the deltaX of the origin of the image and the surface.
     * @param dY         is the deltaY of the origin of the image and the surface.
     * @param modeX      if SIZE_BITMAP, the size of the image is the same than the original one,
     *                   even if the rectangular surface to cover is greater, if SIZE_AREA, the
     *                   drawing of the image is according to the size of the surface to cover, and
     *                   if SIZE_USER, the size of the image is the size wrote by the user.
     * @param even       True if recenter
     */
    public FillTexture(final String name, final boolean defint,
                       final BufferedImage bitmap, final double widthBitmapPng, final double heightBitmapPng, final double dX, final double dY,
                       final int modeX, final boolean even) {
        super(name, defint);

        adaptatif = false;
        proportion = true;

        // Initilaisation of value.
        imag = bitmap;
        widthBitmap = widthBitmapPng;
        heightBitmap = heightBitmapPng;
        wUser = widthBitmap;
        hUser = heightBitmap;

        this.size = modeX;
        center = even;
        // Set the offset.
        deltaX = dX;
        deltaY = dY;
    }

    /**
     * Empty constructor for Castor.
     */
    public FillTexture() {
        super();

        angle = 0;
        adaptatif = false;
        center = true;
        deltaX = 0.0;
        deltaY = 0.0;
        heightBitmap = 0.0;
        hUser = 0.0;
        imag = null;
        proportion = true;
        size = 0;
        widthBitmap = 0.0;
        wUser = 0.0;
    }

    /**
     * @see AbstractFill#copyTo(AbstractFill)
     */
    @Override
    public void copyTo(final AbstractFill fill) {
        if (fill instanceof FillTexture) {
            final FillTexture texture = (FillTexture) fill;

            imag = texture.imag;

            this.angle = texture.angle;
            this.widthBitmap = texture.widthBitmap;
            this.heightBitmap = texture.heightBitmap;
            this.size = texture.size;
            this.center = texture.center;
            this.deltaX = texture.deltaX;
            this.deltaY = texture.deltaY;
            this.proportion = texture.proportion;
            this.wUser = texture.wUser;
            this.hUser = texture.hUser;
            this.adaptatif = texture.adaptatif;
        }
    }

    /**
     * @return the angle
     */
    public double getAngle() {
        return angle;
    }

    /**
     * @return the deltaX
     */
    public double getDX() {
        return deltaX;
    }

    /**
     * @return the deltaY
     */
    public double getDY() {
        return deltaY;
    }

    /**
     * @return the height of the picture.
     */
    public double getHeightBitmap() {
        return this.heightBitmap;
    }

    /**
     * @return the height of the user.
     */
    public double getHeightUser() {
        return this.hUser;
    }

    /**
     * @return the texture list.
     */
    public static List<FillTexture> getList() {
        return LIST;
    }

    /**
     * @return the size
     */
    public int getSize() {
        return size;
    }

    /**
     * @return the width of the bitmap.
     */
    public double getWidthBitmap() {
        return this.widthBitmap;
    }

    /**
     * @return the width of the user.
     */
    public double getWidthUser() {
        return this.wUser;
    }

    /**
     * @return the adaptatif
     */
    public boolean isAdaptatif() {
        return adaptatif;
    }

    /**
     * @return the center.
     */
    public boolean isCenter() {
        return this.center;
    }

    /**
     * @return the proportion
     */
    public boolean isProportion() {
        return this.proportion;
    }

    // *****************************************************************
    // Methods
    // *****************************************************************

    /**
     * @see AbstractFill#save(Document, Element)
     */
    @Override
    public void save(final Document doc, final Element root) {
    }

    /**
     * @param adaptatif the adaptatif to set
     */
    public void setAdaptatif(final boolean adaptatif) {
        this.adaptatif = adaptatif;
    }

    /**
     * @param angle the angle to set
     */
    public void setAngle(final double angle) {
        this.angle = angle;
    }

    /**
     * @param first True if centered texture.
     */
    public void setCenter(final boolean first) {
        this.center = first;
    }

    /**
     * @param dX the deltaX to set
     */
    public void setDeltaX(final double dX) {
        this.deltaX = dX;
    }

    /**
     * @param dY the deltaY to set
     */
    public void setDeltaY(final double dY) {
        this.deltaY = dY;
    }

    /**
     * Set Graphics Properties.
     *
     * @param view   is Visual Information.
     * @param g2D    the Graphics environment.
     * @param visi   is the visitor.
     * @param width  set the width.
     * @param height set the height.
     * @param angle  the rotation of the centred texture, about the origin of the graphics.
     */
    @Override
    public void setGraphicsProperties(final DocVisuInfo view, final Graphics2D g2D,
                                      final Surface2D visi, final double width, final double height, final double angle) {

        try {

            // Size
            double w = 0.0;
            double h = 0.0;

            if (adaptatif) {
                w = visi.getClipping().getWidth();
            } else {
                w = width;
            }

            if (adaptatif) {
                h = visi.getClipping().getHeight();
            } else {
                h = height;
            }

            if (this.size == FillTexture.SIZE_BITMAP) {
                w = widthBitmap;
            } else if (this.size == FillTexture.SIZE_AREA) {
            } else {
                w = wUser;
            }
            if (this.size == FillTexture.SIZE_BITMAP) {
                h = heightBitmap;
            } else if (this.size == FillTexture.SIZE_AREA) {
            } else {
                h = hUser;
            }
            if (proportion) {
                final double rPng = heightBitmap / widthBitmap;
                final double rSur = h / w;
                if (rSur > rPng) {
                    h = w * rPng;
                } else {
                    w = h / rPng;
                }
            }

            if (this.center) {
                final Point2D center = visi.getClipping().getCenter();
                final Rectangle2D base = new Rectangle2D(
                        center.getAbscisse() - w / 2, center.getOrdonnee() + h
                        / 2, w, h);

                // Get the real size and position of the surface to fill.
                final Rectangle baseInt = view.getRectangle(0, base
                        .getClipping());

                final TexturePaint texture = new TexturePaint(this.imag, baseInt);

                // Set this texture, turned by the angle: a paint is read with the transform of the fill, not of this call.
                g2D.setPaint(new Paint() {
                    @Override
                    public PaintContext createContext(final ColorModel cm, final Rectangle deviceBounds,
                            final java.awt.geom.Rectangle2D userBounds, final AffineTransform xform, final RenderingHints hints) {
                        final AffineTransform turned = new AffineTransform(xform);
                        turned.rotate(angle);
                        return texture.createContext(cm, deviceBounds, userBounds, turned, hints);
                    }

                    @Override
                    public int getTransparency() {
                        return texture.getTransparency();
                    }
                });

            } else {

                // Get the top left.
                final Point2D left = visi.getClipping().getPointTopLeft();

                // Same than the width, but now with a live offset in the picture.
                final double liveDX = left.getAbscisse() + deltaX;

                // Same than height, but now with a live offset in the picture.
                final double liveDY = left.getOrdonnee() + deltaY;

                // Construct the new reference reactangle
                final Rectangle2D base = new Rectangle2D(liveDX, liveDY, w, h);

                // Get the real size and position of the surface to fill.
                final Rectangle baseInt = view.getRectangle(0, base
                        .getClipping());

                final TexturePaint texture = new TexturePaint(this.imag, baseInt);
                g2D.setPaint(texture);
            }

        } catch (final NullRectangle2DException e1) {
            throw new NeverHappendException(e1);
        }
    }

    /**
     * @param hUser the hUser to set
     */
    public void setHeightUser(final double hUser) {
        this.hUser = hUser;
    }

    /**
     * @param proportion the proportion to set
     */
    public void setProportion(final boolean proportion) {
        this.proportion = proportion;
    }

    /**
     * @param size the size to set
     */
    public void setSize(final int size) {
        this.size = size;
    }

    /**
     * @param wUser the wUser to set
     */
    public void setWidthUser(final double wUser) {
        this.wUser = wUser;
    }

}
