package fr.zalrolor.kernel.actionlistener.tools;

import fr.zalrolor.kernel.action.AbstractAction;
import fr.zalrolor.kernel.actionlistener.AbstractActionListener;
import fr.zalrolor.kernel.clicked.ActionClickedSelectInListIsLine;
import fr.zalrolor.kernel.familly.AbstractLineDesign;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.view.AbstractDocCtrl;

import java.util.List;

import javax.swing.JFrame;

/**
 * Cette classe conserve un élément à un moment donnée. A la fin de la
 * sélection, l'action associée au document est renvoyée.
 *
 *
 */
public abstract class AbstractSelectionToKeep extends AbstractActionListener {
    private static final long serialVersionUID = 1L;
    /**
     * Cet objet contient l'action en cours associée au document.
     */
    private transient AbstractAction action;

    /**
     * Cet attribut contient l'action qui va rendre clignoter les éléments à
     * sélectionner.
     */
    private transient ActionClickedSelectInListIsLine actionClicked;

    /**
     * Création d'un objet {@code AbstractSelectionToKeep}.
     *
     * @param frame Cet objet permet d'accéder à la fenêtre principale.
     * @param ctrl Ce contrôleur du document permet d'effectuer les actions.
     */
    public AbstractSelectionToKeep(final JFrame frame, final AbstractDocCtrl ctrl) {
        super(frame, ctrl);
        this.actionClicked = new ActionClickedSelectInListIsLine(ctrl);
    }

    /**
     * On annule toutes les actions faites.
     */
    @Override
    public void cancelAction() {
        cancelActionBefore();
    }

    /**
     * Configuration de l'action associée à cette classe.
     */
    @Override
    public void configuration() {
        actionClicked.setActionListener(this);
    }

    /**
     * On arrête d'afficher les éléments et on relance le document en action.
     */
    @Override
    public void finish() {
        actionClicked.reset();
        // Puts back the action saved in start(); it is null if start() has not run.
        getDocCtrl().getViewActive().setCurrentAction(action);
    }

    /**
     * Initialisation de cette action.
     */
    @Override
    public void init() {
        super.init();
        getDocCtrl().initAction(AbstractTranslation.getInstance().translateStr("Sélectionnez un élément à garder."));
        reboot();
        configuration();
    }

    /**
     * Permet d'initialiser la lsite faisant clignoter les éléments à
     * sélectionner.
     *
     * @param line Cet objet contient les éléments à ajouter à la liste.
     */
    public final void initList(final List<AbstractLineDesign<?>> line) {
        // Appends to the elements already held; nothing is cleared here, and only the given
        // elements are repainted.
        actionClicked.getElementsToSelect().addAll(line);
        getDocCtrl().getViewActive().repaint(line);
    }

    @Override
    public void reboot() {
        getDocCtrl().setViewAction(actionClicked);
    }

    /**
     * Appelé par le contrôleur à la fin d'une action.
     */
    @Override
    public void start() {
        // The current listener and action are read before init(), because init() calls reboot(),
        // which puts actionClicked on the view through setViewAction.
        final AbstractActionListener action1 = getDocCtrl().getViewActive().getCurrentActionListener();
        action = getDocCtrl().getViewActive().getCurrentAction();
        setActionBefore(action1);
        setActionBeforeInit(true);
        treatFinalyze();
        init();
    }

    /**
     * Cette méthode est lancée par {@code unDo}.
     *
     */
    @Override
    public void treat() {
        super.cancelled();
        // Read before actionClicked.reset() runs, so the kept elements are taken first.
        final List<AbstractLineDesign<?>> line = actionClicked.getElementsToKeep();

        getDocCtrl().addList(line, true, true);
        actionClicked.reset();
        // Hands control back to the listener saved in start() through setActionBefore, inside the
        // cancelled() and cancelledEnd() bracket.
        startActionBefore();
        super.cancelledEnd();
    }
}
