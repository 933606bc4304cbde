/*
 * Splits two picked line elements at their intersection. reboot installs the first line selector
 * as the view action, and configuration chains the second selector after it, with both reporting
 * to this object. treat checks that two different elements were picked, asks the first element to
 * split against the second, adds the resulting points and swaps the first element's pieces into
 * the document. A finally block makes sure the selectors are reset or the script listener is told,
 * and that cancelledEnd runs, even if the split throws.
 */
package fr.zalrolor.kernel.actionlistener.actions;

import fr.zalrolor.kernel.actionlistener.AbstractActionListener;
import fr.zalrolor.kernel.clicked.ActionClickedSelectIsLine;
import fr.zalrolor.kernel.clicked.ActionScriptListener;
import fr.zalrolor.kernel.clicked.ScriptListener;
import fr.zalrolor.kernel.data.SplitDataGen;
import fr.zalrolor.kernel.data.SplitDataObj;
import fr.zalrolor.kernel.familly.AbstractLineDesign;
import fr.zalrolor.kernel.list.LineDesignList;
import fr.zalrolor.kernel.point.Point2DDesign;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.view.AbstractDocCtrl;

import java.util.List;

import javax.swing.JFrame;

/**
 * AbstractSplit.
 *
 */
public abstract class AbstractSplit extends AbstractActionListener implements ActionScriptListener {

    private static final long serialVersionUID = 1L;

    /**
     * Performs the selection of the first geometric element.
     */
    private transient ActionClickedSelectIsLine selectIsLineOne;

    /**
     * Performs the selection of the second geometric element.
     */
    private transient ActionClickedSelectIsLine selectIsLineTwo;

    /**
     * Listener.
     */
    private transient ScriptListener listener;

    /**
     * Constructor.
     *
     * @param mainFrame mainFrame
     * @param docCtrl   docCtrl
     */
    public AbstractSplit(final JFrame mainFrame, final AbstractDocCtrl docCtrl) {
        super(mainFrame, docCtrl);
        this.selectIsLineOne = new ActionClickedSelectIsLine(docCtrl);
        this.selectIsLineTwo = new ActionClickedSelectIsLine(docCtrl);

    }

    /**
     * configuration.
     */
    @Override
    public void configuration() {
        selectIsLineOne.setActionListener(AbstractSplit.this);
        selectIsLineTwo.setActionListener(AbstractSplit.this);
        // Chains the second selector after the first, so a single action gathers both picks in
        // order.
        selectIsLineOne.addActionAfter(selectIsLineTwo);
    }

    /**
     * init.
     */
    @Override
    public void init() {
        super.init();
        getDocCtrl().initAction(AbstractTranslation.getInstance().translateStr("Intersection de deux éléments."));
        reboot();
    }

    /**
     * Reboot.
     */
    @Override
    public void reboot() {
        getDocCtrl().setViewAction(selectIsLineOne);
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
     * treat.
     */
    @Override
    public void treat() {
        // The try/finally keeps the reset-or-notify step and cancelledEnd running even when a pick
        // is missing, which throws a NullPointerException, or when the split throws.
        try {
            super.cancelled();
            AbstractLineDesign abstractElementOne = selectIsLineOne.getElement();
            AbstractLineDesign abstractElementTwo = selectIsLineTwo.getElement();
            // Compares the wrapped geometric objects rather than the design wrappers. Picking the
            // same element twice is refused and leaves the document unchanged.
            if (abstractElementOne.getElement().equals(abstractElementTwo.getElement())) {
                getDocCtrl().log(AbstractTranslation.getInstance().translateStr("Les deux éléments sont identiques."), "error");
            } else {
                // Both picks have their in-action flag cleared before the document is changed.
                abstractElementOne.setSelectedInAction(false);
                abstractElementTwo.setSelectedInAction(false);
                // Only the pieces for the first element, from getObjOne, are applied, so the
                // second element stays as it is. The intersection points from getPoints are added
                // separately.
                final SplitDataGen splitDataGen = abstractElementOne.split(abstractElementTwo, true);
                final List<Point2DDesign> point2DDesigns = splitDataGen.getPoints();
                final SplitDataObj splitDataObj = splitDataGen.getObjOne();
                initialize(splitDataObj);
                getDocCtrl().addPointList(point2DDesigns);

            }
        } finally {
            // In interactive use both selectors are reset and reinstalled for a new pair of picks.
            // Under a script, the listener takes over.
            if (listener == null) {
                selectIsLineOne.reset();
                selectIsLineTwo.reset();
                reboot();
            } else {
                listener.action(this);
            }
            super.cancelledEnd();
        }
    }

    /**
     *
     * @param splitDataObj contains the geometric objects to remove and create.
     */
    private void initialize(final SplitDataObj splitDataObj) {
        // Adds the new pieces first, then deletes the objects they replace.
        final LineDesignList toRemove = splitDataObj.getToRemove();
        final List<AbstractLineDesign<?>> toCreate = splitDataObj.getToCreate();
        getDocCtrl().addList(toCreate, true, true);
        getDocCtrl().deleteList(toRemove);
    }
}
