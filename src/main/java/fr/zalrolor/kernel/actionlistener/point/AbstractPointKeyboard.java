package fr.zalrolor.kernel.actionlistener.point;

import fr.zalrolor.kernel.actionlistener.AbstractActionListener;
import fr.zalrolor.kernel.clicked.ActionScriptListener;
import fr.zalrolor.kernel.clicked.ScriptListener;
import fr.zalrolor.kernel.point.Point2DDesign;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.point.Point2D;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;

/**
 * Link between the point IHM and an action.
 *
 */
public abstract class AbstractPointKeyboard extends AbstractActionListener implements ActionScriptListener {
    /**
     * Serial version UID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * @serial Listener for return of script.
     */
    private transient ScriptListener listener;

    /**
     * @serial x coordinate.
     */
    private transient double x;

    /**
     * @serial y coordinate.
     */
    private transient double y;

    /**
     * Full constructor.
     *
     * @param frame - The frame parent
     * @param docCtrl - link to controller
     */
    public AbstractPointKeyboard(final JFrame frame, final AbstractDocCtrl docCtrl) {
        super(frame, docCtrl);
    }

    @Override
    public void init() {
        super.init();
        getDocCtrl().initAction(AbstractTranslation.getInstance().translateStr("Création d’un point au clavier."));
        reboot();
        configuration();
    }

    @Override
    public void setScriptListener(final ScriptListener listenerNew) {
        listener = listenerNew;
    }

    /**
     * Set values for creation.
     *
     * @param abscissa abscissa of point to create
     * @param ordinate ordinate of point to create
     */
    public final void setValue(final double abscissa, final double ordinate) {
        x = abscissa;
        y = ordinate;
    }

    @Override
    public void start() {
        // Offsets fall back to zero on each start, so setValue must be called after start or its
        // values are lost; without it the point lands on the view center.
        x = 0.0;
        y = 0.0;
        super.start();
    }

    @Override
    public void treat() {
        // cancelled and cancelledEnd bracket both the point creation and the script callback.
        super.cancelled();
        final List<Point2DDesign> points = new ArrayList<>();
        final AbstractDocCtrl docCtrl = getDocCtrl();
        final Point2D center = docCtrl.getViewActive().getRepere().getCenter();
        // The values are offsets from the center of the active view: center (10, 5) with x 2 and y
        // -1 gives (12, 4).
        points.add(new Point2DDesign(new Point2D(center.getAbscisse() + x, center.getOrdonnee() + y)));
        docCtrl.addPointList(points);
        // Without a script listener nothing follows; this action has no click selector to reboot.
        if (listener != null) {
            listener.action(this);
        }
        super.cancelledEnd();
    }

}
