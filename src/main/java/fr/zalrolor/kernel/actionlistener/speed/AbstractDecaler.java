package fr.zalrolor.kernel.actionlistener.speed;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.exception.NotPossibleException;
import fr.zalrolor.kernel.actionlistener.AbstractActionListener;
import fr.zalrolor.kernel.clicked.ActionClickedSelectIsLine;
import fr.zalrolor.kernel.clicked.ActionScriptListener;
import fr.zalrolor.kernel.clicked.ScriptListener;
import fr.zalrolor.kernel.familly.AbstractLineDesign;
import fr.zalrolor.kernel.familly.IsGraphicDesign;
import fr.zalrolor.kernel.list.LineDesignList;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.utils.NeverHappendException;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;

/**
 * This class describes a listener for an offset.
 */
public abstract class AbstractDecaler extends AbstractActionListener implements ActionScriptListener {

    /**
     * UID.
     */
    private static final long serialVersionUID = 1L;
    /**
     * The current action.
     */
    private transient ActionClickedSelectIsLine actionLine;
    /**
     * The treated distance.
     */
    private transient double distance;
    /**
     * The lines list.
     */
    private transient LineDesignList<AbstractLineDesign<?>> lineList;
    /**
     * Script listener field (can be null).
     */
    private transient ScriptListener listener;

    /**
     * Default constructor.
     * @param jFrame the JFrame
     * @param docCtrl the action control
     */
    public AbstractDecaler(final JFrame jFrame,
            final AbstractDocCtrl docCtrl) {
        super(jFrame, docCtrl);

        // The list is created once and reused. Each treat clears it and fills it again.
        lineList = new LineDesignList<AbstractLineDesign<?>>();
        actionLine = new ActionClickedSelectIsLine(docCtrl);
    }

    /**
     * Settings for the listener.
     */
    @Override
    public void configuration() {
        actionLine.setActionListener(this);
    }

    /**
     * Returns the offset lines.
     * @return the offset lines
     */
    @Nullable
    public List<AbstractLineDesign<?>> getLineList() {
        // This returns the internal list itself, not a copy, so its contents change on the next
        // treat.
        return lineList;
    }

    /**
     * Returns the list of objects to process.
     * @return the list of objects to process
     */
    @Override
    @Nullable
    protected List<IsGraphicDesign<?>> getListObjTreat() {
        List<IsGraphicDesign<?>> list = new ArrayList<IsGraphicDesign<?>>();
        // The list always has exactly one entry, the element selected by the click action.
        list.add(actionLine.getElement());
        return list;
    }

    /**
     * Initialization of the listener.
     */
    @Override
    public void init() {
        super.init();

        getDocCtrl().initAction(AbstractTranslation.getInstance().translateStr(
                "Décaler un élément."));
        this.reboot();
    }

    /**
     * Reboot the listener.
     */
    @Override
    public void reboot() {
        getDocCtrl().setViewAction(actionLine);
        this.configuration();
    }

    /**
     * Sets the distance treated.
     * @param distanceTreated the distance treated
     */
    public void setDistance(final double distanceTreated) {
        // Until this is called, the distance is the Java default of 0.0.
        distance = distanceTreated;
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
        try {
            super.cancelled();
            // The cast assumes the single selected element is a line design; get(0) is that one
            // entry.
            AbstractLineDesign<?> elementDesign = (AbstractLineDesign) this.
                    getListObjTreat().get(0);

            // The offset is applied both ways. With a distance of 5, lines at +5 and -5 are
            // produced. A null result is skipped, so the list ends with 0, 1 or 2 lines.
            AbstractLineDesign<?> decaleLinePositive = elementDesign.
                    decaler(distance);
            lineList.clear();
            if (decaleLinePositive != null) {
                lineList.add(decaleLinePositive);
            }
            AbstractLineDesign<?> decaleLineNegative = elementDesign.
                    decaler(-distance);
            if (decaleLineNegative != null) {
                lineList.add(decaleLineNegative);
            }
        } catch (NotPossibleException ex) {
            // The exception is rethrown unchecked after the finally block has run.
            throw new NeverHappendException(ex);
        } finally {
            // This runs even when an offset call threw. Without a script listener, the action is
            // reset for a new pick. With one, the listener receives control and can read the
            // results through getLineList.
            if (listener == null) {
                actionLine.reset();
                this.reboot();
            } else {
                listener.action(this);
            }
            super.cancelledEnd();
        }
    }
}
