/*
 * Creates a point halfway between two existing points picked in the active view. Two
 * point-selection handlers are built once in the constructor; configuration makes this object
 * their listener and links the second after the first, and reboot installs the first as the view's
 * current action. When treat runs, it reads both found points, adds their middle point through the
 * document controller, then either restarts selection or hands control to a script listener.
 */
package fr.zalrolor.kernel.actionlistener.point;

import fr.zalrolor.kernel.actionlistener.AbstractActionListener;
import fr.zalrolor.kernel.clicked.ActionClickedSelectIsPoint;
import fr.zalrolor.kernel.clicked.ActionScriptListener;
import fr.zalrolor.kernel.clicked.ScriptListener;
import fr.zalrolor.kernel.point.Point2DDesign;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.makers.Point2DMaker;
import fr.zalrolor.point.Point2D;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;

/**
 * Link between the point middle IHM and an action.
 *
 */
public abstract class AbstractPointMiddle extends AbstractActionListener implements ActionScriptListener {

    /**
     * Serial version UID.
     */
     private static final long serialVersionUID = 1L;

    /**
     * @serial The listener for first point.
     */
    private transient ActionClickedSelectIsPoint actionPointSelectOne;

    /**
     * @serial The listener for second point.
     */
    private transient ActionClickedSelectIsPoint actionPointSelectTwo;

    /**
     * @serial Listener for return of script.
     */
    private transient ScriptListener listener;

    /**
     * Full constructor.
     *
     * @param frame - The frame parent
     * @param docCtrl - link to controller
     */
    public AbstractPointMiddle(final JFrame frame, final AbstractDocCtrl docCtrl) {
        super(frame, docCtrl);

        // Both handlers share the controller and are reused for every creation rather than
        // rebuilt.
        actionPointSelectOne = new ActionClickedSelectIsPoint(docCtrl);
        actionPointSelectTwo = new ActionClickedSelectIsPoint(docCtrl);
    }

    @Override
    public void configuration() {
        actionPointSelectOne.setActionListener(this);
        actionPointSelectTwo.setActionListener(this);
        // Links the second handler after the first, so reboot only needs to install the first one
        // in the view.
        actionPointSelectOne.addActionAfter(actionPointSelectTwo);
    }

    @Override
    public void init() {
        super.init();
        getDocCtrl().initAction(AbstractTranslation.getInstance().translateStr("Création d’un point milieu de "
                + "deux points."));
        // reboot also calls configuration, so the handlers are wired before selection begins.
        reboot();
    }

    @Override
    public void reboot() {
        // Each restart makes the first handler the view's action again, so a new pair of points is
        // picked.
        getDocCtrl().setViewAction(actionPointSelectOne);
        configuration();
    }

    @Override
    public void setScriptListener(final ScriptListener listenerNew) {
        listener = listenerNew;
    }

    @Override
    public void treat() {
        // cancelled and cancelledEnd bracket the whole creation; both branches below reach
        // cancelledEnd.
        super.cancelled();

        // Calculate the mean point.
        final Point2D newPoint = Point2DMaker.makeMiddlePoint(actionPointSelectOne.getPointFound().getPoint(),
                actionPointSelectTwo.getPointFound().getPoint());

        // Create Point.
        final List<Point2DDesign> points = new ArrayList<>();
        points.add(new Point2DDesign(newPoint));
        getDocCtrl().addPointList(points);

        // Middle point done.
        if (listener == null) {
            // Without a script listener the tool stays active: the second selection is reset and
            // the first handler reinstalled for another pair.
            actionPointSelectTwo.reset();

            // Reboot for continue creation.
            reboot();
        } else {
            // With a script listener there is no reboot, so the script decides what runs next.
            listener.action(this);
        }
        super.cancelledEnd();
    }
}
