package fr.zalrolor.kernel.actionlistener.point;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.kernel.actionlistener.AbstractActionListener;
import fr.zalrolor.kernel.clicked.ActionClickedCreateIsPoint;
import fr.zalrolor.kernel.clicked.ActionScriptListener;
import fr.zalrolor.kernel.clicked.ScriptListener;
import fr.zalrolor.kernel.point.Point2DDesign;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.view.AbstractDocCtrl;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;

/**
 * Link between the point IHM and an action.
 *
 */
public abstract class AbstractPointMouse extends AbstractActionListener implements ActionScriptListener {
	/**
	 * Serial version UID.
	 */
	 private static final long serialVersionUID = 1L;

	/**
	 * @serial The listener for point.
	 */
	private transient ActionClickedCreateIsPoint actionPoint;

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
	public AbstractPointMouse(final JFrame frame, final AbstractDocCtrl docCtrl) {
		super(frame, docCtrl);

        actionPoint = new ActionClickedCreateIsPoint(docCtrl);
	}

	@Override
	public void configuration() {
        actionPoint.setActionListener(this);
	}

    /**
     * Return the point found by the action point.
     *
     * @return The point found
     */
    public @Nullable
    Point2DDesign getPointFound() {
        // May be null, as the annotation marks.
        return actionPoint.getPointFound();
    }

	@Override
	public void init() {
		super.init();
		getDocCtrl().initAction(AbstractTranslation.getInstance().translateStr("Création d’un point à la souris."));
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

	@Override
	public void treat() {
		// cancelled and cancelledEnd bracket both the point creation and the script callback.
		super.cancelled();

		final Point2DDesign newPoint = actionPoint.getPointFound();

		// Create Point.
		final List<Point2DDesign> points = new ArrayList<>();
		// The found Point2DDesign itself goes into the list, rather than a new one wrapping its
		// point as the other point actions do.
		points.add(newPoint);
		getDocCtrl().addPointList(points);

		// Point created.
        if (listener == null) {
            // The selector is reset and rebooted so creation continues; with a script listener the
            // script is notified instead and no reboot happens.
            actionPoint.reset();

            // Reboot for continue creation.
            reboot();
        } else {
            listener.action(this);
        }
        super.cancelledEnd();
	}
}
