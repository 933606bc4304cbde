package fr.zalrolor.kernel.actionlistener.repere;

import fr.zalrolor.kernel.actionlistener.AbstractActionListener;
import fr.zalrolor.kernel.clicked.ActionScriptListener;
import fr.zalrolor.kernel.clicked.ScriptListener;
import fr.zalrolor.kernel.dragged.ActionDraggedRepere;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.view.AbstractDocCtrl;

import javax.swing.JFrame;

/**
 * This class describes a listener for the marker selection.
 */
public abstract class AbstractRepereSelection extends AbstractActionListener implements ActionScriptListener {

    /**
     * UID.
     */
    private static final long serialVersionUID = 1L;
    /**
     * The current action.
     */
    private transient ActionDraggedRepere actionRepere;
    /**
     * Script listener field (can be null).
     */
    private transient ScriptListener listener;

    /**
     * Default constructor.
     * @param jFrame the JFrame
     * @param docCtrl the action control
     */
    public AbstractRepereSelection(final JFrame jFrame,
            final AbstractDocCtrl docCtrl) {
        super(jFrame, docCtrl);

        // The dragged action is created once per listener and reused on every reboot.
        actionRepere = new ActionDraggedRepere(docCtrl);
    }

    /**
     * Settings for the listener.
     */
    @Override
    public void configuration() {
        actionRepere.setActionListener(this);
    }

    /**
     * Initialization of the listener.
     */
    @Override
    public void init() {
        super.init();

        getDocCtrl().initAction(AbstractTranslation.getInstance().translateStr(
                "Sélection du repère."));
        this.reboot();
    }

    /**
     * Reboot the listener.
     */
    @Override
    public void reboot() {
        // Reboot installs the action on the view and attaches this listener to it again, so both
        // steps always happen together.
        getDocCtrl().setViewAction(actionRepere);
        this.configuration();
    }

    /**
     * Sets the listener.
     * @param scriptListener the listener
     */
    @Override
    public void setScriptListener(final ScriptListener scriptListener) {
        listener = scriptListener;
    }

    /**
     * Actual treatment.
     */
    @Override
    public void treat() {
        // Without a script listener, the action is reset and installed again so the user can
        // select again. With one, the listener alone decides what follows and the action is not
        // reset.
        if (listener == null) {
            actionRepere.reset();
            this.reboot();
        } else {
            listener.action(this);
        }
    }
}
