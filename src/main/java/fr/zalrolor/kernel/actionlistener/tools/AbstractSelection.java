package fr.zalrolor.kernel.actionlistener.tools;

import fr.zalrolor.kernel.actionlistener.AbstractActionListener;
import fr.zalrolor.kernel.dragged.ActionDraggedSelectObjects;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.view.AbstractDocCtrl;

import javax.swing.JFrame;

/**
 * Cette classe sélectionne un élément ou les éléments d'une zone. {@code clip}
 * associé à l'élément est testé.
 *
 *
 */
public abstract class AbstractSelection extends AbstractActionListener {
    private static final long serialVersionUID = 1L;

    /**
     * Cet attribut contient l'action qui va sélectionner plusieurs éléments.
     */
    private transient ActionDraggedSelectObjects actionDraggedSelection;

    /**
     * Constructeur de cette classe.
     *
     * @param frame Cet objet permet d'accéder à la fenêtre principale.
     * @param ctrl Ce contrôleur du document permet d'effectuer les actions.
     */
    public AbstractSelection(final JFrame frame, final AbstractDocCtrl ctrl) {
        super(frame, ctrl);
        // Built once per listener with the same controller; finish() and reboot() reuse it rather
        // than creating a new one.
        this.actionDraggedSelection = new ActionDraggedSelectObjects(ctrl);
    }

    /**
     * Configuration de l'action.
     */
    @Override
    public void configuration() {
        actionDraggedSelection.setActionListener(this);
    }

    /**
     * Cette méthode est utilisée pour libérer le support.
     */
    @Override
    public void finish() {
        // Calls init() on the drag action, not on this listener, so its state is cleared for the
        // next selection.
        actionDraggedSelection.init();
    }

    /**
     *
     * @return Renvoie l'objet {@code actionDraggedSelection}.
     */
    public ActionDraggedSelectObjects getActionDraggedSelection() {
        return actionDraggedSelection;
    }

    /**
     * Initialisation de cette action.
     */
    @Override
    public void init() {
        super.init();
        getDocCtrl().initAction(AbstractTranslation.getInstance().translateStr("Sélection d’un objet ou d’une zone dans la page."));
        // reboot() already calls configuration(), so init() does not call it a second time.
        reboot();
    }

    /**
     * Appelé par le contrôleur à la fin d'une action.
     */
    @Override
    public void reboot() {
        getDocCtrl().setViewAction(actionDraggedSelection);
        configuration();
    }

    /**
     * Cette méthode est lancée par {@code unDo}.
     *
     */
    @Override
    public void treat() {
        // Each completed treatment re-installs the drag action on the controller, so another
        // selection can follow.
        reboot();
    }

}
