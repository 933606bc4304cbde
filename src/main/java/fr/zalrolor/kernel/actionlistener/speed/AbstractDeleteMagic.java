/*
 * Deletes the part of a line element that the user clicks. A single
 * ActionClickedSelectIsLineForDeleteMagic is created once; reboot installs it as the view action,
 * and configuration attaches this listener to it. init also logs a prompt asking for the part to
 * delete. treat reads back the clicked element, the point found on it and the view where it was
 * picked, and hands all three to the controller's deleteMagic. It then resets the action and
 * reboots so another part can be removed.
 */
package fr.zalrolor.kernel.actionlistener.speed;

import fr.zalrolor.kernel.actionlistener.AbstractActionListener;
import fr.zalrolor.kernel.clicked.ActionClickedSelectIsLineForDeleteMagic;
import fr.zalrolor.kernel.familly.AbstractLineDesign;
import fr.zalrolor.kernel.point.Point2DDesign;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.kernel.view.AbstractDocView;

import javax.swing.JFrame;

/**
 * This class describes a listener for deleted a part of an object.
 */
public abstract class AbstractDeleteMagic extends AbstractActionListener {

    /**
     * UID.
     */
    private static final long serialVersionUID = 1L;
    /**
     * The current action.
     */
    private transient ActionClickedSelectIsLineForDeleteMagic actionMagic;

    /**
     * Default constructor.
     * @param jFrame the JFrame
     * @param docCtrl the action control
     */
    public AbstractDeleteMagic(final JFrame jFrame,
            final AbstractDocCtrl docCtrl) {
        super(jFrame, docCtrl);

        actionMagic = new ActionClickedSelectIsLineForDeleteMagic(docCtrl);
    }

    /**
     * Settings for the listener.
     */
    @Override
    public void configuration() {
        actionMagic.setActionListener(this);
    }

    /**
     * Initialization of the listener.
     */
    @Override
    public void init() {
        super.init();

        getDocCtrl().initAction(AbstractTranslation.getInstance().translateStr(
                "Suppression d’une partie d’un élément."));
        getDocCtrl().log("Cliquez sur la partie \u00e0 supprimer.", "normal");
        this.reboot();
    }

    /**
     * Reboot the listener.
     */
    @Override
    public void reboot() {
        getDocCtrl().setViewAction(actionMagic);
        this.configuration();
    }

    /**
     * Actual treatment.
     */
    @Override
    public void treat() {
        super.cancelled();
        Point2DDesign pointFound = actionMagic.getPointFound();
        AbstractLineDesign<?> lineToTreat = actionMagic.getElement();
        AbstractDocView docView = actionMagic.getTreatView();
        getDocCtrl().deleteMagic(lineToTreat, pointFound, docView);

        // reset is called before reboot, so the same action object is reinstalled for the next
        // click.
        actionMagic.reset();
        this.reboot();
        super.cancelledEnd();
    }
}
