/*
 * Creates a circle from a mouse drag. The constructor builds one ActionDraggedCircle bound to the
 * document controller. init labels the action and calls reboot, which installs that drag action as
 * the view's current action and, through configuration, makes this listener its target. treat
 * takes the centre and radius the drag captured and adds a Circle2DDesign drawn with the current
 * line definition. It then resets the drag action and reboots so the next circle can be drawn
 * right away.
 */
package fr.zalrolor.kernel.actionlistener.speed;

import fr.zalrolor.circle.Circle2D;
import fr.zalrolor.exception.NotPossibleException;
import fr.zalrolor.kernel.actionlistener.AbstractActionListener;
import fr.zalrolor.kernel.circle.Circle2DDesign;
import fr.zalrolor.kernel.definition.line.AbstractDefLine;
import fr.zalrolor.kernel.dragged.ActionDraggedCircle;
import fr.zalrolor.kernel.exception.ElementBadDefinedtException;
import fr.zalrolor.kernel.list.ElementDesignList;
import fr.zalrolor.kernel.point.Point2DDesign;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.makers.Circle2DMaker;
import fr.zalrolor.utils.NeverHappendException;

import javax.swing.JFrame;

/**
 *  This class describes a listener for circle designing.
 */
public abstract class AbstractCircle extends AbstractActionListener {

    /**
     * UID.
     */
    private static final long serialVersionUID = 1L;
    /**
     * The current action.
     */
    private transient ActionDraggedCircle actionCircle;

    /**
     * Default constructor.
     * @param jFrame the JFrame
     * @param docCtrl the action control
     */
    public AbstractCircle(final JFrame jFrame,
            final AbstractDocCtrl docCtrl) {
        super(jFrame, docCtrl);

        actionCircle = new ActionDraggedCircle(docCtrl);
    }

    /**
     * Settings for the listener.
     */
    @Override
    public void configuration() {
        actionCircle.setActionListener(this);
    }

    /**
     * Initialization of the listener.
     */
    @Override
    public void init() {
        super.init();

        getDocCtrl().initAction(AbstractTranslation.getInstance().translateStr(
                "Création d’un cercle."));
        this.reboot();
    }

    /**
     * Reboot the listener.
     */
    @Override
    public void reboot() {
        getDocCtrl().setViewAction(actionCircle);
        this.configuration();
    }

    /**
     * Actual treatment.
     */
    @Override
    public void treat() {
        try {
            super.cancelled();
            // A radius that compares equal to 0.0 skips the insertion entirely, so no zero-size
            // circle is added, but the finally block still resets and reboots.
            double radius = actionCircle.getRadius();
            Point2DDesign center = actionCircle.getCenter();

            // On insére l'objet
            if (Double.compare(radius, 0d) != 0) {
                AbstractDocCtrl docCtrl = getDocCtrl();
                AbstractDefLine defLine = docCtrl.getCurrentDefLine();
                // The circle geometry comes from the maker and is styled with whatever line
                // definition is current at the moment treat runs.
                Circle2D circle2D = Circle2DMaker.makeCircle(center.getPoint(),
                    radius);
                Circle2DDesign elementDesign = new Circle2DDesign(circle2D,
                    defLine);
                ElementDesignList spec = new ElementDesignList();
                spec.add(elementDesign);
                docCtrl.addList(spec, true, true);
            }
        } catch (ElementBadDefinedtException ex) {
            // Both checked exceptions are turned into an unchecked NeverHappendException, so a
            // failure here escapes treat rather than being logged, after the finally block has
            // run.
            throw new NeverHappendException(ex);
        } catch (NotPossibleException ex) {
            throw new NeverHappendException(ex);
        } finally {
            actionCircle.reset();
            this.reboot();
            // cancelledEnd sits in finally, so it always follows the cancelled call above, even
            // when an exception escapes.
            super.cancelledEnd();
        }
    }
}
