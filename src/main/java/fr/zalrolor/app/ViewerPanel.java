package fr.zalrolor.app;

import fr.zalrolor.app.document.NewDocument;
import fr.zalrolor.app.document.OpenDocument;
import fr.zalrolor.exception.NullRectangle2DException;
import fr.zalrolor.kernel.clipping.Clipping;
import fr.zalrolor.kernel.document.DocFormat;
import fr.zalrolor.kernel.document.DocVisuInfo;
import fr.zalrolor.kernel.document.Document;
import fr.zalrolor.kernel.loader.LoadXmlFileException;
import fr.zalrolor.kernel.view.AbstractViewerPanel;
import fr.zalrolor.utils.NeverHappendException;

import java.io.File;

import javax.swing.JFileChooser;

/**
 * L’aperçu d’un dessin dans le sélecteur de fichiers de l’ouverture : le dessin du fichier choisi, réduit à la
 * taille du panneau ; une page vide quand le fichier choisi n’est pas un dessin.
 */
public class ViewerPanel extends AbstractViewerPanel {

    /**
     * For serialisation version.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Constructeur : l’aperçu montre d’abord une page vide.
     *
     * @param resolution
     *            la résolution de l’écran, en points par pouce
     */
    public ViewerPanel(final double resolution) {
        this(NewDocument.createDocument(new DocFormat()), resolution);
    }

    /**
     * Constructeur.
     *
     * @param doc
     *            le document montré d’abord
     * @param resolution
     *            la résolution de l’écran, en points par pouce
     */
    private ViewerPanel(final Document doc, final double resolution) {
        super(doc, resolution, createClipping(doc, resolution));
        getDocMiddle().setScrollVisible(false);
        getDocMiddle().getDocClient().enableDisplay();
        // Les marques des points et le repère, de taille fixe à l’écran, cacheraient le dessin réduit
        setDrawPoints(false);
        setDrawRepere(false);
    }

    /**
     * Fait suivre au panneau le fichier choisi dans un sélecteur, dont il devient l’accessoire.
     *
     * @param chooser
     *            le sélecteur de fichiers
     */
    public void follow(final JFileChooser chooser) {
        chooser.setAccessory(this);
        chooser.addPropertyChangeListener(JFileChooser.SELECTED_FILE_CHANGED_PROPERTY,
            event -> preview((File) event.getNewValue()));
    }

    /**
     * Montre un fichier : son dessin si c’en est un, sinon une page vide.
     *
     * @param file
     *            le fichier choisi, ou null
     */
    public void preview(final File file) {
        if (file != null && file.isFile()) {
            try {
                view(file);
                return;
            } catch (final LoadXmlFileException e) {
                // Pas un dessin : la page vide
            }
        }
        show(NewDocument.createDocument(new DocFormat()));
    }

    /**
     * L’aperçu n’affiche pas d’aide.
     *
     * @param help
     *            le texte d’aide
     */
    @Override
    public void printAction(final String help) {
        // Rien à faire
    }

    /**
     * Ajuste le zoom pour que la page entière tienne dans le panneau, puis le redessine. Le panneau se mesure en
     * points de l’écran, à la résolution que la vue a reçue à sa construction.
     *
     * @param resolution
     *            la résolution de l’écran, en points par pouce, celle de la vue
     */
    @Override
    public void updateZoom(final double resolution) {
        final DocVisuInfo visuInfo = getDocVisuInfo();
        final int width = getWidth() > 0 ? getWidth() : WIDTH_WINDOW;
        final int height = getHeight() > 0 ? getHeight() : HEIGHT_WINDOW;
        try {
            visuInfo.setWindowInPoints(width, height);
        } catch (final NullRectangle2DException e) {
            throw new NeverHappendException(e);
        }
        visuInfo.fullScreen();
        repaintClient();
    }

    /**
     * Lit le dessin d’un fichier et le montre en entier.
     *
     * @param file
     *            le fichier du dessin
     * @return le facteur d’agrandissement de l’aperçu
     * @throws LoadXmlFileException
     *             si le fichier n’est pas un dessin
     */
    @Override
    public double view(final File file) throws LoadXmlFileException {
        show(OpenDocument.read(file));
        return getDocVisuInfo().getZoomValue();
    }

    /**
     * Montre un document en entier.
     *
     * @param doc
     *            le document
     */
    private void show(final Document doc) {
        setDoc(doc);
        final DocFormat format = doc.getDocFormat();
        setDrawCartouche(format.isFrameActive() && format.getFrame() == NewDocument.FRAME_CARTOUCHE);
        updateZoom(getDocVisuInfo().getResolution());
    }

    /**
     * Le découpage d’un document, pour la construction du panneau.
     *
     * @param doc
     *            le document
     * @param resolution
     *            la résolution de l’écran
     * @return le découpage
     */
    private static Clipping createClipping(final Document doc, final double resolution) {
        try {
            return new Clipping(doc, new DocVisuInfo(doc.getDocFormat(), resolution).getDocDef());
        } catch (final NullRectangle2DException e) {
            throw new NeverHappendException(e);
        }
    }
}
