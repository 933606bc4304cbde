package fr.zalrolor.kernel.actionlistener.document;

import com.sun.media.jai.codec.ImageCodec;
import com.sun.media.jai.codec.JPEGEncodeParam;
import com.sun.media.jai.codec.TIFFEncodeParam;

import fr.zalrolor.exception.NotPossibleException;
import fr.zalrolor.kernel.actionlistener.AbstractActionListener;
import fr.zalrolor.kernel.document.DocFormat;
import fr.zalrolor.kernel.document.DocVisuInfo;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.kernel.view.AbstractDocView;
import fr.zalrolor.obj.RectangleClip2D;

import java.awt.Dimension;
import java.awt.image.RenderedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;
import javax.swing.JFrame;

import org.apache.xmlgraphics.java2d.GraphicContext;
import org.apache.xmlgraphics.java2d.ps.EPSDocumentGraphics2D;
import org.freehep.graphicsio.emf.EMFGraphics2D;
import org.freehep.graphicsio.ps.PSGraphics2D;

/**
 * This abstract class contains the definition of the menu to export a document.
 * <br/>
 *
 */
public abstract class AbstractExportDocument extends AbstractActionListener {

    /** this class id. */
    private static final long serialVersionUID = 1L;

    /**
     * This is the simple constructor of this class.
     *
     * @param pmwFrame this is the parent frame.
     * @param pDocCtrl the document controller.
     */
    public AbstractExportDocument(final JFrame pmwFrame, final AbstractDocCtrl pDocCtrl) {
        super(pmwFrame, pDocCtrl);
    }

    /**
     * This method treats the objects of this class.
     */
    public void init() {
        // Unlike the group and order actions, init calls no export itself. The static treat
        // methods do the writing and can be called without an instance.
        super.init();
        this.getDocCtrl().initAction(AbstractTranslation.getInstance().translateStr("Exportation d\u2019un fichier."));

        // Memorizes the state of the component
        this.reboot();

        // Displays the window
        this.configuration();
    }

