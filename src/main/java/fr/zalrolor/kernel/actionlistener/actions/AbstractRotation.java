/*
 * Rotates the current selection about a point picked by the user, either moving it or copying it.
 * init and reboot install a point selector as the view's active action and register this object as
 * its listener; subclasses set the angle and the copy flag through setAngle and setDuplicate.
 * treat refuses a zero angle. Otherwise it adds the rotated objects, removes the originals unless
 * duplicating, replaces the selection with the result and repaints the area covered by both.
 * Afterwards it either rearms the selector for another pick or, when a script listener is set,
 * hands control to it.
 */
package fr.zalrolor.kernel.actionlistener.actions;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.kernel.actionlistener.AbstractActionListener;
import fr.zalrolor.kernel.clicked.ActionClickedSelectIsPoint;
import fr.zalrolor.kernel.clicked.ActionScriptListener;
import fr.zalrolor.kernel.clicked.ScriptListener;
import fr.zalrolor.kernel.list.SelectedLineDesignList;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.obj.RectangleClip2D;
import fr.zalrolor.point.Point2D;

import javax.swing.JFrame;

/**
 * Add rotation functionality, see ActionClickedRotation.
 *
 */
public abstract class AbstractRotation extends AbstractActionListener implements ActionScriptListener {

    private static final long serialVersionUID = 1L;

    /**
     * isPoint.
     */
    private transient ActionClickedSelectIsPoint isPoint;

    /**
     * alpha.
     */
    private transient double alpha;

    /**
     * duplicate if true the element are duplicate.
     */
    private transient boolean duplicate;

    /**
     * listener script listener.
     */
    private transient ScriptListener listener;

    /**
     * Constructor.
     *
     * @param mainFrame mainFrame
     * @param docCtrl   docCtrl
     */
    public AbstractRotation(final JFrame mainFrame, final AbstractDocCtrl docCtrl) {
        super(mainFrame, docCtrl);
        this.isPoint = new ActionClickedSelectIsPoint(docCtrl);
    }

    /**
     * configuration.
     */
    @Override
    public void configuration() {
        // This is called from reboot, so the registration on the selector is renewed each time the
        // selector is installed again as the view action.
        isPoint.setActionListener(AbstractRotation.this);
    }

    /**
     * Init.
     */
    @Override
    public void init() {
        super.init();
        getDocCtrl().initAction(AbstractTranslation.getInstance().translateStr("Rotation d’une sélection."));
        reboot();
    }

    /**
     * Reboot.
     */
    @Override
    public void reboot() {
        getDocCtrl().setViewAction(isPoint);
        configuration();
    }

    /**
     * @param listener listener
     */
    @Override
    public void setScriptListener(final ScriptListener listener) {
        this.listener = listener;
    }

    /**
     * start.
     */
    @Override
    public void start() {
        // Clears the angle, so a run started this way fails the zero check unless setAngle is
        // called before treat.
        this.alpha = 0.0;
        init();
    }

    /**
     * treat.
     */
    @Override
    public void treat() {
        super.cancelled();
        final AbstractDocCtrl docCtrl = getDocCtrl();
        final AbstractTranslation translate = AbstractTranslation.getInstance();
        // Double.compare returns 0 only for an identical value. So 0.0 is refused, while -0.0 or
        // any tiny non-zero angle goes on to the rotation.
        if (Double.compare(alpha, 0.0) == 0) {
            docCtrl.log(translate.translateStr("La rotation ne peut pas être d’angle nul."), "error");
        } else {
            final Point2D pointRotation = getCenter();
            final SelectedLineDesignList source = getListObjSelectedTreat();
            final SelectedLineDesignList target = source.rotate(pointRotation, alpha);
            // Union of the old and new bounding rectangles, so the single repaint below clears the
            // old position and draws the new one.
            final RectangleClip2D rectangleObj = source.getClipping().getUnion(target.getClipping());
            docCtrl.addList(target.getList(), false, true);
            // When not duplicating, the originals are deleted only after the rotated copies have
            // been added, which turns the operation into a move.
            if (!duplicate) {
                docCtrl.deleteList(source.getList());
            }
            // The view's selection is emptied and refilled with the rotated objects, so a
            // following action works on the result and not on the deleted originals.
            final SelectedLineDesignList selectedList = docCtrl.getSelectedList();
            selectedList.setSelected(0);
            selectedList.clear();
            selectedList.addAll(target);
            selectedList.setSelected(1);
            docCtrl.repaint(rectangleObj);
            docCtrl.log(translate.translateStr("La rotation a réussi."), "successful");
        }
        // In interactive use the selector is reset and reinstalled so another centre can be
        // picked. Under a script, the listener decides what comes next.
        if (listener == null) {
            isPoint.reset();
            this.reboot();
        } else {
            listener.action(this);
        }
        super.cancelledEnd();
    }

    /**
     * @return the center.
     */
    protected @Nullable Point2D getCenter() {
        return isPoint.getPointFound().getPoint();
    }

    /**
     * @return the list treated.
     */
    @Override
    protected @Nullable SelectedLineDesignList getListObjSelectedTreat() {
        return getDocCtrl().getSelectedList();
    }

    /**
     *
     * @param angle alpha rotation.
     */
    protected void setAngle(final double angle) {
        this.alpha = angle;
    }

    /**
     *
     * @param dupl the duplicate / translate parameter.
     */
    protected void setDuplicate(final boolean dupl) {
        this.duplicate = dupl;
    }
}
