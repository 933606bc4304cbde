/*
 * Moves or copies the current selection by a fixed offset. The offset comes from setValue, while
 * start clears it and then calls init to reinstall the action. treat refuses a zero offset.
 * Otherwise it translates the selection, adds the result, deletes the originals unless duplicate
 * is set, replaces the selection with the moved objects and repaints the union of the old and new
 * areas. There is no selector in this class, so after treat only an optional script listener is
 * notified.
 */
package fr.zalrolor.kernel.actionlistener.actions;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.kernel.actionlistener.AbstractActionListener;
import fr.zalrolor.kernel.clicked.ActionScriptListener;
import fr.zalrolor.kernel.clicked.ScriptListener;
import fr.zalrolor.kernel.list.SelectedLineDesignList;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.obj.RectangleClip2D;

import javax.swing.JFrame;

/**
 * Add translation functionality, see ActionClickedTranslation.

 */
@SuppressWarnings("PMD.CommentRequired")
public abstract class AbstractTranslate extends AbstractActionListener implements ActionScriptListener {

    private static final long serialVersionUID = 1L;

    /**
     * duplicate if true the element are duplicate.
     */
    private transient boolean duplicate;
    private transient ScriptListener listener;
    /**
     * Offset along x and y, passed to translation. treat treats the case where both are zero as an
     * error.
     */
    private transient double x;
    private transient double y;

    /**
     * Constructor.
     *
     * @param mainFrame mainFrame
     * @param docCtrl   docCtrl
     */
    public AbstractTranslate(final JFrame mainFrame, final AbstractDocCtrl docCtrl) {
        super(mainFrame, docCtrl);
    }

    /**
     * Init.
     */
    @Override
    public void init() {
        super.init();
        getDocCtrl().initAction(AbstractTranslation.getInstance().translateStr("Translation d’une sélection."));
        reboot();
        configuration();
    }

    /**
     * @param listener listener
     */
    @Override
    public void setScriptListener(final ScriptListener listener) {
        this.listener = listener;
    }

    @SuppressWarnings("PMD.LinguisticNaming")
    public final void setValue(final double valX, final double valY) {
        x = valX;
        y = valY;
    }

    /**
     * Start.
     */
    @Override
    public void start() {
        // Clearing the offset means treat logs an error unless setValue is called after start.
        x = 0.0;
        y = 0.0;
        init();
    }

    @Override
    @SuppressWarnings("PMD.UseProperClassLoader")
    public void treat() {
        super.cancelled();
        final AbstractDocCtrl docCtrl = getDocCtrl();
        final AbstractTranslation translate = AbstractTranslation.getInstance();
        // The move is refused only when both components are 0.0. For example, setValue(0, 5)
        // passes and shifts everything 5 units along y.
        if (Double.compare(x, 0.0) == 0 && Double.compare(y, 0.0) == 0) {
            docCtrl.log(translate.translateStr("Le déplacement ne peut pas être nul."), "error");
        } else {
            final SelectedLineDesignList source = getListObjSelectedTreat();
            final SelectedLineDesignList target = source.translation(x, y);
            // Union of the old and new bounding rectangles, so one repaint covers both the vacated
            // area and the new one.
            final RectangleClip2D rectangleObj = source.getClipping().getUnion(target.getClipping());
            // Unlike the rotation and symmetry actions, this one also passes the duplicate flag to
            // addList.
            docCtrl.addList(target.getList(), duplicate, true);
            if (!duplicate) {
                docCtrl.deleteList(source.getList());
            }
            // The selection is emptied and refilled with the translated objects, so a following
            // action works on them.
            final SelectedLineDesignList selectedList = docCtrl.getSelectedList();
            selectedList.setSelected(0);
            selectedList.clear();
            selectedList.addAll(target);
            selectedList.setSelected(1);
            docCtrl.repaint(rectangleObj);
            docCtrl.log(translate.translateStr("La translation a réussi."), "successful");
        }
        if (listener != null) {
            listener.action(this);
        }
        super.cancelledEnd();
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
     * @param dupl the duplicate / translate parameter.
     */
    protected final void setDuplicate(final boolean dupl) {
        this.duplicate = dupl;
    }
}
