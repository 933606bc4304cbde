package fr.zalrolor.kernel.actionlistener.repere;

import fr.zalrolor.kernel.actionlistener.AbstractActionListener;
import fr.zalrolor.kernel.clicked.ActionScriptListener;
import fr.zalrolor.kernel.clicked.ScriptListener;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.view.AbstractDocCtrl;

import javax.swing.JFrame;

/**
 * This class describes a listener for drawing the marker.
 */
public abstract class AbstractReperePrint extends AbstractActionListener implements ActionScriptListener {

    /**
     * UID.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Script listener field (can be null).
     */
    private transient ScriptListener listener;

    /**
     * Default constructor.
     * @param jFrame the JFrame
     * @param docCtrl the action control
     */
    public AbstractReperePrint(final JFrame jFrame,
            final AbstractDocCtrl docCtrl) {
        super(jFrame, docCtrl);
    }

    /**
     * Initialization of the listener.
     */
    @Override
    public void init() {
        super.init();

        getDocCtrl().initAction(AbstractTranslation.getInstance().translateStr(
                "Affichage du repère."));
        this.reboot();
        this.configuration();
        // Drawing the marker needs no user input, so it runs at once, after reboot and
        // configuration.
        this.treat();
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
        getDocCtrl().printRepere();
        // The script listener is optional; without one, drawing the marker is the whole effect.
        if (listener != null) {
            listener.action(this);
        }
    }
}
