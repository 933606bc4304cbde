/*
 * Degroups the selected groups of the active document: treat swaps each selected Group2DDesign for
 * its members, keeps selected non-group elements, and makes that flattened list the new selection.
 * init runs the base setup, then reboot and configuration, and then treat; start sends a scripted
 * run through init. The listener given to setScriptListener is notified only after a degroup
 * succeeds.
 */
package fr.zalrolor.kernel.actionlistener.document;

import fr.zalrolor.kernel.actionlistener.AbstractActionListener;
import fr.zalrolor.kernel.clicked.ActionScriptListener;
import fr.zalrolor.kernel.clicked.ScriptListener;
import fr.zalrolor.kernel.document.Document;
import fr.zalrolor.kernel.group.Group2DDesign;
import fr.zalrolor.kernel.list.SelectedLineDesignList;
import fr.zalrolor.kernel.selection.IsSelectedDesign;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.view.AbstractDocCtrl;

import java.util.Iterator;

import javax.swing.JFrame;

/**
 * This button is used to degroup the selected elements.
 * <br/>
 *
 */
public abstract class AbstractGroupDegrouper extends AbstractActionListener implements ActionScriptListener {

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
    public AbstractGroupDegrouper(final JFrame pmwFrame, final AbstractDocCtrl pDocCtrl) {
        super(pmwFrame, pDocCtrl);
    }

    /**
     * This method treats the objects of this class.
     */
    public void init() {
        super.init();
        this.getDocCtrl().initAction(AbstractTranslation.getInstance().translateStr("Dégrouper un ensemble d’éléments."));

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
     * This method is used to degroup the selected groups.
     */
    public void treat() {
        final Document doc = this.getDocCtrl().getDocActif();
        final SelectedLineDesignList selected = doc.getSelectedList();
        // A missing or empty selection only logs two error messages; the document is left as it
        // was and the listener is not called.
        if ((selected == null) || (selected.isEmpty())) {
            final AbstractTranslation transBundle = AbstractTranslation.getInstance();
            this.getDocCtrl().log(transBundle.translateStr("Il est impossible d’effectuer cette action."), "error");
            this.getDocCtrl().log(transBundle.translateStr("Au moins un élément groupé doit être sélectionné."), "error");

        } else {
            super.cancelled();
            // Example: selecting a group {a, b} and a shape c gives solo [a, b], isolatedElements
            // [a, b, c] and originGroup [group].
            final SelectedLineDesignList isolatedElements = new SelectedLineDesignList();
            final SelectedLineDesignList solo = new SelectedLineDesignList();
            final SelectedLineDesignList originGroup = new SelectedLineDesignList();
            for (IsSelectedDesign obj : selected) {
                if (obj instanceof Group2DDesign) {
                    final Group2DDesign group = (Group2DDesign) obj;
                    // The iterator is raw, so each member is cast to IsSelectedDesign.
                    for (final Iterator iterator = group.iterator(); iterator.hasNext();) {
                        final IsSelectedDesign elt = (IsSelectedDesign) iterator.next();
                        solo.add(elt);
                        isolatedElements.add(elt);
                    }
                    originGroup.add(obj);
                } else {
                    isolatedElements.add(obj);
                }
            }
            // The old selection is flagged 0 and the new one 1 before the new list is installed on
            // the document.
            selected.setSelected(0);
            isolatedElements.setSelected(1);
            doc.setSelectedList(isolatedElements);

            // The groups are deleted before their members are added back, and only solo is
            // re-added, because the non-group elements are still in the document.
            this.getDocCtrl().deleteList(originGroup.getList());

            this.getDocCtrl().addList(solo.getList(), true, true);
            if (listener != null) {
                listener.action(this);
            }
            // The changes made in this branch sit between the cancelled and cancelledEnd calls.
            super.cancelledEnd();
        }
    }
}
