/*
 * Creates one simple segment between the two end points of a drag and adds it to the document with
 * the current line definition. The constructor makes the drag action. init shows the prompt, and
 * reboot installs the drag as the view action and links it back to this listener. treat builds the
 * segment, then resets the drag and reboots, so another segment can be drawn at once.
 */
package fr.zalrolor.kernel.actionlistener.speed;

import fr.zalrolor.exception.NullVector2DException;
import fr.zalrolor.kernel.actionlistener.AbstractActionListener;
import fr.zalrolor.kernel.dragged.ActionDraggedSegment;
import fr.zalrolor.kernel.exception.ElementBadDefinedtException;
import fr.zalrolor.kernel.list.ElementDesignList;
import fr.zalrolor.kernel.point.Point2DDesign;
import fr.zalrolor.kernel.segment.Segment2DDesign;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.makers.Segment2DMaker;
import fr.zalrolor.segment.Segment2D;
import fr.zalrolor.utils.NeverHappendException;

import javax.swing.JFrame;

/**
 * Segment.
 *
 */
public abstract class AbstractSegment extends AbstractActionListener {

    /**
     * Serial version UID.
     */
    private static final long serialVersionUID = 1L;
    /** Le segment. */
    private transient ActionDraggedSegment actionSeg;

    /**
     * Constructeur par défaut.
     *
     * @param pFrame
     *            le widget parent
     * @param pDocCtrl
     *            le controlleur
     */
    public AbstractSegment(final JFrame pFrame, final AbstractDocCtrl pDocCtrl) {
        super(pFrame, pDocCtrl);
        this.actionSeg = new ActionDraggedSegment(pDocCtrl);
    }

    @Override
    public void configuration() {
        this.actionSeg.setActionListener(this);
    }

    @Override
    public void init() {
        super.init();
        this.getDocCtrl().initAction(AbstractTranslation.getInstance().translateStr("Création d’un segment."));
        reboot();
    }

    @Override
    public void reboot() {
        this.getDocCtrl().setViewAction(this.actionSeg);
        configuration();
    }

    @Override
    public void treat() {
        try {
            super.cancelled();
            final Point2DDesign p1 = this.actionSeg.getP1();
            final Point2DDesign p2 = this.actionSeg.getP2();
            // When the end points are equal, creation is skipped entirely: nothing is added and
            // nothing is logged.
            if (!p1.equals(p2)) {
                // Both end points lose their in-action selection flag before their coordinates are
                // used to make the segment.
                p1.setSelectedInAction(false);
                p2.setSelectedInAction(false);
                final Segment2D s1 = Segment2DMaker.makeSimpleSegment(p1.getPoint(), p2.getPoint());
                final Segment2DDesign defs1 = new Segment2DDesign(s1, this.getDocCtrl().getCurrentDefLine());
                final ElementDesignList list = new ElementDesignList();
                list.add(defs1);
                this.getDocCtrl().addList(list, true, true);
            }
        } catch (final ElementBadDefinedtException e) {
            // Both checked exceptions become NeverHappendException instead of a logged message;
            // the finally block still runs before it propagates.
            throw new NeverHappendException(e);
        } catch (final NullVector2DException e) {
            throw new NeverHappendException(e);
        } finally {
            // Reset and reboot follow every attempt, the skipped equal-points case included, so
            // the tool stays armed.
            this.actionSeg.reset();
            reboot();
            super.cancelledEnd();
        }
    }

}
