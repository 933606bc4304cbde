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
 * Link between the point polaire IHM and an action.
 *
 */
public abstract class AbstractPointPolaire extends AbstractActionListener implements ActionScriptListener {
	/**
	 * Serial version UID.
	 */
	 private static final long serialVersionUID = 1L;

	/**
	 * @serial The listener for Point.
	 */
	private transient ActionClickedSelectIsPoint actionPoint;

    /**
     * @serial Listener for return of script.
     */
    private transient ScriptListener listener;

    /**
     * @serial the angle value.
     */
    private transient double angle;

    /**
     * @serial the radius value.
     */
    private transient double radius;

	/**
	 * Full constructor.
	 *
	 * @param frame - The frame parent
	 * @param docCtrl - link to controller
	 */
	public AbstractPointPolaire(final JFrame frame, final AbstractDocCtrl docCtrl) {
		super(frame, docCtrl);

        actionPoint = new ActionClickedSelectIsPoint(docCtrl);
	}

	@Override
	public void cancelAction() {
        // The base-point selector is reset before the parent cancel runs.
        actionPoint.reset();
		super.cancelAction();
	}

	@Override
	public void configuration() {
        actionPoint.setActionListener(this);
	}

	@Override
	public void init() {
		super.init();
		getDocCtrl().initAction(AbstractTranslation.getInstance().translateStr("Création d’un point en coordonnées polaires "
                + "relatives à un autre point."));
		// reboot also applies configuration, so init does not call it separately.
		reboot();
	}

	@Override
	public void reboot() {
		// Link with the controller.
		getDocCtrl().setViewAction(actionPoint);

		// Listeners.
		configuration();
	}

    @Override
    public void setScriptListener(final ScriptListener listenerNew) {
        listener = listenerNew;
    }

	/**
	 * Set values for creation.
	 *
	 * @param angleNew angle to create
	 * @param rayon rayon to create
	 */
	public final void setValue(final double angleNew, final double rayon) {
		angle = angleNew;
		radius = rayon;
	}

	@Override
	public void start() {
		// Angle and radius fall back to zero on each start, so setValue must be called after start
		// or its values are lost.
		angle = 0.0;
		radius = 0.0;
		super.start();
	}

	@Override
	public void treat() {
		// cancelled and cancelledEnd bracket both the point creation and the script callback.
		super.cancelled();

        // Calcul du nouveau point.
        final Point2D newPoint = Point2DMaker.makeSimplePoint(actionPoint.getPointFound().getPoint(), angle, radius);

        // Creation du point.
        final List<Point2DDesign> points = new ArrayList<>();
        // The new point comes from the selected base point, the angle and the radius; a base point
        // must have been found before treat runs.
        points.add(new Point2DDesign(newPoint));
        getDocCtrl().addPointList(points);

        // Point relative done.
        if (listener == null) {
            // Only when no script listener is set does the selector reset and reboot for another
            // point; otherwise the script is notified.
            actionPoint.reset();

            // Reboot for continue creation.
            reboot();
		} else {
            listener.action(this);
        }
        super.cancelledEnd();
	}
}
