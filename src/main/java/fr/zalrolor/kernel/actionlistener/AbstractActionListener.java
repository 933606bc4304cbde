package fr.zalrolor.kernel.actionlistener;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.arccircle.ArcCircle2D;
import fr.zalrolor.arcellipse.ArcEllipse2D;
import fr.zalrolor.around.CloseLine2D;
import fr.zalrolor.circle.Circle2D;
import fr.zalrolor.ellipse.Ellipse2D;
import fr.zalrolor.familly.AbstractCloseLine;
import fr.zalrolor.familly.AbstractExtremityLine;
import fr.zalrolor.kernel.arccircle.ArcCircle2DDesign;
import fr.zalrolor.kernel.arcellipse.ArcEllipse2DDesign;
import fr.zalrolor.kernel.circle.Circle2DDesign;
import fr.zalrolor.kernel.definition.line.DefLineContinuous;
import fr.zalrolor.kernel.ellipse.Ellipse2DDesign;
import fr.zalrolor.kernel.exception.ElementBadDefinedtException;
import fr.zalrolor.kernel.familly.AbstractExtremityLineDesign;
import fr.zalrolor.kernel.familly.AbstractLineDesign;
import fr.zalrolor.kernel.familly.IsGraphicDesign;
import fr.zalrolor.kernel.list.LineDesignList;
import fr.zalrolor.kernel.segment.Segment2DDesign;
import fr.zalrolor.kernel.selection.IsSelectedDesign;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.kernel.view.AbstractDocView;
import fr.zalrolor.list.CloseLineList;
import fr.zalrolor.obj.RectangleClip2D;
import fr.zalrolor.segment.Segment2D;
import fr.zalrolor.utils.NeverHappendException;

import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JFrame;

/**
 * Interface for mouse non-moving preview and click event.
 */
public abstract class AbstractActionListener extends AbstractAction {

    /**
     * For serialisation version.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The frame.
     */
    private final JFrame theFrame;

    /**
     * The last action for cancelation.
     */
    private AbstractActionListener actionBefore;

    /**
     * Indicate thatthe first action is initalised.
     */
    private boolean actionBeforeInit;

    /**
     * The documentControler.
     */
    private transient AbstractDocCtrl docCtrl;

    /**
     * The action classes for which the action before is not finalyzed.
     */
    private final List<Class<? extends AbstractActionListener>> listNotFinalyze;

    /**
     * The constructor.
     * 
     * @param frame
     *            The frame
     * @param doc
     *            The documentControler
     */
    public AbstractActionListener(final JFrame frame, final AbstractDocCtrl doc) {
        super();
        listNotFinalyze = new ArrayList<>();
        theFrame = frame;
        docCtrl = doc;
        // While this flag is false, init() records the active view's current listener as
        // actionBefore and installs this one. start() sets it to true because it has already done
        // both.
        actionBeforeInit = false;
    }

    /**
     * Where the action perfomer is started.
     * 
     * @param anEvt
     *            The event
     * @see javax.swing.AbstractAction#actionPerformed(ActionEvent)
     */
    @Override
    public void actionPerformed(final ActionEvent anEvt) {
        preStart();
    }

    /**
     * If cencelation enabled.
     */
    public void cancelAction() {
        // Clears the message and resets the view action, then init() registers this listener
        // again. After start() has run, init() keeps the existing actionBefore.
        docCtrl.cancelMessage();
        docCtrl.getViewAction().reset();
        init();
    }

    /**
     * Cancel the last action, not finished.
     */
    public final void cancelActionBefore() {
        // This needs actionBefore to be set, as start() or init() does. Unlike startActionBefore,
        // there is no null check here.
        actionBefore.cancelAction();
    }

    /**
     * End of cancelation.
     */
    public final void cancelled() {
        docCtrl.addAction();
    }

    /**
     * End of restore.
     */
    public final void cancelledEnd() {
        docCtrl.endRestore();
    }

    /**
     * Initializing the glass pane. Initialized action.
     */
    public abstract void configuration();

    /**
     * The draw before moving.
     * 
     * @param closeLines
     *            The list
     * @param extremityLines
     *            The list
     */
    public abstract void draw(CloseLineList<AbstractCloseLine<?>> closeLines, List<AbstractExtremityLine<?>> extremityLines);

