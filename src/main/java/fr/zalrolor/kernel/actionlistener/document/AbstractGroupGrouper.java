package fr.zalrolor.kernel.actionlistener.document;

import fr.zalrolor.kernel.actionlistener.AbstractActionListener;
import fr.zalrolor.kernel.clicked.ActionScriptListener;
import fr.zalrolor.kernel.clicked.ScriptListener;
import fr.zalrolor.kernel.document.Document;
import fr.zalrolor.kernel.group.Group2DDesign;
import fr.zalrolor.kernel.list.SelectedLineDesignList;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.view.AbstractDocCtrl;

import javax.swing.JFrame;

/**
 * This button is used to group the selected elements.
 * <br/>
 *
 */
public abstract class AbstractGroupGrouper extends AbstractActionListener implements ActionScriptListener {

    /** this class id. */
    private static final long serialVersionUID = 1L;

    /** Listener notified once the action is done. */
    private transient ScriptListener listener;

    /**
     * This is the simple constructor of this class.
     *
     * @param pmwFrame this is the parent frame.
     * @param pDocCtrl the document controller.
     */
    public AbstractGroupGrouper(final JFrame pmwFrame, final AbstractDocCtrl pDocCtrl) {
        super(pmwFrame, pDocCtrl);
    }

    /**
     * This method treats the objects of this class.
     */
    public void init() {
        super.init();
        this.getDocCtrl().initAction(AbstractTranslation.getInstance().translateStr("Grouper un ensemble d’éléments."));

        this.reboot();
        this.configuration();
        this.treat();
    }

    /** {@inheritDoc}. */
    public void setScriptListener(final ScriptListener pListener) {
        listener = pListener;
    }

    /** {@inheritDoc}. */
    public void start() {
        this.init();
    }

    /**
     * This method is used to group the selected elements.
     */
    public void treat() {
        final Document doc = this.getDocCtrl().getDocActif();
        final SelectedLineDesignList selected = doc.getSelectedList();
        // Grouping needs at least two items. A null, empty or single-item selection only logs
        // errors.
        if ((selected == null) || (selected.size() <= 1)) {
            final AbstractTranslation transBundle = AbstractTranslation.getInstance();
            this.getDocCtrl().log(transBundle.translateStr("Il est impossible d’effectuer cette action."), "error");
            this.getDocCtrl().log(transBundle.translateStr("Plusieurs éléments doivent être sélectionnés."), "error");

        } else {
            super.cancelled();
            // The group is built from the current selection before those same items are deleted
            // from the document below.
            final Group2DDesign group = new Group2DDesign(selected);
            final SelectedLineDesignList newSelected = new SelectedLineDesignList();
            newSelected.add(group);
            // The old selection is marked 0 and the list holding only the new group is marked 1
            // before it becomes the document's selection.
            selected.setSelected(0);
            newSelected.setSelected(1);
            doc.setSelectedList(newSelected);

            // The originals are removed first, and only then is the group added, so each element
            // ends up only inside the group.
            this.getDocCtrl().deleteList(selected.getList());
            this.getDocCtrl().addList(newSelected.getList(), true, true);
            if (listener != null) {
                listener.action(this);
            }
            super.cancelledEnd();
        }
    }
}
