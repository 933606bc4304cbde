package fr.zalrolor.app.document;

import fr.zalrolor.app.DocView;
import fr.zalrolor.app.JobUtils;
import fr.zalrolor.app.ZalroLorFileFilter;
import fr.zalrolor.exception.NotPossibleException;
import fr.zalrolor.familly.AbstractCloseLine;
import fr.zalrolor.familly.AbstractExtremityLine;
import fr.zalrolor.kernel.actionlistener.document.AbstractExportDocument;
import fr.zalrolor.kernel.document.DocVisuInfo;
import fr.zalrolor.kernel.familly.IsGraphicDesign;
import fr.zalrolor.kernel.selection.IsSelectedDesign;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.kernel.view.AbstractDocView;
import fr.zalrolor.list.CloseLineList;
import fr.zalrolor.obj.RectangleClip2D;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.JFileChooser;
import javax.swing.JFrame;

import org.freehep.graphicsbase.util.UserProperties;
import org.freehep.graphicsio.AbstractVectorGraphicsIO;
import org.freehep.graphicsio.pdf.PDFGraphics2D;
import org.freehep.graphicsio.svg.SVGGraphics2D;

/**
 * Exportation d’un fichier.
 * <p>
 * Le travail du noyau {@link AbstractExportDocument}, offert par le menu du programme : un sélecteur de fichiers dont
 * chaque filtre est un format, puis la page du document actif est écrite dans ce format. Les formats vectoriels EMF,
 * EPS et PS passent par les méthodes du noyau, PDF et
 * SVG par les {@code Graphics2D} de freehep et les vues {@link AbstractDocView#pdfView(Graphics2D)} et
 * {@link AbstractDocView#printSVG(Graphics2D)} ; les images sont
 * dessinées par {@link AbstractDocView#imagView(Graphics2D, DocVisuInfo)} à la résolution de l’écran.
 * <p>
 * Ces méthodes de la vue éteignent son repère et ses points et déplacent sa fenêtre : elles dessinent dans une vue
 * de sortie, sur le même document, pour que la vue de l’écran reste telle quelle.
 */
public class ExportDocument extends AbstractExportDocument {

    /**
     * For serialisation version.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Résolution, en points par pouce, des dessins vectoriels de la vue.
     */
    private static final double VECTOR_RESOLUTION = 720.0;

    /**
     * Décalage vertical que {@link AbstractDocView#pdfView(Graphics2D)} applique à la page, en 1/720 de pouce : le PDF
     * de freehep a déjà son origine en haut à gauche, il est annulé.
     */
    private static final double PDF_SHIFT = 53574.8031;

    /**
     * Les formats d’exportation, chacun avec l’extension de ses fichiers.
     */
    public enum Format {
        /** Enhanced Metafile. */
        EMF(".emf"),
        /** Encapsulated PostScript. */
        EPS(".eps"),
        /** PostScript. */
        PS(".ps"),
        /** Portable Document Format. */
        PDF(".pdf"),
        /** Scalable Vector Graphics. */
        SVG(".svg"),
        /** Image GIF. */
        GIF(".gif"),
        /** Image JPEG écrite par Image I/O. */
        JPG(".jpg"),
        /** Image JPEG de qualité maximale. */
        JPEG(".jpeg"),
        /** Image PNG. */
        PNG(".png"),
        /** Image TIFF non compressée. */
        TIFF(".tif");

        /**
         * L’extension des fichiers, point compris.
         */
        private final String extension;

        /**
         * Constructeur.
         *
         * @param ext
         *            l’extension des fichiers, point compris
         */
        Format(final String ext) {
            extension = ext;
        }

        /**
         * @return l’extension des fichiers, point compris
         */
        public String getExtension() {
            return extension;
        }

        /**
         * Le format d’un fichier, d’après son extension.
         *
         * @param file
         *            le fichier
         * @return le format, ou null si l’extension n’en est aucun
         */
        public static Format of(final File file) {
            final String name = file.getName().toLowerCase(Locale.ROOT);
            for (final Format format : values()) {
                if (name.endsWith(format.extension)) {
                    return format;
                }
            }
            return null;
        }
    }

    /**
     * Constructeur : le titre du travail nomme son élément de menu.
     *
     * @param frame
     *            la fenêtre principale
     * @param ctrl
     *            le contrôleur du document
     */
    public ExportDocument(final JFrame frame, final AbstractDocCtrl ctrl) {
        super(frame, ctrl);
        putValue(NAME, AbstractTranslation.getInstance().translateStr("Exportation d’un fichier."));
    }

    /**
     * Demande le fichier et son format, puis y exporte le document actif.
     */
    @Override
    public void configuration() {
        final File file = ask();
        if (file != null) {
            apply(file);
        }
    }

