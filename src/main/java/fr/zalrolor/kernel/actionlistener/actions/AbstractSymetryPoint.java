/*
 * Mirrors the current selection through a picked point, either as a move or as a copy. A point
 * selector is installed as the view action and reports to this object. treat takes the selector's
 * point and rotates each selected element by pi around it, which is the same as a point symmetry.
 * It then adds the results, deletes the originals unless duplicate is set, replaces the selection
 * with the mirrored objects, and either rearms itself or hands over to a script listener.
 */
package fr.zalrolor.kernel.actionlistener.actions;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.kernel.actionlistener.AbstractActionListener;
import fr.zalrolor.kernel.clicked.ActionClickedSelectIsPoint;
import fr.zalrolor.kernel.clicked.ActionScriptListener;
import fr.zalrolor.kernel.clicked.ScriptListener;
import fr.zalrolor.kernel.list.SelectedLineDesignList;
import fr.zalrolor.kernel.point.Point2DDesign;
import fr.zalrolor.kernel.selection.IsSelectedDesign;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.point.Point2D;

import javax.swing.JFrame;

/**
 * AbstractSymetryPoint.
 *
 */
@SuppressWarnings("PMD.CommentRequired")
public abstract class AbstractSymetryPoint extends AbstractActionListener implements ActionScriptListener {

    private static final long serialVersionUID = 1L;

    /**
     * isPoint.
     */
    @SuppressWarnings("serial")
    private transient ActionClickedSelectIsPoint isPoint;

    /**
     * duplicate if true the element are duplicate.
     */
    private transient boolean duplicate;
    private transient ScriptListener listener;

    /**
     * Constructor.
     *
     * @param mainFrame mainFrame
     * @param docCtrl   docCtrl
     */
    public AbstractSymetryPoint(final JFrame mainFrame, final AbstractDocCtrl docCtrl) {
        super(mainFrame, docCtrl);
        this.isPoint = new ActionClickedSelectIsPoint(docCtrl);
    }

    /**
     * configuration.
     */
    @Override
    public void configuration() {
        isPoint.setActionListener(AbstractSymetryPoint.this);
    }

    /**
     * init.
     */
    @Override
    public void init() {
        super.init();
        getDocCtrl().initAction(AbstractTranslation.getInstance().translateStr("Symétrie par rapport à un point."));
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
        // Only calls init. Nothing needs clearing here because the centre comes from the selector.
        init();
    }

    @SuppressWarnings({"PMD.UseConcurrentHashMap", "PMD.CloseResource", "PMD.UseProperClassLoader"})
    @Override
    public void treat() {
        super.cancelled();
        final Point2D pointRotation = getPoint().getPoint();
        final SelectedLineDesignList source = getListObjSelectedTreat();
        final SelectedLineDesignList target = new SelectedLineDesignList();
        // Each element is rotated on its own by Math.PI. For example, a point at (3, 1) mirrored
        // about (1, 1) lands at (-1, 1). The cast requires every rotated result to be an
        // IsSelectedDesign.
        for (final IsSelectedDesign elementListe : source) {
            final IsSelectedDesign element = elementListe;
            final IsSelectedDesign rotate = (IsSelectedDesign) element.rotate(pointRotation, Math.PI);
            target.add(rotate);
        }
        // The mirrored copies are added before the originals are removed. With duplicate false the
        // step is a move, and with duplicate true both sets stay.
        getDocCtrl().addList(target.getList(), false, true);
        if (!duplicate) {
            getDocCtrl().deleteList(source.getList());
        }
        // The selection is emptied and refilled with the mirrored objects, so a following action
        // works on them.
        final SelectedLineDesignList selectedList = getDocCtrl().getSelectedList();
        selectedList.setSelected(0);
        selectedList.clear();
        selectedList.addAll(target);
        selectedList.setSelected(1);
        getDocCtrl().log(AbstractTranslation.getInstance().translateStr("La symétrie a réussi."), "successful");
        // In interactive use the selector is reset and reinstalled for another pick. Under a
        // script, the listener decides what comes next.
        if (listener == null) {
            isPoint.reset();
            this.reboot();
        } else {
            listener.action(this);
        }
        super.cancelledEnd();
    }

    /**
     *
     * @return the list treated.
     */
    @Override
    protected @Nullable SelectedLineDesignList getListObjSelectedTreat() {
        return getDocCtrl().getSelectedList();
    }

    /**
     *
     * @return the point of symmetry.
     */
    protected @Nullable Point2DDesign getPoint() {
        // Returns the selector's found point. treat calls getPoint on it directly, so a point must
        // have been picked by the time treat runs.
        return isPoint.getPointFound();
    }

    /**
     *
     * @param dupl the duplicate / translate parameter.
     */
    protected final void setDuplicate(final boolean dupl) {
        this.duplicate = dupl;
    }

}