    /**
     * Draw after moving.
     * 
     * @param g
     *            The graphics
     * @param doc
     *            The view
     * @param clip
     *            The clip
     */
    public abstract void draw(Graphics2D g, AbstractDocView doc, RectangleClip2D clip);

    /**
     * Get the documentControler.
     * 
     * @return The documentControler
     */
    public AbstractDocCtrl getDocCtrl() {
        return docCtrl;
    }

    /**
     * Get the Frame.
     * 
     * @return the Frame
     */
    public JFrame getFrame() {
        return theFrame;
    }

    /**
     * Get the action classes for which the action before is not finalyzed.
     * 
     * @return the list
     */
    public List<Class<? extends AbstractActionListener>> getListNotFinalyzeActionBefore() {
        return listNotFinalyze;
    }

    /**
     * The initialization action.
     */
    public void init() {
        docCtrl.log("--------------------------------------------------------------------------------", "normal");
        // Only reached before start() has run. Once this listener is current, capturing again
        // would record this listener as its own predecessor.
        if (!actionBeforeInit) {
            final AbstractDocView view = docCtrl.getViewActive();
            actionBefore = view.getCurrentActionListener();
            view.setCurrentActionListener(this);
        }
    }

    /**
     * For redo and undo.
     */
    public final void initRestore() {
        docCtrl.addAction();
    }

    /**
     * Treat before moving.
     */
    public abstract void moveTreat();

    /**
     * Before start.
     */
    public void preStart() {
        start();
    }

    /**
     * Reset action for default action.
     */
    public void reset() {
        // The field is cleared before the recursive call, so each link of the chain is dropped
        // once. If the chain loops back to this instance, the recursion stops because this field
        // is already null.
        if (actionBefore != null) {
            final AbstractActionListener actionListener = actionBefore;
            actionBefore = null;
            actionListener.reset();
        }
    }

    /**
     * Set the action before.
     * 
     * @param before
     *            The action before
     * @return The previous action before
     */
    public final AbstractActionListener setActionBefore(final AbstractActionListener before) {
        // Returns the replaced value so that the caller can put it back later.
        final AbstractActionListener tmp = actionBefore;
        actionBefore = before;
        return tmp;
    }

    /**
     * Set the init before.
     * 
     * @param val
     *            The value
     */
    public void setActionBeforeInit(final boolean val) {
        actionBeforeInit = val;
    }

    /**
     * Launch the action. Initialize before.
     */
    public void start() {
        final AbstractDocView view = getDocCtrl().getViewActive();
        if (view != null) {
            // The previous listener must be read before this one replaces it. Otherwise this
            // listener would be recorded as its own predecessor.
            actionBefore = view.getCurrentActionListener();
            view.setCurrentActionListener(this);
            final fr.zalrolor.kernel.action.AbstractAction action = docCtrl.getViewAction();
            if (action != null) {
                action.reset();
            }
        }
        // Set before init() so that init() does not capture the listener again. It stays true, so
        // later calls to init() keep this actionBefore.
        actionBeforeInit = true;
        // Must run while actionBefore still refers to the previous listener, so that its finish()
        // ends its pending work before this action initialises.
        treatFinalyze();
        init();
    }

    /**
     * Start the last action, if exist.
     */
    public final void startActionBefore() {
        if (actionBefore != null) {
            actionBefore.start();
        }
    }

    /**
     * Add or remove something after click event. Treat before finalyze.
     */
    public abstract void treat();

    /**
     * For redo and undo.
     */
    protected abstract void finish();

    /**
     * Get the selected list.
     * 
     * @return the list
     */
    protected abstract List<IsSelectedDesign<?>> getListObjSelectedTreat();

    /**
     * Get the objects list.
     * 
     * @return the list
     */
    protected abstract List<IsGraphicDesign<?>> getListObjTreat();

    /**
     * End of action.
     */
    protected abstract void reboot();

    /**
     * Finalyse the action before, filter by the list.
     */
    protected final void treatFinalyze() {
        // The previous action is finished unless its exact class has been added to the list.
        // Subclasses fill the list through getListNotFinalyzeActionBefore().
        if (isFinalyseActionBefore(listNotFinalyze)) {
            finalyse();
        }
    }