    /**
     * Le sélecteur du fichier, un filtre par format ; le nom reçoit l’extension du filtre choisi, qui donne le format.
     *
     * @return le fichier choisi, ou null si le sélecteur est annulé
     */
    public File ask() {
        final AbstractTranslation tr = AbstractTranslation.getInstance();
        final JFileChooser chooser = new JFileChooser(getDocCtrl().getDocActif().getDocFormat().getPath());
        chooser.setDialogTitle(tr.translateStr("Exportation d’un fichier."));
        chooser.setAcceptAllFileFilterUsed(false);
        for (final Format format : Format.values()) {
            chooser.addChoosableFileFilter(new ZalroLorFileFilter(format.getExtension(),
                    format.name() + " (*" + format.getExtension() + ")"));
        }
        chooser.setFileFilter(chooser.getChoosableFileFilters()[0]);
        if (chooser.showSaveDialog(getFrame()) != JFileChooser.APPROVE_OPTION) {
            return null;
        }
        return ((ZalroLorFileFilter) chooser.getFileFilter()).treatExtension(chooser.getSelectedFile());
    }

    /**
     * Exporte la page du document actif dans un fichier, au format de son extension ; une erreur est écrite dans les
     * messages.
     *
     * @param file
     *            le fichier
     * @return vrai si le fichier est écrit
     */
    public boolean apply(final File file) {
        final AbstractTranslation tr = AbstractTranslation.getInstance();
        final Format format = Format.of(file);
        if (format == null) {
            getDocCtrl().log(tr.translateStr("Format d’exportation inconnu : ") + file.getName(),
                    AbstractDocCtrl.STYLE_ERROR);
            return false;
        }
        try {
            export(getDocCtrl().getViewActive(), file, format);
        } catch (final NotPossibleException e) {
            getDocCtrl().log(tr.translateStr("Erreur d’exportation du fichier.") + " " + file.getName() + " : "
                    + e.getCause().getMessage(), AbstractDocCtrl.STYLE_ERROR);
            return false;
        }
        getDocCtrl().log(tr.translateStr("Fichier exporté : ") + file.getName(), AbstractDocCtrl.STYLE_SUCCESSFUL);
        return true;
    }

    /**
     * Écrit la page d’une vue dans un fichier.
     *
     * @param view
     *            la vue
     * @param file
     *            le fichier
     * @param format
     *            le format
     * @throws NotPossibleException
     *             si le fichier ne peut pas être écrit
     */
    public static void export(final AbstractDocView view, final File file, final Format format)
            throws NotPossibleException {
        final AbstractDocView output = createOutputView(view, view.getDocVisuInfo().getResolution());
        switch (format) {
            case EMF:
                treatEMF(output, file);
                break;
            case EPS:
                treatEPS(output, file);
                break;
            case PS:
                treatPS(output, file);
                break;
            case PDF:
                treatPDF(output, file);
                break;
            case SVG:
                treatSVG(output, file);
                break;
            case GIF:
                treatGIF(createImage(output), file);
                break;
            case JPG:
                treatJPG(createImage(output), file);
                break;
            case JPEG:
                treatJpeg(createImage(output), file);
                break;
            case PNG:
                treatPNG(createImage(output), file);
                break;
            default:
                treatTiff(createImage(output), file);
                break;
        }
    }

    /**
     * Une vue de sortie : le document, le découpage et l’affichage du cartouche d’une vue, sans écouteur ni fenêtre.
     *
     * @param view
     *            la vue à reproduire
     * @param resolution
     *            la résolution de la sortie, en points par pouce
     * @return la vue de sortie
     */
    public static AbstractDocView createOutputView(final AbstractDocView view, final double resolution) {
        final AbstractDocView output = new DocView(view.getDoc(), resolution, null, view.getClipping());
        output.setDrawCartouche(view.isDrawCartouche());
        return output;
    }

    /**
     * Exporte en PDF, une page de la taille du papier, par {@link AbstractDocView#pdfView(Graphics2D)}.
     *
     * @param view
     *            la vue de sortie
     * @param file
     *            le fichier
     * @throws NotPossibleException
     *             si le fichier ne peut pas être écrit
     */
    public static void treatPDF(final AbstractDocView view, final File file) throws NotPossibleException {
        final Dimension size = getVectorSize(view, AbstractDocView.RESOLUTION_PDF_FACT);
        try (OutputStream out = new FileOutputStream(file)) {
            final PDFGraphics2D graphics = new PDFGraphics2D(out, size);
            final UserProperties properties = new UserProperties();
            properties.setProperty(PDFGraphics2D.PAGE_SIZE, PDFGraphics2D.CUSTOM_PAGE_SIZE);
            properties.setProperty(PDFGraphics2D.CUSTOM_PAGE_SIZE, size);
            properties.setProperty(PDFGraphics2D.PAGE_MARGINS, new Insets(0, 0, 0, 0));
            properties.setProperty(PDFGraphics2D.FIT_TO_PAGE, false);
            graphics.setProperties(properties);
            graphics.startExport();
            graphics.setClip(0, 0, size.width, size.height);
            graphics.translate(0.0, -PDF_SHIFT / AbstractDocView.RESOLUTION_PDF_FACT);
            view.pdfView(graphics);
            graphics.endExport();
        } catch (final IOException e) {
            throw new NotPossibleException(e);
        }
    }

