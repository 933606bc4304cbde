package fr.zalrolor.kernel.actionlistener.repere;

import fr.zalrolor.kernel.actionlistener.AbstractActionListener;
import fr.zalrolor.kernel.clicked.ActionScriptListener;
import fr.zalrolor.kernel.clicked.ScriptListener;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.view.AbstractDocCtrl;

import javax.swing.JFrame;

/**
 * This class describes a listener for shifted the marker.
 */
public abstract class AbstractRepereDecaler extends AbstractActionListener implements ActionScriptListener {

    /**
     * UID.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Script listener field (can be null).
     */
    private transient ScriptListener listener;
    /**
     * Abscissa offset.
     */
    private transient double x;
    /**
     * Ordinate offset.
     */
    private transient double y;

    /**
     * Default constructor.
     * @param jFrame the JFrame
     * @param docCtrl the action control
     */
    public AbstractRepereDecaler(final JFrame jFrame,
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
                "Décalage du repère."));
        this.reboot();
        // Unlike centering and printing, init does not call treat. The offset must be given
        // through setValue before treat runs.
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
     * Sets offset.
     * @param xVal the offset x
     * @param yVal the offset y
     */
    public final void setValue(final double xVal, final double yVal) {
        // These values are used as given on the next treat.
        x = xVal;
        y = yVal;
    }

    /**
     * Starts the listener.
     */
    @Override
    public void start() {
        // Start clears the offset so an earlier shift is never applied again. Until setValue is
        // called, treat shifts by (0, 0).
        x = 0d;
        y = 0d;
        super.start();
    }

    /**
     * Actual treatment.
     */
    @Override
    public void treat() {
        // The values are read at call time, so calling setValue after start changes the shift that
        // is applied.
        getDocCtrl().repereDecaler(x, y);
        if (listener != null) {
            listener.action(this);
        }
    }
}
