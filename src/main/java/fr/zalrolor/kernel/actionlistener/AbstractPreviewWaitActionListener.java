package fr.zalrolor.kernel.actionlistener;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.familly.AbstractCloseLine;
import fr.zalrolor.familly.AbstractExtremityLine;
import fr.zalrolor.kernel.clicked.ActionClickedIsPoint;
import fr.zalrolor.kernel.document.DocVisuInfo;
import fr.zalrolor.kernel.familly.AbstractLineDesign;
import fr.zalrolor.kernel.fill.hatching.HatchingTreat;
import fr.zalrolor.kernel.list.LineDesignList;
import fr.zalrolor.kernel.thread.TimeOutThreadLaunch;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.kernel.view.AbstractDocView;
import fr.zalrolor.list.CloseLineList;
import fr.zalrolor.obj.RectangleClip2D;
import fr.zalrolor.point.Point2D;

import java.awt.Graphics2D;
import java.util.List;

import javax.swing.JFrame;

/**
 * Basic attributes and functions for Preview and Wait cases.
 * <p>
 * Three cases ...
 * <p>
 * 1] Two clicks, with preview.
 * <p>
 * 2] Thrw cliks with preview.
 * <p>
 * 3] Three clicks, witout preview.
 * <p>
 * Reverce wait with preview, no others.
 * <p>
 * So ...
 * <p>
 * 1] Preview and wait
 * <p>
 * 2] Wait witout preview.
 */
public abstract class AbstractPreviewWaitActionListener extends AbstractActionListenerBaseThread {

    /**
     * For serialisation version.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The first clicked point.
     */
    private Point2D pointClick;

    /**
     * Take the first clicked time.
     */
    private transient ActionClickedIsPoint point;

    /**
     * The thread for wait sonething.
     */
    private transient ProcessWait wait;

    /**
     * The thread for preview sonething, the most longer to execute.
     */
    private transient ProcessPreview preview;

    /**
     * The thread which can stop other.
     */
    private transient TimeOutThreadLaunch timeOutRunnable;

    /**
     * The thread for wait computer.
     */
    private transient Thread waitThread;

    /**
     * The preview list.
     */
    private LineDesignList<AbstractLineDesign<?>> transformCloseLine;

    /**
     * The constructor.
     * 
     * @param frame
     *            The frame
     * @param doc
     *            The documentControler
     */
    public AbstractPreviewWaitActionListener(final JFrame frame, final AbstractDocCtrl doc) {
        super(frame, doc);
        // preview must be created before timeOutRunnable, because it is handed to that launcher.
        point = new ActionClickedIsPoint(doc);
        preview = new ProcessPreview(this);
        wait = new ProcessWait(this);
        timeOutRunnable = new TimeOutThreadLaunch(preview);
    }

    /**
     * @see fr.zalrolor.kernel.actionlistener.AbstractActionListener#configuration()
     */
    @Override
    public void configuration() {
        point.setActionListener(this);
    }

    /**
     * @see fr.zalrolor.kernel.actionlistener.AbstractActionListener#draw(fr.zalrolor.list.CloseLineList, java.util.List)
     */
    @Override
    public void draw(final CloseLineList<AbstractCloseLine<?>> list1, final List<AbstractExtremityLine<?>> list2) {

        // A fresh list on every call. The previous preview is kept only until its area has been
        // repainted below.
        final LineDesignList<AbstractLineDesign<?>> list = new LineDesignList<>();

        if (list1 != null) {
            for (final AbstractCloseLine<?> element : list1) {
                final LineDesignList<AbstractLineDesign<?>> designList = AbstractActionListener.transformCloseLine(element);
                list.addAll(designList);
            }
        }

        if (list2 != null) {
            for (final AbstractExtremityLine<?> extremityLine : list2) {
                final AbstractLineDesign<?> design = AbstractActionListener.transformExtremityLine(extremityLine);
                list.add(design);
            }
        }

        // The area of the old preview is repainted before the field is replaced, so shapes that no
        // longer appear get redrawn away.
        if (transformCloseLine != null) {
            getDocCtrl().repaint(transformCloseLine);
        }
        transformCloseLine = list;

        // An empty new preview triggers no second repaint.
        if (!transformCloseLine.isEmpty()) {
            getDocCtrl().repaint(transformCloseLine);
        }
    }

    /**
     * @see fr.zalrolor.kernel.actionlistener.AbstractActionListener#draw(java.awt.Graphics2D, fr.zalrolor.kernel.view.AbstractDocView,
     *      fr.zalrolor.obj.RectangleClip2D)
     */
    @Override
    public void draw(final Graphics2D g, final AbstractDocView doc, final RectangleClip2D clip) {

        final DocVisuInfo info = doc.getDocVisuInfo();

        // ------------------ Preview on all object ---------------
        if (transformCloseLine != null) {
            for (final AbstractLineDesign<?> design : transformCloseLine) {
                final RectangleClip2D rectangle = design.getClipping();
                // Designs whose clipping rectangle the clip rejects are skipped.
                if (clip.isDraw(rectangle)) {
                    design.draw(g, 0, null, rectangle, null, info, true, false);
                }
            }
        }
    }

