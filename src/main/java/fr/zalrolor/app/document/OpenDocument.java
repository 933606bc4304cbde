package fr.zalrolor.app.document;

import fr.zalrolor.app.JobUtils;
import fr.zalrolor.app.ViewerPanel;
import fr.zalrolor.app.ZalroLorFileFilter;
import fr.zalrolor.familly.AbstractCloseLine;
import fr.zalrolor.familly.AbstractExtremityLine;
import fr.zalrolor.kernel.actionlistener.document.AbstractOpenDocument;
import fr.zalrolor.kernel.document.DocFormat;
import fr.zalrolor.kernel.document.Document;
import fr.zalrolor.kernel.familly.IsGraphicDesign;
import fr.zalrolor.kernel.loader.LoadXmlFileException;
import fr.zalrolor.kernel.loader.LoaderXml;
import fr.zalrolor.kernel.loader.LoaderXmlFile;
import fr.zalrolor.kernel.selection.IsSelectedDesign;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.kernel.view.AbstractDocView;
import fr.zalrolor.list.CloseLineList;
import fr.zalrolor.obj.RectangleClip2D;

import java.awt.Graphics2D;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JFrame;

/**
 * Ouverture d’un nouveau document.
 * <p>
 * Le travail du noyau {@link AbstractOpenDocument}, offert par le menu du programme : un sélecteur de fichiers,
 * avec l’aperçu du dessin choisi, puis le dessin lu remplace celui de la vue active. Un dessin est un fichier
 * « .ddf » (une archive zip qui contient « document.xml ») ou « .xml ». Un fichier qui n’est pas un dessin laisse
 * le document actif tel quel, l’erreur du chargeur est écrite dans les messages.
 */
public class OpenDocument extends AbstractOpenDocument {

    /**
     * For serialisation version.
     */
    private static final long serialVersionUID = 1L;

    /**
     * L’extension d’un dessin : une archive zip qui contient « document.xml ».
     */
    public static final String EXT_DDF = ".ddf";

    /**
     * L’extension d’un dessin en XML simple.
     */
    public static final String EXT_XML = ".xml";

    /**
     * L’élément racine d’un dessin.
     */
    private static final String DOCUMENT = "document";

    /**
     * Constructeur : le titre du travail nomme son élément de menu.
     *
     * @param frame
     *            la fenêtre principale
     * @param ctrl
     *            le contrôleur du document
     */
    public OpenDocument(final JFrame frame, final AbstractDocCtrl ctrl) {
        super(frame, ctrl);
        putValue(NAME, AbstractTranslation.getInstance().translateStr("Ouverture d’un nouveau document."));
    }

    /**
     * Demande le fichier à ouvrir, puis l’ouvre s’il est choisi.
     */
    @Override
    public void configuration() {
        final File file = ask();
        if (file != null) {
            apply(file);
        }
    }

    /**
     * Le sélecteur du fichier à ouvrir, avec les filtres des deux formes d’un dessin et l’aperçu du fichier choisi.
     *
     * @return le fichier choisi, ou null si le sélecteur est annulé
     */
    public File ask() {
        final AbstractTranslation tr = AbstractTranslation.getInstance();
        final ViewerPanel viewer = new ViewerPanel(getDocCtrl().getResolution());
        final ZalroLorFileFilter ddf = new ZalroLorFileFilter(EXT_DDF, tr.translateStr("Dessin ZalroLor (*.ddf)"),
                viewer);
        final ZalroLorFileFilter xml = new ZalroLorFileFilter(EXT_XML,
                tr.translateStr("Dessin ZalroLor en XML (*.xml)"), viewer);
        final JFileChooser chooser = new JFileChooser(getDocCtrl().getDocActif().getDocFormat().getPath());
        chooser.setDialogTitle(tr.translateStr("Ouverture d’un dessin"));
        chooser.addChoosableFileFilter(ddf);
        chooser.addChoosableFileFilter(xml);
        chooser.setFileFilter(ddf);
        viewer.follow(chooser);
        if (chooser.showOpenDialog(getFrame()) != JFileChooser.APPROVE_OPTION) {
            return null;
        }
        return chooser.getSelectedFile();
    }

    /**
     * Ouvre un dessin dans la vue active. Si le fichier n’est pas un dessin, l’erreur est écrite dans les messages et
     * le document actif ne change pas.
     *
     * @param file
     *            le fichier du dessin
     * @return vrai si le dessin est ouvert
     */
    public boolean apply(final File file) {
        final Document doc;
        try {
            doc = read(file);
        } catch (final LoadXmlFileException e) {
            getDocCtrl().log(e.getMessage() + " " + file.getName(), AbstractDocCtrl.STYLE_ERROR);
            return false;
        }
        NewDocument.show(getDocCtrl(), doc);
        getDocCtrl().log(AbstractTranslation.getInstance().translateStr("Dessin ouvert : ") + file.getName(),
                AbstractDocCtrl.STYLE_SUCCESSFUL);
        return true;
    }

    /**
     * Lit un dessin : un fichier « .xml » par {@link LoaderXml#getParseDocFileXML(File)}, tout autre fichier comme
     * l’archive zip qui contient « document.xml », par {@link LoaderXml#getParseDocFileDDF(File)} ; puis
     * {@link LoaderXmlFile} en fait le document, qui retient le nom et le dossier du fichier.
     *
     * @param file
     *            le fichier du dessin
     * @return le document
     * @throws LoadXmlFileException
     *             si le fichier n’est pas un dessin
     */
    public static Document read(final File file) throws LoadXmlFileException {
        final org.w3c.dom.Document dom;
        if (file.getName().endsWith(EXT_XML)) {
            dom = LoaderXml.getParseDocFileXML(file);
        } else {
            dom = LoaderXml.getParseDocFileDDF(file);
        }
        if (LoaderXml.findNode(dom, DOCUMENT) == null) {
            throw new LoadXmlFileException(
                    AbstractTranslation.getInstance().translateStr("Ce fichier n’est pas un dessin."));
        }
        final LoaderXmlFile loader = new LoaderXmlFile();
        loader.load(dom);
        final Document doc = loader.getDoc();
        // Le chargeur ne choisit pas de ligne : la première du dessin devient la ligne des nouveaux éléments
        doc.getNewLine().getListLine();
        final DocFormat format = doc.getDocFormat();
        format.setFileName(file.getName());
        format.setPath(file.getAbsoluteFile().getParent());
        return doc;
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
