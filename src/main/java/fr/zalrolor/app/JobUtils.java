package fr.zalrolor.app;

import fr.zalrolor.kernel.action.AbstractAction;
import fr.zalrolor.kernel.actionlistener.AbstractActionListener;
import fr.zalrolor.kernel.document.DocVisuInfo;
import fr.zalrolor.kernel.view.AbstractDocView;

/**
 * Ce que les travaux du programme font tous de la même façon.
 */
public final class JobUtils {

    /**
     * Pas d'instance.
     */
    private JobUtils() {
        super();
    }

    /**
     * Libère l'action du noyau d'un travail : si la vue active tient encore l'action que ce travail a installée,
     * elle est remise à zéro, ce qui relâche les éléments en cours de sélection.
     *
     * @param job
     *            le travail qui se termine
     */
    public static void release(final AbstractActionListener job) {
        final AbstractAction action = job.getDocCtrl().getViewAction();
        if (action != null && action.getActionListener() == job) {
            action.reset();
        }
    }

    /**
     * Après un changement de zoom ou de position, recalcule les barres de défilement de la vue et la redessine.
     *
     * @param view
     *            la vue
     */
    public static void refresh(final AbstractDocView view) {
        final DocVisuInfo visuInfo = view.getDocVisuInfo();
        visuInfo.setScrollBarRepaint(false);
        view.initDocumentHorScrollBar();
        view.initDocumentVerScrollBar();
        visuInfo.setScrollBarRepaint(true);
        view.repaintClient();
    }
}
