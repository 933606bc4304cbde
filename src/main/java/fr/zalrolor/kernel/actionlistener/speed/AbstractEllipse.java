/*
 * Creates an ellipse from a mouse drag. One ActionDraggedEllipse is created in the constructor;
 * reboot installs it as the view action, and configuration points it back at this listener. treat
 * reads the centre, both radii and the angle alpha that the drag recorded. It builds an Ellipse2D
 * and adds it as an Ellipse2DDesign using the current line definition, then resets and reboots the
 * drag action for the next ellipse.
 */
package fr.zalrolor.kernel.actionlistener.speed;

import fr.zalrolor.ellipse.Ellipse2D;
import fr.zalrolor.exception.NotPossibleException;
import fr.zalrolor.kernel.actionlistener.AbstractActionListener;
import fr.zalrolor.kernel.definition.line.AbstractDefLine;
import fr.zalrolor.kernel.dragged.ActionDraggedEllipse;
import fr.zalrolor.kernel.ellipse.Ellipse2DDesign;
import fr.zalrolor.kernel.exception.ElementBadDefinedtException;
import fr.zalrolor.kernel.list.ElementDesignList;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.utils.NeverHappendException;

import javax.swing.JFrame;

/**
 *  This class describes a listener for ellipsis designing.
 */
public abstract class AbstractEllipse extends AbstractActionListener {

    /**
     * UID.
     */
    private static final long serialVersionUID = 1L;
    /**
     * The current action.
     */
    private transient ActionDraggedEllipse actionEllipse;

    /**
     * Default constructor.
     * @param jFrame the JFrame
     * @param docCtrl the action control
     */
    public AbstractEllipse(final JFrame jFrame,
            final AbstractDocCtrl docCtrl) {
        super(jFrame, docCtrl);

        actionEllipse = new ActionDraggedEllipse(docCtrl);
    }

    /**
     * Settings for the listener.
     */
    @Override
    public void configuration() {
        actionEllipse.setActionListener(this);
    }

    /**
     * Initialization of the listener.
     */
    @Override
    public void init() {
        super.init();

        getDocCtrl().initAction(AbstractTranslation.getInstance().translateStr(
                "Création d’une ellipse."));
        this.reboot();
    }

    /**
     * Reboot the listener.
     */
    @Override
    public void reboot() {
        getDocCtrl().setViewAction(actionEllipse);
        this.configuration();
    }

    /**
     * Actual treatment.
     */
    @Override
    public void treat() {
        try {
            super.cancelled();
            Point2D center = actionEllipse.getCenter();
            double radius1 = actionEllipse.getRadius1();
            double radius2 = actionEllipse.getRadius2();
            // Both radii must compare unequal to 0.0 for anything to be added; if either is
            // exactly 0.0, the ellipse is skipped silently. For example, radius1 3.0 with radius2
            // 0.0 adds nothing.
            double alpha = actionEllipse.getAlpha();

            // On insére l'objet
            if ((Double.compare(radius1, 0d) != 0)
                    && (Double.compare(radius2, 0d) != 0)) {
                AbstractDefLine defLine = this.getDocCtrl().getCurrentDefLine();
                Ellipse2D ellipse2D = new Ellipse2D(center, radius1,
                    radius2, alpha);
                // The design is wrapped in a one-element ElementDesignList before it goes to
                // addList, and the two true flags are passed as they are.
                Ellipse2DDesign elementDesign = new Ellipse2DDesign(ellipse2D,
                    defLine);
                ElementDesignList spec = new ElementDesignList();
                spec.add(elementDesign);
                this.getDocCtrl().addList(spec, true, true);
            }
        } catch (ElementBadDefinedtException ex) {
            // ElementBadDefinedtException and NotPossibleException both become
            // NeverHappendException, which leaves treat only after the finally block has reset the
            // drag and called cancelledEnd.
            throw new NeverHappendException(ex);
        } catch (NotPossibleException ex) {
            throw new NeverHappendException(ex);
        } finally {
            actionEllipse.reset();
            this.reboot();
            super.cancelledEnd();
        }
    }
}
