/*
 * Creates a straight line from a drag that supplies a point and an angle, and adds it to the
 * document with the current line definition. init shows the prompt, and reboot installs the drag
 * as the view action and links it to this listener. treat builds the line, then resets the drag
 * and reboots so the tool is ready again.
 */
package fr.zalrolor.kernel.actionlistener.speed;

import fr.zalrolor.kernel.actionlistener.AbstractActionListener;
import fr.zalrolor.kernel.definition.line.AbstractDefLine;
import fr.zalrolor.kernel.dragged.ActionDraggedStraightLine;
import fr.zalrolor.kernel.exception.ElementBadDefinedtException;
import fr.zalrolor.kernel.list.ElementDesignList;
import fr.zalrolor.kernel.point.Point2DDesign;
import fr.zalrolor.kernel.straightline.StraightLine2DDesign;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.makers.StraightLine2DMaker;
import fr.zalrolor.straightline.StraightLine2D;
import fr.zalrolor.utils.NeverHappendException;

import javax.swing.JFrame;

/**
 * Straight line.
 *
 */
public abstract class AbstractStraightLine extends AbstractActionListener {

    /**
     * Serial version UID.
     */
    private static final long serialVersionUID = 1L;
    /** La droite. */
    private transient ActionDraggedStraightLine actionStraightLine;

    /**
     * Constructeur par défaut.
     *
     * @param pFrame
     *            le widget parent
     * @param pDocCtrl
     *            le controlleur
     */
    public AbstractStraightLine(final JFrame pFrame, final AbstractDocCtrl pDocCtrl) {
        super(pFrame, pDocCtrl);
        this.actionStraightLine = new ActionDraggedStraightLine(pDocCtrl);
    }

    @Override
    public void configuration() {
        this.actionStraightLine.setActionListener(this);
    }

    @Override
    public void init() {
        super.init();
        this.getDocCtrl().initAction(AbstractTranslation.getInstance().translateStr("Création d’une droite."));
        reboot();
    }

    @Override
    public void reboot() {
        this.getDocCtrl().setViewAction(this.actionStraightLine);
        configuration();
    }

    @Override
    public void treat() {
        try {
            super.cancelled();
            final AbstractDocCtrl docCtrl = this.getDocCtrl();
            final AbstractDefLine def = docCtrl.getCurrentDefLine();
            final Point2DDesign pt = this.actionStraightLine.getPoint();
            // The angle is passed unchanged to makeStraightLine; its unit and range are whatever
            // the drag action reports.
            final double angle = this.actionStraightLine.getAngle();
            // The anchor point loses its in-action selection flag before its coordinates are used
            // for the line.
            pt.setSelectedInAction(false);
            final StraightLine2D straightLine = StraightLine2DMaker.makeStraightLine(pt.getPoint(), angle);
            final StraightLine2DDesign element = new StraightLine2DDesign(straightLine, def);
            final ElementDesignList list = new ElementDesignList();
            list.add(element);
            docCtrl.addList(list, true, true);
        } catch (final ElementBadDefinedtException e) {
            // An ElementBadDefinedtException from the design constructor becomes
            // NeverHappendException; nothing is logged, and the finally block runs before it
            // propagates.
            throw new NeverHappendException(e);
        } finally {
            // Reset, reboot and cancelledEnd run on every path, pairing with the cancelled call at
            // the top of the try.
            this.actionStraightLine.reset();
            reboot();
            super.cancelledEnd();
        }
    }

}