    /**
     * Finalyse action before.
     */
    private void finalyse() {
        if (actionBefore != null) {
            actionBefore.finish();
        }
    }

    /**
     * @param listNotFinalyze2
     *            The list
     * @return True if finalyze
     */
    private boolean isFinalyseActionBefore(final List<Class<? extends AbstractActionListener>> listNotFinalyze2) {
        // contains() compares Class objects by equality, so a subclass of a listed class is still
        // finalised.
        return actionBefore != null && !listNotFinalyze2.contains(actionBefore.getClass()) ? true : false;
    }

    /**
     * A function because the interface one is directional, and the factory method don't work.
     * 
     * @param element
     *            the closeLine
     * @return the list
     */
    @edu.umd.cs.findbugs.annotations.SuppressWarnings("ITC_INHERITANCE_TYPE_CHECKING")
    @Nullable
    static LineDesignList<AbstractLineDesign<?>> transformCloseLine(final AbstractCloseLine<?> element) {
        // An element that matches none of the three types yields an empty list.
        final LineDesignList<AbstractLineDesign<?>> designList = new LineDesignList<>();
        try {
            if (element instanceof Circle2D) {
                final Circle2D circle = (Circle2D) element;
                // Every preview design gets the same continuous line definition and is marked as
                // selected in action, as in transformExtremityLine.
                final Circle2DDesign design = new Circle2DDesign(circle, DefLineContinuous.LINE_070);
                design.setSelectedInAction(true);
                designList.add(design);
            } else if (element instanceof Ellipse2D) {
                final Ellipse2D ellipse = (Ellipse2D) element;
                final Ellipse2DDesign design = new Ellipse2DDesign(ellipse, DefLineContinuous.LINE_070);
                design.setSelectedInAction(true);
                designList.add(design);
            } else if (element instanceof CloseLine2D) {
                final CloseLine2D closeLine = (CloseLine2D) element;
                for (final AbstractExtremityLine<?> line : closeLine.getListElem()) {
                    // A closed outline becomes one design per edge, so the preview draws it piece
                    // by piece.
                    final AbstractLineDesign<?> design = AbstractActionListener.transformExtremityLine(line);
                    designList.add(design);
                }
            }
        } catch (final ElementBadDefinedtException except) {
            // The exception is treated as impossible here and rethrown unchecked, so callers do
            // not have to declare it.
            throw new NeverHappendException(except);
        }
        return designList;
    }

    /**
     * A function because the interface one is directional, and the factory method don't work.
     * 
     * @param extremityLine
     *            the extremityLine
     * @return the design
     */
    @edu.umd.cs.findbugs.annotations.SuppressWarnings("ITC_INHERITANCE_TYPE_CHECKING")
    static AbstractExtremityLineDesign<?> transformExtremityLine(final AbstractExtremityLine<?> extremityLine) {
        // Stays null when the line is none of the three handled types.
        AbstractExtremityLineDesign<?> design = null;
        try {
            if (extremityLine instanceof ArcCircle2D) {
                final ArcCircle2D arcCircle = (ArcCircle2D) extremityLine;
                final ArcCircle2DDesign arcCircleD = new ArcCircle2DDesign(arcCircle, DefLineContinuous.LINE_070);
                arcCircleD.setSelectedInAction(true);
                design = arcCircleD;
            } else if (extremityLine instanceof ArcEllipse2D) {
                final ArcEllipse2D arcEllipse = (ArcEllipse2D) extremityLine;
                final ArcEllipse2DDesign arcEllipse2DD = new ArcEllipse2DDesign(arcEllipse, DefLineContinuous.LINE_070);
                arcEllipse2DD.setSelectedInAction(true);
                design = arcEllipse2DD;
            } else if (extremityLine instanceof Segment2D) {
                final Segment2D segment = (Segment2D) extremityLine;
                final Segment2DDesign segmentD = new Segment2DDesign(segment, DefLineContinuous.LINE_070);
                segmentD.setSelectedInAction(true);
                design = segmentD;
            }
        } catch (final ElementBadDefinedtException except) {
            throw new NeverHappendException(except);
        }
        return design;
    }
}
