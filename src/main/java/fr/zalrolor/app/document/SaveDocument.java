package fr.zalrolor.app.document;

import fr.zalrolor.app.JobUtils;
import fr.zalrolor.app.ZalroLorFileFilter;
import fr.zalrolor.exception.NotPossibleException;
import fr.zalrolor.familly.AbstractCloseLine;
import fr.zalrolor.familly.AbstractExtremityLine;
import fr.zalrolor.kernel.actionlistener.document.AbstractSaveDocument;
import fr.zalrolor.kernel.document.DocFormat;
import fr.zalrolor.kernel.document.Document;
import fr.zalrolor.kernel.familly.IsGraphicDesign;
import fr.zalrolor.kernel.selection.IsSelectedDesign;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.kernel.view.AbstractDocView;
import fr.zalrolor.list.CloseLineList;
import fr.zalrolor.obj.RectangleClip2D;

import java.awt.Graphics2D;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

/**
 * Enregistrement du fichier.
 * <p>
 * Le travail du noyau {@link AbstractSaveDocument}, offert par le menu du programme : un sélecteur de fichiers, puis
 * le XML du document actif ({@link Document#save()}) est écrit dans la forme que l’ouverture relit, l’archive zip
 * « .ddf » qui le contient sous le nom « document.xml », ou le fichier « .xml » simple.
 */
public class SaveDocument extends AbstractSaveDocument {

    /**
     * For serialisation version.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Le nom du XML dans l’archive d’un dessin.
     */
    private static final String ENTRY = "document.xml";

    /**
     * Constructeur : le titre du travail nomme son élément de menu.
     *
     * @param frame
     *            la fenêtre principale
     * @param ctrl
     *            le contrôleur du document
     */
    public SaveDocument(final JFrame frame, final AbstractDocCtrl ctrl) {
        super(frame, ctrl);
        putValue(NAME, AbstractTranslation.getInstance().translateStr("Enregistrement du fichier."));
    }

    /**
     * Demande le fichier, puis y enregistre le document actif.
     */
    @Override
    public void configuration() {
        final File file = ask();
        if (file != null) {
            apply(file);
        }
    }

    /**
     * Le sélecteur du fichier où enregistrer, sur le fichier du document s’il en a un. L’extension du filtre choisi
     * est donnée au nom.
     *
     * @return le fichier choisi, ou null si le sélecteur est annulé
     */
    public File ask() {
        final AbstractTranslation tr = AbstractTranslation.getInstance();
        final ZalroLorFileFilter ddf = new ZalroLorFileFilter(OpenDocument.EXT_DDF,
                tr.translateStr("Dessin ZalroLor (*.ddf)"));
        final ZalroLorFileFilter xml = new ZalroLorFileFilter(OpenDocument.EXT_XML,
                tr.translateStr("Dessin ZalroLor en XML (*.xml)"));
        final DocFormat format = getDocCtrl().getDocActif().getDocFormat();
        final JFileChooser chooser = new JFileChooser(format.getPath());
        chooser.setDialogTitle(tr.translateStr("Enregistrement du dessin"));
        chooser.addChoosableFileFilter(ddf);
        chooser.addChoosableFileFilter(xml);
        chooser.setFileFilter(format.getFileName().endsWith(OpenDocument.EXT_XML) ? xml : ddf);
        if (!format.getFileName().isEmpty()) {
            chooser.setSelectedFile(new File(format.getPath(), format.getFileName()));
        }
        if (chooser.showSaveDialog(getFrame()) != JFileChooser.APPROVE_OPTION) {
            return null;
        }
        final File file = chooser.getSelectedFile();
        if (chooser.getFileFilter() instanceof ZalroLorFileFilter) {
            return ((ZalroLorFileFilter) chooser.getFileFilter()).treatExtension(file);
        }
        return file;
    }

    /**
     * Enregistre le document actif dans un fichier, qui devient le sien ; une erreur est écrite dans les messages.
     *
     * @param file
     *            le fichier
     * @return vrai si le document est enregistré
     */
    public boolean apply(final File file) {
        final Document doc = getDocCtrl().getDocActif();
        try {
            write(doc, file);
        } catch (final NotPossibleException e) {
            getDocCtrl().log(AbstractTranslation.getInstance().translateStr("Erreur d’enregistrement du fichier.")
                    + " " + file.getName() + " : " + e.getCause().getMessage(), AbstractDocCtrl.STYLE_ERROR);
            return false;
        }
        final DocFormat format = doc.getDocFormat();
        format.setFileName(file.getName());
        format.setPath(file.getAbsoluteFile().getParent());
        getDocCtrl().log(AbstractTranslation.getInstance().translateStr("Dessin enregistré : ") + file.getName(),
                AbstractDocCtrl.STYLE_SUCCESSFUL);
        return true;
    }

    /**
     * Écrit le XML d’un document : un fichier « .xml » le reçoit tel quel, tout autre fichier devient l’archive zip
     * qui le contient sous le nom « document.xml ».
     *
     * @param doc
     *            le document
     * @param file
     *            le fichier
     * @throws NotPossibleException
     *             si le fichier ne peut pas être écrit
     */
    public static void write(final Document doc, final File file) throws NotPossibleException {
        try (OutputStream out = new FileOutputStream(file)) {
            final org.w3c.dom.Document xml = doc.save();
            if (file.getName().endsWith(OpenDocument.EXT_XML)) {
                transform(xml, out);
            } else {
                try (ZipOutputStream zip = new ZipOutputStream(out)) {
                    zip.putNextEntry(new ZipEntry(ENTRY));
                    transform(xml, zip);
                    zip.closeEntry();
                }
            }
        } catch (final IOException | ParserConfigurationException | TransformerException e) {
            throw new NotPossibleException(e);
        }
    }

    /**
     * Écrit un XML, indenté, en UTF-8.
     *
     * @param xml
     *            le XML
     * @param out
     *            le flux où l’écrire, laissé ouvert
     * @throws TransformerException
     *             si le XML ne peut pas être écrit
     */
    private static void transform(final org.w3c.dom.Document xml, final OutputStream out) throws TransformerException {
        final Transformer transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
        transformer.setOutputProperty(OutputKeys.INDENT, "yes");
        transformer.transform(new DOMSource(xml), new StreamResult(out));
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