    /**
     * @see fr.zalrolor.kernel.actionlistener.AbstractActionListener#finish()
     */
    @Override
    public void finish() {
        // The order is: stop the timeout launcher, interrupt the wait thread if it is still alive,
        // then repaint and drop the preview so the graphics draw no longer paints it.
        timeOutRunnable.finish();
        if (waitThread != null && waitThread.isAlive()) {
            waitThread.interrupt();
        }
        if (transformCloseLine != null) {
            getDocCtrl().repaint(transformCloseLine);
            transformCloseLine = null;
        }
    }

    /**
     * Get the Point2D.
     * 
     * @return The Point2D
     */
    public Point2D getPointClick() {
        return pointClick;
    }

    /**
     * Get the intermediate thread.
     * 
     * @return The thread
     */
    public TimeOutThreadLaunch getTimeOutRunnable() {
        return timeOutRunnable;
    }

    /**
     * Get the thread.
     * 
     * @return The thread
     */
    public Thread getWaitThread() {
        return waitThread;
    }

    /**
     * @see fr.zalrolor.kernel.actionlistener.AbstractActionListener#moveTreat()
     */
    @Override
    public void moveTreat() {
        timeOutRunnable.launch();
    }

    /**
     * @see fr.zalrolor.kernel.actionlistener.AbstractActionListener#reboot()
     */
    @Override
    public void reboot() {
        getDocCtrl().setViewAction(point);
    }

    /**
     * @see fr.zalrolor.kernel.actionlistener.AbstractActionListener#start()
     */
    @Override
    public void start() {
        // A restarted action begins with no preview, so the previous run's shapes are not drawn
        // again.
        transformCloseLine = null;
        super.start();
    }

    /**
     * For undo and redo.
     * 
     * @return the thread
     */
    public final Thread treatBase() {
        // Registers the action with the controller before any work starts.
        super.cancelled();

        // The click point is copied before the thread starts, so the treatment reads it through
        // getPointClick() while the click handler moves on.
        pointClick = point.getPoint();
        timeOutRunnable.waitLaunch();
        // A new thread is created on each call and returned, so undo and redo callers can wait for
        // it. finish() interrupts it if it is still alive.
        waitThread = new Thread(wait);
        waitThread.start();
        return waitThread;
    }

    /**
     * The last treatment.
     * @param hatchingTreat hatchingTreat
     */
    public abstract void wait(HatchingTreat hatchingTreat);

    /**
     * Shared base of the preview and wait runnables. Each holds the listener it was built for.
     */
    private abstract class AbstractProcessBase implements Runnable {

        private final AbstractPreviewWaitActionListener action;

        /**
         * The constructor.
         * 
         * @param parent
         *            The composite
         */
        AbstractProcessBase(final AbstractPreviewWaitActionListener parent) {
            super();
            action = parent;
        }

        /**
         * @return the parent.
         */
        @Nullable
        public AbstractPreviewWaitActionListener getAction() {
            return action;
        }
        
        /**
         * @return the hatching treatment on the active view
         */
        @Nullable
        public HatchingTreat getHatchingTreat() {
            // Built when the thread calls it, on whichever view is active at that moment.
            final AbstractDocView view = getDocCtrl().getViewActive();
            return new HatchingTreat(view);
        }
    }

    /**
     * A inner private class used to run thread when selection is too many.
     */
    private class ProcessPreview extends AbstractProcessBase {

        /**
         * The constructor.
         * 
         * @param parent
         *            The composite
         */
        ProcessPreview(final AbstractPreviewWaitActionListener parent) {
            super(parent);
        }

        /**
         * @see java.lang.Runnable#run()
         */
        @Override
        @SuppressWarnings("PMD.UncommentedEmptyMethod")
        public synchronized void run() {
        }

    }

    /**
     * A inner private class used to run thread when selection is too many.
     */
    private class ProcessWait extends AbstractProcessBase {

        /**
         * The constructor.
         * 
         * @param parent
         *            The composite
         */
        ProcessWait(final AbstractPreviewWaitActionListener parent) {
            super(parent);
        }

        /**
         * @see java.lang.Runnable#run()
         */
        @Override
        public synchronized void run() {
            // The timeout launcher is told that the wait has finished only after the treatment
            // returns. run() is synchronized on this runnable, so overlapping runs of the same
            // instance execute one after the other.
            getAction().wait(getHatchingTreat());
            getTimeOutRunnable().waitFinish();
        }

    }

}
