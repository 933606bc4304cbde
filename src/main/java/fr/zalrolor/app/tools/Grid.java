package fr.zalrolor.app.tools;

import fr.zalrolor.app.JobUtils;
import fr.zalrolor.app.ValuesDialog;
import fr.zalrolor.familly.AbstractCloseLine;
import fr.zalrolor.familly.AbstractExtremityLine;
import fr.zalrolor.kernel.actionlistener.tools.AbstractGrid;
import fr.zalrolor.kernel.data.GridView;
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
 * Paramétrage de la grille.
 * <p>
 * Le travail du noyau {@link AbstractGrid}, offert par le menu du programme.
 */
public class Grid extends AbstractGrid {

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
     * @param view
     *            la vue où le travail s’applique
     */
    public Grid(final JFrame frame, final AbstractDocCtrl ctrl, final AbstractDocView view) {
        super(frame, ctrl, view);
        putValue(NAME, AbstractTranslation.getInstance().translateStr("Paramétrage de la grille."));
    }

    /**
     * Demande les réglages de la grille de la vue (les réglages en cours proposés), puis les lui passe et redessine
     * la vue ; un formulaire annulé ne change rien.
     */
    @Override
    public void configuration() {
        final AbstractDocView view = getDocView();
        final GridView grid = view.getGrid();
        final ValuesDialog values = new ValuesDialog(getFrame(), "Paramétrage de la grille.")
                .addCheck("Grille active", grid.isActive())
                .addCheck("Magnétisme", grid.isMagnet())
                .addNumber("Pas (mm)", grid.getValue())
                .addCheck("Grille visible", grid.isVisualization());
        if (values.ask()) {
            grid.setActive(values.isChecked(0));
            grid.setMagnet(values.isChecked(1));
            grid.setValue(values.getNumber(2));
            grid.setVisualization(values.isChecked(3));
            view.repaintClient();
        } else {
            getDocCtrl().cancelMessage();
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
