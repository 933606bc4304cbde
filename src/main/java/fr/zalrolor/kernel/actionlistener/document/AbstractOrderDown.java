package fr.zalrolor.kernel.actionlistener.document;

import fr.zalrolor.kernel.actionlistener.AbstractActionListener;
import fr.zalrolor.kernel.clicked.ActionScriptListener;
import fr.zalrolor.kernel.clicked.ScriptListener;
import fr.zalrolor.kernel.document.Document;
import fr.zalrolor.kernel.list.SelectedLineDesignList;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.obj.RectangleClip2D;

import javax.swing.JFrame;

/**
 * This button is used to move the selected elements down in the drawing order.
 * <br/>
 *
 */
public abstract class AbstractOrderDown extends AbstractActionListener implements ActionScriptListener {

    /** this class id. */
    private static final long serialVersionUID = 1L;

    /** Listener notified once the action is done. */
    private transient ScriptListener listener;

    /**
     * This is the simple constructor of this class.
     *
     * @param pmwFrame this is the parent frame.
     * @param pDocCtrl the document controller.
     */
    public AbstractOrderDown(final JFrame pmwFrame, final AbstractDocCtrl pDocCtrl) {
        super(pmwFrame, pDocCtrl);
    }

    /**
     * This method treats the objects of this class.
     */
    public void init() {
        super.init();
        this.getDocCtrl().initAction(AbstractTranslation.getInstance().translateStr("Mise en arrière-plan des objets sélectionnés."));

        // Stores the state of the component
        this.reboot();

        // Shows the window
        this.configuration();

        // treat runs at once, so start() moves the selection without any further input.
        this.treat();
    }

    /** {@inheritDoc}. */
    public void setScriptListener(final ScriptListener pListener) {
        listener = pListener;
    }

    /** {@inheritDoc}. */
    public void start() {
        this.init();
    }

    /**
     * This method is used to move the selected elements down.
     */
    public void treat() {
        final Document doc = this.getDocCtrl().getDocActif();
        final SelectedLineDesignList selectedList = doc.getSelectedList();
        // A null or empty selection only logs errors. Nothing moves and the listener is not told.
        if ((selectedList == null) || (selectedList.isEmpty())) {
            final AbstractTranslation transBundle = AbstractTranslation.getInstance();
            this.getDocCtrl().log(transBundle.translateStr("Il est impossible d’effectuer cette action."), "error");
            this.getDocCtrl().log(transBundle.translateStr("Au moins un élément doit être sélectionné."), "error");

        } else {
            super.cancelled();
            // Only the area covered by the selection is repainted, not the whole view.
            doc.down(selectedList.getList());
            final RectangleClip2D clipping = selectedList.getClipping();
            this.getDocCtrl().repaint(clipping);
            // The listener is told only after a successful move, and before cancelledEnd.
            if (listener != null) {
                listener.action(this);
            }
            super.cancelledEnd();
        }
    }
}