    /**
     * This method exports a file in EMF Format.
     * @param pView this is the graphic view part.
     * @param pFile the file to write.
     * @throws fr.zalrolor.exception.NotPossibleException .
     */
    public static void treatEMF(
            final AbstractDocView pView,
            final File pFile) throws NotPossibleException {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(pFile);
            final DocFormat format = pView.getDoc().getDocFormat();
            // The vector exports (EMF, EPS and PS) all build the page size the same way, from the
            // document format and the same 720 value. Only the final scale factor differs between
            // them.
            final DocVisuInfo docFormatUtil = new DocVisuInfo(format, 720D);
            final RectangleClip2D rectDef = docFormatUtil.getDocDef();
            // The width and height are whole points from getPoints. For example, a page of 595 by
            // 842 points gives EMF 11900 by 16840, PS 5950 by 8420, and EPS 595 by 842.
            final int width = docFormatUtil.getPoints(1, rectDef.getWidth());
            final int height = docFormatUtil.getPoints(1, rectDef.getHeight());
            // EMF uses 20 times the point size, so a width of 595 becomes 11900.
            final Dimension dimension = new Dimension(20 * width, 20 * height);
            final EMFGraphics2D emfGraphics = new EMFGraphics2D(fos, dimension);
            // Drawing must happen between startExport and endExport. The stream is closed only
            // after the end of the export has been written.
            emfGraphics.startExport();
            pView.emfView(emfGraphics);
            emfGraphics.endExport();
            emfGraphics.closeStream();
            fos.flush();
        } catch (FileNotFoundException ex) {
            // FileNotFoundException is a subclass of IOException, so it must be caught first or
            // the code does not compile. Both cases are wrapped the same way.
            throw new NotPossibleException(ex);
        } catch (IOException ex) {
            throw new NotPossibleException(ex);
        } finally {
            // If close fails, its NotPossibleException replaces any exception already thrown from
            // the try block.
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException ex) {
                throw new NotPossibleException(ex);
            }
        }
    }

    /**
     * This method exports a file in EPS Format.
     * @param pView this is the graphic view part.
     * @param pFile the file to write.
     * @throws fr.zalrolor.exception.NotPossibleException .
     */
    public static void treatEPS(
            final AbstractDocView pView,
            final File pFile)  throws NotPossibleException {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(pFile);
            final DocFormat format = pView.getDoc().getDocFormat();
            final DocVisuInfo docFormatUtil = new DocVisuInfo(format, 720D);
            final RectangleClip2D rectDef = docFormatUtil.getDocDef();
            final int width = docFormatUtil.getPoints(1, rectDef.getWidth());
            final int height = docFormatUtil.getPoints(1, rectDef.getHeight());
            // In xmlgraphics the flag is textAsShapes. False keeps text as text instead of
            // converting it to outlines.
            final EPSDocumentGraphics2D epsGraphics = new EPSDocumentGraphics2D(false);
            // A graphic context is set before setupDocument so the graphics has drawing state
            // before the view paints into it.
            epsGraphics.setGraphicContext(new GraphicContext());

            // EPS takes the point size unscaled, unlike EMF with a factor of 20 and PS with a
            // factor of 10.
            epsGraphics.setupDocument(fos, width, height);
            pView.epsView(epsGraphics);
            // finish writes the end of the document, so it must come after the view has drawn and
            // before the stream is closed.
            epsGraphics.finish();
            epsGraphics.dispose();


        } catch (IOException ex) {
            throw new NotPossibleException(ex);
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException ex) {
                throw new NotPossibleException(ex);
            }
        }
    }

    /**
     * This method exports a file in GIF Format.
     * @param pRender .
     * @param pFile the file to write.
     * @throws fr.zalrolor.exception.NotPossibleException .
     */
    public static void treatGIF(
            final RenderedImage pRender, final File pFile) throws NotPossibleException {
        try {
            // ImageIO.write returns false when no writer accepts the image. That result is ignored
            // here, so this method then returns normally without reporting anything.
            ImageIO.write(pRender, "GIF", pFile);
        } catch (FileNotFoundException ex) {
            throw new NotPossibleException(ex);
        } catch (IOException ex) {
            throw new NotPossibleException(ex);
        }
    }

    /**
     * This method exports a file in JPEG Format.
     * @param pRender .
     * @param pFile the file to write.
     * @throws fr.zalrolor.exception.NotPossibleException .
     */
    public static void treatJpeg(
            final RenderedImage pRender, final File pFile) throws NotPossibleException {
        OutputStream out = null;
        try {
            out = new FileOutputStream(pFile);
            // This uses the JAI codec rather than ImageIO so that the quality can be set. treatJPG
            // writes through ImageIO with its default quality.
            final JPEGEncodeParam param  = new JPEGEncodeParam();
            // 1.0 is the top of the 0 to 1 quality range, which gives the largest files.
            param.setQuality(1.0F);
            ImageCodec.createImageEncoder("JPEG", out, param).encode(pRender);
        } catch (FileNotFoundException ex) {
            throw new NotPossibleException(ex);
        } catch (IOException ex) {
            throw new NotPossibleException(ex);
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException ex) {
                throw new NotPossibleException(ex);
            }
        }
    }

    /**
     * This method exports a file in JPG Format.
     * @param pRender .
     * @param pFile the file to write.
     * @throws fr.zalrolor.exception.NotPossibleException .
     */
    public static void treatJPG(
            final RenderedImage pRender, final File pFile) throws NotPossibleException {
        try {
            // As with GIF, a false result from ImageIO.write is not checked.
            ImageIO.write(pRender, "JPG", pFile);
        } catch (FileNotFoundException ex) {
            throw new NotPossibleException(ex);
        } catch (IOException ex) {
            throw new NotPossibleException(ex);
        }
    }

    /**
     * This method exports a file in PNG Format.
     * @param pRender .
     * @param pFile the file to write.
     * @throws fr.zalrolor.exception.NotPossibleException .
     */
    public static void treatPNG(
            final RenderedImage pRender, final File pFile) throws NotPossibleException {
        try {
            ImageIO.write(pRender, "PNG", pFile);
        } catch (FileNotFoundException ex) {
            throw new NotPossibleException(ex);
        } catch (IOException ex) {
            throw new NotPossibleException(ex);
        }
    }

    /**
     * This method exports a file in PS Format.
     * @param pView this is the graphic view part.
     * @param pFile the file to write.
     * @throws fr.zalrolor.exception.NotPossibleException .
     */
    public static void treatPS(
            final AbstractDocView pView,
            final File pFile) throws NotPossibleException {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(pFile);
            final DocFormat format = pView.getDoc().getDocFormat();
            final DocVisuInfo docFormatUtil = new DocVisuInfo(format, 720D);
            final RectangleClip2D rectDef = docFormatUtil.getDocDef();
            // PS uses 10 times the point size, so a width of 595 becomes 5950.
            final int width = 10 * docFormatUtil.getPoints(1, rectDef.getWidth());
            final int height = 10 * docFormatUtil.getPoints(1, rectDef.getHeight());
            final Dimension dimension = new Dimension(width, height);
            final PSGraphics2D psGraphics = new PSGraphics2D(fos, dimension);
            psGraphics.startExport();
            pView.psView(psGraphics);
            // PSGraphics2D ends no page: showpage, on the line after an empty comment
            psGraphics.printComment("\nshowpage");
            psGraphics.endExport();
            psGraphics.closeStream();
            fos.flush();

        } catch (FileNotFoundException ex) {
            throw new NotPossibleException(ex);
        } catch (IOException ex) {
            throw new NotPossibleException(ex);
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException ex) {
                throw new NotPossibleException(ex);
            }
        }
    }

    /**
     * This method exports a file in TIFF Format.
     * @param pRender .
     * @param pFile the file to write.
     * @throws fr.zalrolor.exception.NotPossibleException .
     */
    public static void treatTiff(
            final RenderedImage pRender, final File pFile) throws NotPossibleException {
        OutputStream out = null;
        try {
            out = new FileOutputStream(pFile);
            final TIFFEncodeParam param = new TIFFEncodeParam();
            // Without compression the file holds the raw pixel data, so its size grows with width
            // times height.
            param.setCompression(TIFFEncodeParam.COMPRESSION_NONE);
            ImageCodec.createImageEncoder("TIFF", out, param).encode(pRender);
        } catch (FileNotFoundException ex) {
            throw new NotPossibleException(ex);
        } catch (IOException ex) {
            throw new NotPossibleException(ex);
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException ex) {
                throw new NotPossibleException(ex);
            }
        }
    }
}
