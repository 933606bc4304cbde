package fr.zalrolor.app.document;

import fr.zalrolor.app.JobUtils;
import fr.zalrolor.familly.AbstractCloseLine;
import fr.zalrolor.familly.AbstractExtremityLine;
import fr.zalrolor.kernel.actionlistener.document.AbstractPrintDocument;
import fr.zalrolor.kernel.document.DocVisuInfo;
import fr.zalrolor.kernel.familly.IsGraphicDesign;
import fr.zalrolor.kernel.selection.IsSelectedDesign;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.kernel.view.AbstractDocView;
import fr.zalrolor.list.CloseLineList;
import fr.zalrolor.obj.RectangleClip2D;
import fr.zalrolor.point.Point2D;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;

/**
 * Impression du document.
 * <p>
 * Le travail du noyau {@link AbstractPrintDocument}, offert par le menu du programme : la fenêtre d’impression de la
 * plateforme, puis la page du document actif est imprimée par {@link AbstractDocView#printView(Graphics2D)}, dans
 * une vue de sortie à la résolution de l’imprimante (72 points par pouce), pour que la vue de l’écran reste telle
 * quelle.
 */
public class PrintDocument extends AbstractPrintDocument {

    /**
     * For serialisation version.
     */
    private static final long serialVersionUID = 1L;

    /**
     * La résolution de l’espace utilisateur d’une impression Java, en points par pouce.
     */
    private static final double PRINT_RESOLUTION = 72.0;

    /**
     * Constructeur : le titre du travail nomme son élément de menu.
     *
     * @param frame
     *            la fenêtre principale
     * @param ctrl
     *            le contrôleur du document
     */
    public PrintDocument(final JFrame frame, final AbstractDocCtrl ctrl) {
        super(frame, ctrl);
        putValue(NAME, AbstractTranslation.getInstance().translateStr("Impression du document."));
    }

    /**
     * Montre la fenêtre d’impression, puis imprime si elle est acceptée.
     */
    @Override
    public void configuration() {
        final PrinterJob job = ask();
        if (job != null) {
            apply(job);
        }
    }

    /**
     * La fenêtre d’impression de la plateforme, pour la page du document actif.
     *
     * @return le travail d’impression accepté, ou null si la fenêtre est annulée
     */
    public PrinterJob ask() {
        final PrinterJob job = PrinterJob.getPrinterJob();
        job.setJobName(getDocCtrl().getDocActif().getDocFormat().getFileName());
        job.setPrintable(createPrintable(getDocCtrl().getViewActive()));
        return job.printDialog() ? job : null;
    }

    /**
     * Imprime ; une erreur est écrite dans les messages.
     *
     * @param job
     *            le travail d’impression, sa page déjà donnée
     * @return vrai si la page est imprimée
     */
    public boolean apply(final PrinterJob job) {
        final AbstractTranslation tr = AbstractTranslation.getInstance();
        try {
            job.print();
        } catch (final PrinterException e) {
            getDocCtrl().log(tr.translateStr("Erreur d’impression : ") + e.getMessage(), AbstractDocCtrl.STYLE_ERROR);
            return false;
        }
        getDocCtrl().log(tr.translateStr("Document imprimé."), AbstractDocCtrl.STYLE_SUCCESSFUL);
        return true;
    }

    /**
     * La page d’une vue à imprimer : une seule page, le papier du document à l’échelle 1, réduit s’il dépasse la zone
     * imprimable, depuis le coin de cette zone.
     * <p>
     * {@link AbstractDocView#printView(Graphics2D)} met le coin haut gauche de sa fenêtre au point (0, 0) du dessin,
     * le centre de la page : la page est donc décalée de sa demi-taille, et la fenêtre ainsi placée d’avance, pour que
     * la zone redessinée, qu’elle calcule avant de la déplacer, soit la page.
     *
     * @param view
     *            la vue
     * @return la page à imprimer
     */
    public static Printable createPrintable(final AbstractDocView view) {
        return (graphics, pageFormat, pageIndex) -> {
            if (pageIndex > 0) {
                return Printable.NO_SUCH_PAGE;
            }
            final AbstractDocView output = ExportDocument.createOutputView(view, PRINT_RESOLUTION);
            final DocVisuInfo visuInfo = output.getDocVisuInfo();
            final RectangleClip2D window = visuInfo.getWindowDef(DocVisuInfo.SCALE);
            final Point center = visuInfo.getPoint(DocVisuInfo.SCALE, new Point2D(0.0, 0.0));
            final Rectangle page = visuInfo.getRectangle(DocVisuInfo.SCALE, window);
            final Point2D corner = window.getPointTopLeft();
            visuInfo.setWindowDef(window.translation(-corner.getAbscisse(), -corner.getOrdonnee()));
            final double fit = Math.min(1.0, Math.min(pageFormat.getImageableWidth() / page.width,
                    pageFormat.getImageableHeight() / page.height));
            final Graphics2D g2d = (Graphics2D) graphics.create();
            g2d.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
            g2d.scale(fit, fit);
            g2d.translate(center.x, center.y);
            g2d.clipRect(-center.x, -center.y, page.width, page.height);
            output.printView(g2d);
            g2d.dispose();
            return Printable.PAGE_EXISTS;
        };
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
