package fr.zalrolor.kernel.actionlistener.dimension;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.familly.AbstractCloseLine;
import fr.zalrolor.familly.AbstractExtremityLine;
import fr.zalrolor.kernel.actionlistener.AbstractActionListener;
import fr.zalrolor.kernel.dimension.Design;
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
 * Define the cote as center right.
 */
public class DimStraightAlignCenterRight extends AbstractActionListener {
    /**
     * Long used for the serialization
     */
    private static final long serialVersionUID = 1L;

    /**
     * Constructor
     * @param frame JFrame the view that contains this class
     * @param doc controller of the document
     */
    public DimStraightAlignCenterRight(final JFrame frame, final AbstractDocCtrl doc) {
        super(frame, doc);
    }

    /**
     * @param allCloseLineList list where the current lists of <code>fr.zalrolor.kernel.familly.AbstractClose</code> are
     * @param extremityLineList list of <code>fr.zalrolor.kernel.familly.AbstractExtremityLine</code> of the current action
     */
//CHECKSTYLE.OFF: ParameterName
//CHECKSTYLE.OFF: HiddenField
    @Override
    public void draw(final CloseLineList<AbstractCloseLine<?>> allCloseLineList, final List<AbstractExtremityLine<?>> extremityLineList) {
        // No use
    }
//CHECKSTYLE.ON: ParameterName
//CHECKSTYLE.ON: HiddenField

    /**
     * @param g2d Context2D of the current view
     * @param view current view of the document
     * @param clip clip useful of the Dimension2D
     */
//CHECKSTYLE.OFF: ParameterName
//CHECKSTYLE.OFF: HiddenField
    @Override
    public void draw(final Graphics2D g2d, final AbstractDocView view, final RectangleClip2D clip) {
        // No use
    }
//CHECKSTYLE.ON: ParameterName
//CHECKSTYLE.ON: HiddenField

    /**
     * {@inheritDoc}
     */
    @Override
    protected void finish() {
        // No use
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void reboot() {
        // No use
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void configuration() {
        // No use
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void init() {
        // The action takes no clicks: the title is set and the work runs at once from init.
        getDocCtrl().initAction(AbstractTranslation.getInstance().translateStr("Alignement au centre droit."));
        super.init();
        treat();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void moveTreat() {
        // No use
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void treat() {
        // Replaces the first selected straight dimension with a copy laid out as
        // Design.CENTER_RIGHT, through DimProcess.treatPermute. The cast expects that selection to
        // be a DimensionStraight2DDesign.
        try {
            // Paired with cancelledEnd in the finally block.
            super.cancelled();

            // The selected dimension
            final DimensionStraight2DDesign dimFrom = (DimensionStraight2DDesign) getListObjSelectedTreat().get(0);

            // Make the dimension that contains the new display
            final DimensionStraight2DDesign dimTo = new DimensionStraight2DDesign(getDocCtrl(), dimFrom, Design.CENTER_RIGHT);

            // The new dimension goes first and the selected one second; both checked failures only
            // log the same message.
            DimProcess.treatPermute(getDocCtrl(), dimTo, dimFrom);
        } catch (ExceptionDimensionImpossible e) {
            // Send a log
            getDocCtrl().log(AbstractTranslation.getInstance().translateStr("Impossible d’aligner la cote au centre droit."), "error");
        } catch (DimensionNoSolutionException e) {
            // Send a log
            getDocCtrl().log(AbstractTranslation.getInstance().translateStr("Impossible d’aligner la cote au centre droit."), "error");
        } finally {
            // Runs after a logged failure too, and also when an unchecked exception leaves treat.
            super.cancelledEnd();
        }
    }
//CHECKSTYLE.OFF: JavadocMethod
//CHECKSTYLE.OFF: WhitespaceAround

    @Override
    @Nullable
    protected List<IsGraphicDesign<?>> getListObjTreat() {
        // A new empty list on each call, so nothing added by a caller is kept between calls.
        return new ArrayList<>();
    }

    @Override
    @Nullable
    protected List<IsSelectedDesign<?>> getListObjSelectedTreat() {
        return new ArrayList<>();
    }
//CHECKSTYLE.ON: JavadocMethod
//CHECKSTYLE.ON: WhitespaceAround
}
