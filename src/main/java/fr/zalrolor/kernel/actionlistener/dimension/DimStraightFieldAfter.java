package fr.zalrolor.kernel.actionlistener.dimension;

import fr.zalrolor.familly.AbstractCloseLine;
import fr.zalrolor.familly.AbstractExtremityLine;
import fr.zalrolor.kernel.actionlistener.AbstractActionListener;
import fr.zalrolor.kernel.dimension.DimensionNoSolutionException;
import fr.zalrolor.kernel.dimension.DimensionStraight2DDesign;
import fr.zalrolor.kernel.dimension.ExceptionDimensionImpossible;
import fr.zalrolor.kernel.dimension.tree.DimProcess;
import fr.zalrolor.kernel.familly.IsGraphicDesign;
import fr.zalrolor.kernel.selection.IsSelectedDesign;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.kernel.view.AbstractDocView;
import fr.zalrolor.list.CloseLineList;
import fr.zalrolor.obj.RectangleClip2D;

import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;

/**
 * Toggles the "value after" field of the dimension.
 */
public class DimStraightFieldAfter extends AbstractActionListener {

    /**
     * Serial version id.
     */
    private static final long serialVersionUID = 1;

    /**
     *
     * Constructor.
     * <p>
     * @param frame The DAO frame.
     * @param docCtrl The doc controller object. Cannot be null.
     */
    public DimStraightFieldAfter(final JFrame frame, final AbstractDocCtrl docCtrl) {

        /**
         * Calls the mother constructor.
         */
        super(frame, docCtrl);

    }

    /**
     * No configuration.
     */
    @Override
    public void configuration() {

        /**
         * No configuration.
         */
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void draw(final CloseLineList<AbstractCloseLine<?>> closeLineList, final List<AbstractExtremityLine<?>> listGraphPoint) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void draw(final Graphics2D g2d, final AbstractDocView docView, final RectangleClip2D rectClip) {
    }

    /**
     * Initialize.
     */
    @Override
    public void init() {

        /**
         * Initialize the status text.
         */
        getDocCtrl().initAction(AbstractTranslation.getInstance().translateStr("Texte après la valeur."));

        /**
         * Variable init for all action.
         */
        super.init();

        /**
         * Treat action.
         */
        treat();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void moveTreat() {
    }

    /**
     * Treats the modification
     */
    @Override
    public void treat() {

        // cancelled() and the cancelledEnd() in the finally block bracket the change on every exit
        // path. The dimension is rebuilt from the selection and its own value, then its flag is
        // flipped before treatPermute installs it. The cast requires the first selected object to
        // be a DimensionStraight2DDesign.
        try {

            /**
             * Permit to canceled the opération.
             */
            super.cancelled();

            /**
             * The dimension to modify.
             */
            final DimensionStraight2DDesign dimensionStraight2DSel = (DimensionStraight2DDesign) getListObjSelectedTreat().get(0);

            /**
             * Copy the dimension and toggle its "value after" field.
             */
            final DimensionStraight2DDesign dimensionStraight2DFieldAfter = new DimensionStraight2DDesign(getDocCtrl(), dimensionStraight2DSel, dimensionStraight2DSel.getValue());
            // The flag is read from the new dimension and negated, so each run inverts whatever
            // state it finds. This must happen before treatPermute so the dimension swapped in
            // already carries the new flag.
            dimensionStraight2DFieldAfter.getHead().getValue().setValueAfter(!dimensionStraight2DFieldAfter.getHead().getValue().isValueAfter());

            /**
             * Change the selected dimension.
             */
            DimProcess.treatPermute(getDocCtrl(), dimensionStraight2DFieldAfter, dimensionStraight2DSel);

            /**
             * Log.
             */
        } catch (ExceptionDimensionImpossible ecx) {
            // This covers a rebuild the dimension code rejects. The exception is logged as "error"
            // and swallowed, so no permutation happens and the action still ends through
            // cancelledEnd().
            getDocCtrl().log(AbstractTranslation.getInstance().translateStr("Impossible d’aligner la cote au centre."), "error");

            /**
             * Log.
             */
        } catch (DimensionNoSolutionException ex) {
            // This covers the case where no solution is found for the new dimension. It logs the
            // same message as the previous catch and does not rethrow.
            getDocCtrl().log(AbstractTranslation.getInstance().translateStr("Impossible d’aligner la cote au centre."), "error");
        } finally {

            /**
             * Permit to the have action treatment.
             */
            super.cancelledEnd();
        }
    }

    /**
     * finish.
     */
    @Override
    protected void finish() {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected List<IsSelectedDesign<?>> getListObjSelectedTreat() {

        /**
         * Result initialization.
         */
        final List<IsSelectedDesign<?>> result = new ArrayList<>();

        /**
         * Result release.
         */
        return result;
    }

    /**
     * Special function that manages the list of object to the documents.
     * <p>
     *
     * @return The updated list of graphic point.
     */
    @Override
    protected List<IsGraphicDesign<?>> getListObjTreat() {

        /**
         * Result initialization.
         */
        final List<IsGraphicDesign<?>> resultListObj = new ArrayList<>();

        /**
         * Result release.
         */
        return resultListObj;
    }

    /**
     * reboot processus.
     */
    @Override
    protected void reboot() {
    }
}
