package fr.zalrolor.kernel.dragged;

import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.util.KernelUtils;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.kernel.view.AbstractDocView;

import java.awt.Color;

/**
 * The array action for the drag.
 * 
 * 
 */
public class ActionDraggedArray extends AbstractActionDraggedSelection {

    // ATTRIBUTES

    /**
     * The color selection.
     */
    private static final Color C_SEL = new Color(200, 255, 200);

    /**
     * Constructor.
     * 
     * @param docCtrl
     *            The controller of document.
     */
    public ActionDraggedArray(final AbstractDocCtrl docCtrl) {
        // The same color is passed for normal and inverse selection, so the drag direction does
        // not change how the array frame looks; its border becomes (160, 215, 160).
        super(docCtrl, C_SEL, C_SEL);
    }

    /**
     * Do nothing.
     * 
     * @see fr.zalrolor.kernel.action.AbstractAction#endTreat()
     */
    @Override
    public void endTreat() {
        // do nothing
    }

    /**
     * Init the action dragged.
     * 
     * @see fr.zalrolor.kernel.dragged.AbstractActionDraggedSelection#init()
     */
    @Override
    public void init() {
        super.init();
        // The arrow is enabled but the extended info box is disabled for arrays.
        setDrawArrow(true);
        setDrawInfoExt(false);
        // This runs after super.init(), which turns grid drawing off, so this call turns it back
        // on for arrays.
        drawGrid(); // NOPMD: Not allowed to call of 'final' methods
    }

    /**
     * Returns the horizontal length of selection relatively to the zoom factor.
     * 
     * @param docView
     *            The view of document.
     * @return The horizontal length.
     * @see fr.zalrolor.kernel.dragged.AbstractActionDraggedSelection#getLengthHor(fr.zalrolor.kernel.view.AbstractDocView)
     */
    @Override
    protected double getLengthHor(final AbstractDocView docView) {
        // The raw horizontal length is passed to KernelUtils.floor together with the isCtrl()
        // state.
        return KernelUtils.floor(docView, super.getHorLength(), isCtrl());
    }

    /**
     * Returns the vertical length of selection relatively to the zoom factor.
     * 
     * @param docView
     *            The view of document.
     * @return The vertical length.
     * @see fr.zalrolor.kernel.dragged.AbstractActionDraggedSelection#getLengthVer(fr.zalrolor.kernel.view.AbstractDocView)
     */
    @Override
    protected double getLengthVer(final AbstractDocView docView) {
        // The vertical length is handled the same way as the horizontal one.
        return KernelUtils.floor(docView, super.getVerLength(), isCtrl());
    }

    /**
     * Print the message of creation.
     * 
     * @see fr.zalrolor.kernel.action.AbstractAction#printMsg()
     */
    @Override
    protected void printMsg() {
        getDocCtrl().log(
                AbstractTranslation.getInstance().translateStr(
                        "Cliquez et tenez appuy\u00e9 pour cr\u00e9er un tableau."), "normal");
    }
}
