/*
 * Mirrors the current selection across a picked straight element, either as a move or as a copy. A
 * straight-line selector is installed as the view action and reports to this object. treat casts
 * the picked element to IsbuildSymetry and lets it build the mirrored list from the selection. It
 * then adds that list, deletes the originals unless duplicate is set, and makes the mirrored
 * objects the new selection. Afterwards the selector is reset and reinstalled, or a script
 * listener takes over.
 */
package fr.zalrolor.kernel.actionlistener.actions;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.kernel.actionlistener.AbstractActionListener;
import fr.zalrolor.kernel.clicked.ActionClickedSelectIsStraightLine;
import fr.zalrolor.kernel.clicked.ActionScriptListener;
import fr.zalrolor.kernel.clicked.ScriptListener;
import fr.zalrolor.kernel.familly.IsStraightDesign;
import fr.zalrolor.kernel.familly.IsbuildSymetry;
import fr.zalrolor.kernel.list.SelectedLineDesignList;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.view.AbstractDocCtrl;

import javax.swing.JFrame;

/**
 * AbstractSymetryStraight, the function symmetry is apply with one line or one segment.
 *
 */
@SuppressWarnings("PMD.CommentRequired")
public abstract class AbstractSymetryStraight extends AbstractActionListener implements ActionScriptListener {

    private static final long serialVersionUID = 1L;

    /**
     * isStraightLine one segment.
     */
    @SuppressWarnings("serial")
    private transient ActionClickedSelectIsStraightLine isStraightLine;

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
    public AbstractSymetryStraight(final JFrame mainFrame, final AbstractDocCtrl docCtrl) {
        super(mainFrame, docCtrl);
        this.isStraightLine = new ActionClickedSelectIsStraightLine(docCtrl);
    }

    /**
     * configuration.
     */
    @Override
    public void configuration() {
        isStraightLine.setActionListener(AbstractSymetryStraight.this);
    }

    /**
     * init.
     */
    @Override
    public void init() {
        super.init();
        getDocCtrl().initAction(AbstractTranslation.getInstance().translateStr("Symétrie d’une sélection."));
        reboot();
    }

    /**
     * Reboot.
     */
    @Override
    public void reboot() {
        getDocCtrl().setViewAction(isStraightLine);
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
        // Only calls init, because the mirror line comes from the selector and there is no value
        // to clear.
        init();
    }

    @Override
    public void treat() {
        super.cancelled();
        // The picked element must implement IsbuildSymetry, and its symetry result must be a
        // SelectedLineDesignList; otherwise these casts throw ClassCastException.
        final IsbuildSymetry lineSymetry = (IsbuildSymetry) getStraightLine();
        final SelectedLineDesignList source = getListObjSelectedTreat();
        final SelectedLineDesignList target = (SelectedLineDesignList) lineSymetry.symetry(source);
        // The mirrored list is added before the source is deleted. With duplicate true, both the
        // source and the mirrored list remain.
        getDocCtrl().addList(target.getList(), false, true);
        if (!duplicate) {
            getDocCtrl().deleteList(source.getList());
        }
        // The selection is replaced by the mirrored objects, so a following action works on them.
        final SelectedLineDesignList selectedList = getDocCtrl().getSelectedList();
        selectedList.setSelected(0);
        selectedList.clear();
        selectedList.addAll(target);
        selectedList.setSelected(1);
        getDocCtrl().log(AbstractTranslation.getInstance().translateStr("La symétrie a réussi."), "successful");
        // In interactive use the selector is reset and reinstalled for another pick. Under a
        // script, the listener takes over.
        if (listener == null) {
            isStraightLine.reset();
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
     * @return the straight line.
     */
    protected @Nullable IsStraightDesign<?> getStraightLine() {
        // Reads the element picked by the selector. treat uses it without a check, so it must be
        // set by the time treat runs.
        final IsStraightDesign<?> elemSelected = isStraightLine.getElemSelected();
        return elemSelected;
    }

    /**
     *
     * @param dupl set the duplicate parameter.
     */
    protected final void setDuplicate(final boolean dupl) {
        this.duplicate = dupl;
    }

}