    /**
     * Exporte en SVG, une image de la taille du papier, par {@link AbstractDocView#printSVG(Graphics2D)}.
     *
     * @param view
     *            la vue de sortie
     * @param file
     *            le fichier
     * @throws NotPossibleException
     *             si le fichier ne peut pas être écrit
     */
    public static void treatSVG(final AbstractDocView view, final File file) throws NotPossibleException {
        final Dimension size = getVectorSize(view, AbstractDocView.RESOLUTION_SVG_FACT);
        try (OutputStream out = new FileOutputStream(file)) {
            final AbstractVectorGraphicsIO graphics = new SVGGraphics2D(out, size);
            graphics.startExport();
            graphics.setClip(0, 0, size.width, size.height);
            graphics.scale(1.0 / AbstractDocView.RESOLUTION_SVG_FACT, 1.0 / AbstractDocView.RESOLUTION_SVG_FACT);
            view.printSVG(graphics);
            graphics.endExport();
        } catch (final IOException e) {
            throw new NotPossibleException(e);
        }
    }

    /**
     * L’image de la page d’une vue, à la résolution de la vue.
     *
     * @param view
     *            la vue de sortie
     * @return l’image
     */
    public static BufferedImage createImage(final AbstractDocView view) {
        final DocVisuInfo visuInfo = new DocVisuInfo(view.getDoc().getDocFormat(),
                view.getDocVisuInfo().getResolution());
        final RectangleClip2D page = visuInfo.getDocDef();
        final int width = visuInfo.getPoints(DocVisuInfo.NO_SCALE, page.getWidth());
        final int height = visuInfo.getPoints(DocVisuInfo.NO_SCALE, page.getHeight());
        final BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        final Graphics2D graphics = image.createGraphics();
        graphics.setClip(0, 0, width, height);
        view.imagView(graphics, visuInfo);
        graphics.dispose();
        return image;
    }

    /**
     * La taille de la page en points d’un dessin vectoriel, divisée par le facteur de résolution de la vue.
     *
     * @param view
     *            la vue
     * @param factor
     *            le facteur de résolution
     * @return la taille de la page
     */
    private static Dimension getVectorSize(final AbstractDocView view, final int factor) {
        final DocVisuInfo visuInfo = new DocVisuInfo(view.getDoc().getDocFormat(), VECTOR_RESOLUTION);
        final RectangleClip2D page = visuInfo.getDocDef();
        return new Dimension(visuInfo.getPoints(DocVisuInfo.NO_SCALE, page.getWidth()) / factor,
                visuInfo.getPoints(DocVisuInfo.NO_SCALE, page.getHeight()) / factor);
    }

    /**
     * Ce travail ne dessine rien avant le déplacement.
     *
     * @param closeLines
     *            les lignes fermées
     * @param extremityLines
     *            les lignes à extrémités
     */
    @Override
    public void draw(final CloseLineList<AbstractCloseLine<?>> closeLines, final List<AbstractExtremityLine<?>> extremityLines) {
        // Rien à faire
    }

    /**
     * Ce travail ne dessine rien après le déplacement.
     *
     * @param g
     *            le graphique
     * @param doc
     *            la vue
     * @param clip
     *            le rectangle à redessiner
     */
    @Override
    public void draw(final Graphics2D g, final AbstractDocView doc, final RectangleClip2D clip) {
        // Rien à faire
    }

    /**
     * Ce travail ne suit pas le déplacement de la souris.
     */
    @Override
    public void moveTreat() {
        // Rien à faire
    }

    /**
     * Le noyau n’appelle pas cette méthode pour ce travail.
     */
    @Override
    public void treat() {
        // Rien à faire
    }

    /**
     * Libère l’action du noyau de ce travail quand un autre travail démarre.
     */
    @Override
    protected void finish() {
        JobUtils.release(this);
    }

    /**
     * Ce travail ne traite pas de liste d’objets sélectionnés.
     *
     * @return une liste vide
     */
    @Override
    protected List<IsSelectedDesign<?>> getListObjSelectedTreat() {
        return new ArrayList<>();
    }

    /**
     * Ce travail ne traite pas de liste d’objets.
     *
     * @return une liste vide
     */
    @Override
    protected List<IsGraphicDesign<?>> getListObjTreat() {
        return new ArrayList<>();
    }

    /**
     * Rien à relancer : ce travail n’installe pas d’action du noyau.
     */
    @Override
    protected void reboot() {
        // Rien à faire
    }
}
