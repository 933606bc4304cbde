package fr.zalrolor.app.actions;

import fr.zalrolor.kernel.actionlistener.actions.AbstractHatchingAction;
import fr.zalrolor.kernel.familly.IsGraphicDesign;
import fr.zalrolor.kernel.fill.hatching.HatchingTreat;
import fr.zalrolor.kernel.selection.IsSelectedDesign;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.view.AbstractDocCtrl;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;

/**
 * Création d’une hachure.
 * <p>
 * Le travail du noyau {@link AbstractHatchingAction}, offert par le menu du programme : l’utilisateur clique dans
 * un contour fermé, le calcul de la surface tourne dans un fil à part et ajoute au document la hachure en cours
 * du contrôleur ; son avancement s’écrit dans la zone de messages.
 */
public class HatchingAction extends AbstractHatchingAction {

    /**
     * For serialisation version.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Le nombre d’éléments du document au début du calcul, pour savoir à la fin si une hachure a été ajoutée.
     */
    private transient volatile int elementsBefore;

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
     * Interrompt le calcul en cours, s’il tourne encore, et le signale.
     */
    @Override
    public void abort() {
        final Thread thread = getWaitThread();
        if (thread != null && thread != Thread.currentThread()) {
            thread.interrupt();
        }
        getDocCtrl().log(AbstractTranslation.getInstance().translateStr("Calcul de la hachure interrompu."),
                AbstractDocCtrl.STYLE_ERROR);
    }

    /**
     * Écrit la fin du calcul : la hachure ajoutée, ou l’absence de contour fermé autour du point cliqué.
     */
    @Override
    public void endWork() {
        final AbstractTranslation translation = AbstractTranslation.getInstance();
        if (getDocCtrl().getDocActif().getListElement().size() > elementsBefore) {
            getDocCtrl().log(translation.translateStr("Hachure terminée."), AbstractDocCtrl.STYLE_SUCCESSFUL);
        } else {
            getDocCtrl().log(translation.translateStr("Aucun contour fermé autour du point cliqué."),
                    AbstractDocCtrl.STYLE_ERROR);
        }
    }

    /**
     * Écrit l’avancement du calcul, en pour cent.
     *
     * @param progress
     *            l’avancement, de 0 à 1
     */
    @Override
    public void progressWork(final double progress) {
        getDocCtrl().log(AbstractTranslation.getInstance().translateStr("Calcul de la hachure : ")
                + Math.round(progress * 100) + " %", AbstractDocCtrl.STYLE_NORMAL);
    }

    /**
     * Écrit que le calcul de la hachure avance d’une étape (la recherche du contour autour du point cliqué).
     */
    @Override
    public void step() {
        getDocCtrl().log(AbstractTranslation.getInstance().translateStr("Recherche du contour fermé…"),
                AbstractDocCtrl.STYLE_NORMAL);
    }

    /**
     * Le clic dans un contour lance le calcul de la hachure dans son fil.
     */
    @Override
    public void treat() {
        treatBase();
    }

    /**
     * Le calcul du noyau, encadré par ses messages : l’étape de départ, puis la fin ou l’interruption si le calcul
     * échoue.
     *
     * @param hatchingTreat
     *            le calcul de la surface hachurée
     */
    @Override
    public void wait(final HatchingTreat hatchingTreat) {
        step();
        elementsBefore = getDocCtrl().getDocActif().getListElement().size();
        try {
            super.wait(hatchingTreat);
        } catch (final RuntimeException e) {
            abort();
            throw e;
        }
        endWork();
    }

    /**
     * Interrompt, en le signalant, un calcul encore en cours quand un autre travail démarre.
     */
    @Override
    public void finish() {
        final Thread thread = getWaitThread();
        if (thread != null && thread.isAlive()) {
            abort();
        }
        super.finish();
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
