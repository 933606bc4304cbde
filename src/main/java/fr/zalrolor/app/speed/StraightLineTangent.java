package fr.zalrolor.app.speed;

import fr.zalrolor.app.JobUtils;
import fr.zalrolor.app.tools.SelectionToKeep;
import fr.zalrolor.familly.AbstractCloseLine;
import fr.zalrolor.familly.AbstractExtremityLine;
import fr.zalrolor.kernel.actionlistener.speed.AbstractStraightLineTangent;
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
 * Création d’une droite tangente à un cercle passant par un point.
 * <p>
 * Le travail du noyau {@link AbstractStraightLineTangent}, offert par le menu du programme : les éléments cliqués, le noyau
 * construit les droites tangentes, l’utilisateur clique celles à garder ({@link SelectionToKeep}) et le travail reprend.
 */
public class StraightLineTangent extends AbstractStraightLineTangent {

    /**
     * For serialisation version.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Constructeur : le titre du travail nomme son élément de menu.
     *
     * @param frame
     *            la fenêtre principale
     * @param ctrl
     *            le contrôleur du document
     */
    public StraightLineTangent(final JFrame frame, final AbstractDocCtrl ctrl) {
        super(frame, ctrl);
        putValue(NAME, AbstractTranslation.getInstance().translateStr("Création d’une droite tangente à un cercle passant par un point."));
    }

    /**
     * Construit les droites tangentes, puis fait cliquer celles à garder ; sans candidate (construction impossible), le
     * travail reprend.
     */
    @Override
    public void treat() {
        // Le noyau ne vide pas la liste quand la construction échoue.
        getLineList().clear();
        super.treat();
        SelectionToKeep.offer(this, getLineList(), null);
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
}
