package fr.zalrolor.app.actions;

import fr.zalrolor.kernel.actionlistener.actions.AbstractHatchingAction;
import fr.zalrolor.kernel.familly.IsGraphicDesign;
import fr.zalrolor.kernel.selection.IsSelectedDesign;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.view.AbstractDocCtrl;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;

/**
 * Création d’une hachure.
 * <p>
 * Le travail du noyau {@link AbstractHatchingAction}, offert par le menu du programme.
 */
public class HatchingAction extends AbstractHatchingAction {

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
    public HatchingAction(final JFrame frame, final AbstractDocCtrl ctrl) {
        super(frame, ctrl);
        putValue(NAME, AbstractTranslation.getInstance().translateStr("Création d’une hachure."));
    }

    /**
     * Rien à faire à l’abandon du calcul.
     */
    @Override
    public void abort() {
        // Rien à faire
    }

    /**
     * Rien à faire à la fin du calcul.
     */
    @Override
    public void endWork() {
        // Rien à faire
    }

    /**
     * Rien à faire à l’avancement du calcul.
     *
     * @param progress
     *            l’avancement
     */
    @Override
    public void progressWork(final double progress) {
        // Rien à faire
    }

    /**
     * Rien à faire à chaque pas du calcul.
     */
    @Override
    public void step() {
        // Rien à faire
    }

    /**
     * Aucun remplissage n’est lancé depuis ce travail.
     */
    @Override
    public void treat() {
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
