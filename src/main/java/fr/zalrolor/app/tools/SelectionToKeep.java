package fr.zalrolor.app.tools;

import fr.zalrolor.familly.AbstractCloseLine;
import fr.zalrolor.familly.AbstractExtremityLine;
import fr.zalrolor.kernel.actionlistener.AbstractActionListener;
import fr.zalrolor.kernel.actionlistener.tools.AbstractSelectionToKeep;
import fr.zalrolor.kernel.clicked.ScriptListener;
import fr.zalrolor.kernel.familly.AbstractLineDesign;
import fr.zalrolor.kernel.familly.IsGraphicDesign;
import fr.zalrolor.kernel.selection.IsSelectedDesign;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.kernel.view.AbstractDocView;
import fr.zalrolor.list.CloseLineList;
import fr.zalrolor.obj.RectangleClip2D;

import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;

/**
 * Sélection des éléments à garder.
 * <p>
 * Le travail du noyau {@link AbstractSelectionToKeep}, offert par le menu du programme.
 * <p>
 * Les travaux qui construisent des lignes candidates (décaler, droites à une distance, cercles tangents, tangentes)
 * les lui passent avec {@link #offer(AbstractActionListener, List, ScriptListener)} : les candidates clignotent,
 * l’utilisateur clique celles à garder, elles rejoignent le document et le travail d’avant reprend ; puis
 * l’écouteur de script du travail, s’il y en a un, est prévenu. Ce travail n’est pas lui-même un maillon de script :
 * sans candidates il n’a rien à faire.
 */
public class SelectionToKeep extends AbstractSelectionToKeep {

    /**
     * For serialisation version.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Prévenu quand les lignes gardées ont rejoint le document ({@code null} : personne).
     */
    private transient ScriptListener listener;

    /**
     * Constructeur : le titre du travail nomme son élément de menu.
     *
     * @param frame
     *            la fenêtre principale
     * @param ctrl
     *            le contrôleur du document
     */
    public SelectionToKeep(final JFrame frame, final AbstractDocCtrl ctrl) {
        super(frame, ctrl);
        putValue(NAME, AbstractTranslation.getInstance().translateStr("Sélection des éléments à garder."));
    }

    /**
     * Fait choisir parmi les lignes candidates d’un travail celles à garder.
     *
     * @param job
     *            le travail qui a construit les candidates ; il reprend une fois le choix fait (ou tout de suite
     *            s’il n’y a pas de candidate et pas de script)
     * @param candidates
     *            les lignes candidates
     * @param then
     *            prévenu une fois les lignes gardées ajoutées au document ({@code null} : personne)
     */
    public static void offer(final AbstractActionListener job, final List<? extends AbstractLineDesign<?>> candidates,
            final ScriptListener then) {
        if (candidates.isEmpty()) {
            // Rien à choisir : le travail reprend, ou le script continue.
            if (then == null) {
                job.start();
            } else {
                then.action(job);
            }
            return;
        }
        final SelectionToKeep keep = new SelectionToKeep(job.getFrame(), job.getDocCtrl());
        keep.listener = then;
        keep.keep(candidates);
    }

    /**
     * Démarre ce travail sur le travail en cours, puis fait clignoter les candidates : {@code start()} vide la liste
     * à sélectionner, les candidates sont donc passées après.
     *
     * @param candidates
     *            les lignes candidates
     */
    private void keep(final List<? extends AbstractLineDesign<?>> candidates) {
        start();
        initList(new ArrayList<>(candidates));
    }

    /**
     * Ajoute les lignes cliquées au document et relance le travail d’avant, puis prévient l’écouteur de script.
     */
    @Override
    public void treat() {
        super.treat();
        if (listener != null) {
            listener.action(this);
        }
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
}
