/*
 * Joins two line elements by extending both to where they meet. configuration attaches this
 * listener to two click-selection actions and chains the second after the first with
 * addActionAfter. reboot installs the first as the view action, so the selections are taken in
 * order. treat intersects the full designs of the two chosen elements, extends each one with
 * prolonger over those intersections, adds the two extended elements and deletes the originals. On
 * NotPossibleException an error is logged instead, and the finally block resets both selections
 * and reinstalls the first.
 */
package fr.zalrolor.kernel.actionlistener.speed;

import fr.zalrolor.exception.NotPossibleException;
import fr.zalrolor.kernel.actionlistener.AbstractActionListener;
import fr.zalrolor.kernel.clicked.ActionClickedSelectIsLine;
import fr.zalrolor.kernel.familly.AbstractLineDesign;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.view.AbstractDocCtrl;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;

/**
 * This class describes a listener for lines lined up.
 */
public abstract class AbstractJoindre extends AbstractActionListener {

    /**
     * UID.
     */
    private static final long serialVersionUID = 1L;
    /**
     * The current action.
     */
    private transient ActionClickedSelectIsLine actionLineOne;
    /**
     * The current action.
     */
    private transient ActionClickedSelectIsLine actionLineTwo;

    /**
     * Default constructor.
     * @param jFrame the JFrame
     * @param docCtrl the action control
     */
    public AbstractJoindre(final JFrame jFrame, final AbstractDocCtrl docCtrl) {
        super(jFrame, docCtrl);

        actionLineOne = new ActionClickedSelectIsLine(docCtrl);
        actionLineTwo = new ActionClickedSelectIsLine(docCtrl);
    }

    /**
     * Settings for the listener.
     */
    @Override
    public void configuration() {
        actionLineOne.setActionListener(this);
        actionLineTwo.setActionListener(this);
        actionLineOne.addActionAfter(actionLineTwo);
    }

    /**
     * Initialization of the listener.
     */
    @Override
    public void init() {
        super.init();

        getDocCtrl().initAction(AbstractTranslation.getInstance().translateStr(
                "Joindre deux éléments."));
        this.reboot();
    }

    /**
     * Reboot the listener.
     */
    @Override
    public void reboot() {
        getDocCtrl().setViewAction(actionLineOne);
        this.configuration();
    }

    /**
     * Actual treatment.
     */
    @Override
    public void treat() {
        try {
            super.cancelled();
            AbstractLineDesign elementDesignOne = actionLineOne.getElement();
            AbstractLineDesign elementDesignTwo = actionLineTwo.getElement();

            // Intersections are taken between the full designs of both elements rather than the
            // selected elements themselves, and this single list feeds both prolonger calls below.
            List intersectionList = elementDesignOne.
                    getFullElementDesign().intersection(elementDesignTwo.
                            getFullElementDesign(), true);

            // On etire les objets

            AbstractLineDesign<?> etireOne = elementDesignOne.
                    prolonger(intersectionList);
            AbstractLineDesign<?> etireTwo = elementDesignTwo.
                    prolonger(intersectionList);

            List<AbstractLineDesign<?>> deleteList =
                    new ArrayList<AbstractLineDesign<?>>();
            deleteList.add(elementDesignOne);
            deleteList.add(elementDesignTwo);

            List<AbstractLineDesign<?>> addList = new ArrayList<AbstractLineDesign<?>>();
            addList.add(etireOne);
            addList.add(etireTwo);

            // The extended elements are added before the originals are deleted. If intersection or
            // prolonger throws above, neither list reaches the controller, so this method changes
            // nothing in the drawing.
            AbstractDocCtrl docCtrl = this.getDocCtrl();
            docCtrl.addList(addList, true, true);
            docCtrl.deleteList(deleteList);
        } catch (NotPossibleException ex) {
            getDocCtrl().log(AbstractTranslation.getInstance().translateStr(
                    "La jonction entre les deux éléments est impossible."),
                    "error");
        } finally {
            // Both selections are reset in finally, so even after a failed join the next attempt
            // starts again from the first selection.
            actionLineOne.reset();
            actionLineTwo.reset();
            this.reboot();
            super.cancelledEnd();
        }
    }
}
