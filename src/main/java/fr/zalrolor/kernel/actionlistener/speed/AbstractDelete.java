package fr.zalrolor.kernel.actionlistener.speed;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.kernel.actionlistener.AbstractActionListener;
import fr.zalrolor.kernel.clicked.ActionClickedSelectIsGraphic;
import fr.zalrolor.kernel.familly.IsGraphicDesign;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.view.AbstractDocCtrl;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;

/**
 * This class describes a listener for objects deleted.
 */
public abstract class AbstractDelete extends AbstractActionListener {

    /**
     * UID.
     */
    private static final long serialVersionUID = 1L;
    /**
     * The current action.
     */
    private transient ActionClickedSelectIsGraphic actionGraphic;

    /**
     * Default constructor.
     * @param jFrame the JFrame
     * @param docCtrl the action control
     */
    public AbstractDelete(final JFrame jFrame,
            final AbstractDocCtrl docCtrl) {
        super(jFrame, docCtrl);

        // One selection action per listener, reused after every deletion.
        actionGraphic = new ActionClickedSelectIsGraphic(docCtrl);
    }

    /**
     * Settings for the listener.
     */
    @Override
    public void configuration() {
        actionGraphic.setActionListener(this);
    }

    /**
     * Initialization of the listener.
     */
    @Override
    public void init() {
        super.init();

        getDocCtrl().initAction(AbstractTranslation.getInstance().translateStr(
                "Suppression d’un élément."));
        this.reboot();
    }

    /**
     * Reboot the listener.
     */
    @Override
    public void reboot() {
        getDocCtrl().setViewAction(actionGraphic);
        this.configuration();
    }

    /**
     * Returns the list of objects to process.
     * @return the list of objects to process
     */
    @Override
    @Nullable
    protected List<IsGraphicDesign<?>> getListObjTreat() {
        List<IsGraphicDesign<?>> list = new ArrayList<IsGraphicDesign<?>>();
        // The list always holds the single element picked by the action.
        list.add(actionGraphic.getElement());
        return list;
    }

    /**
     * Actual treatment.
     */
    @Override
    public void treat() {
        // cancelled() is matched by cancelledEnd() at the end of this method.
        super.cancelled();
        // The loop goes through getListObjTreat, so an override that returns several elements
        // deletes each one in order.
        for (IsGraphicDesign graphicDesign : getListObjTreat()) {
            getDocCtrl().delete(graphicDesign);
        }
        // Reset comes before reboot so the reinstalled action starts with no element selected.
        actionGraphic.reset();
        this.reboot();
        super.cancelledEnd();
    }
}
