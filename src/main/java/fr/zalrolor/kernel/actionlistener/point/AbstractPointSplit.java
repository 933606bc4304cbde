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
 * Link between the point split IHM and an action.
 *
 */
public abstract class AbstractPointSplit extends AbstractActionListener implements ActionScriptListener {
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
	 * @serial The number of points.
	 */
	private int nbrPoints;

	/**
	 * Full constructor.
	 *
	 * @param frame - The frame parent
	 * @param docCtrl - link to controller
	 */
	public AbstractPointSplit(final JFrame frame, final AbstractDocCtrl docCtrl) {
		super(frame, docCtrl);

        actionPointSelectOne = new ActionClickedSelectIsPoint(docCtrl);
        actionPointSelectTwo = new ActionClickedSelectIsPoint(docCtrl);
	}

	@Override
	public void configuration() {
        actionPointSelectOne.setActionListener(this);
        actionPointSelectTwo.setActionListener(this);
        // The second selector is registered to follow the first one.
        actionPointSelectOne.addActionAfter(actionPointSelectTwo);
	}

	@Override
	public void init() {
		super.init();
		getDocCtrl().initAction(AbstractTranslation.getInstance().translateStr("Création d’un ensemble de "
                + "points équidistant."));
		reboot();
	}

	@Override
	public void reboot() {
		// Link with the controller.
		getDocCtrl().setViewAction(actionPointSelectOne);

		// Listeners.
		configuration();
	}

    @Override
    public void setScriptListener(final ScriptListener listenerNew) {
        listener = listenerNew;
    }

	/**
	 * Set the value for split.
	 *
	 * @param nbrPointsNew Number of points
	 */
	public void setValue(final int nbrPointsNew) {
		// No start override resets this count, and unlike the other fields it is not transient, so
		// it is serialized and kept between runs; it stays 0 until set.
		nbrPoints = nbrPointsNew;
	}

	@Override
	public void treat() {
		// cancelled and cancelledEnd bracket both the point creation and the script callback.
		super.cancelled();

		// Points for split : simple case.
		final List<Point2D> pointsContenus
        = Point2DMaker.makeListPoints(actionPointSelectOne.getPointFound().getPoint(),
        actionPointSelectTwo.getPointFound().getPoint(), nbrPoints);

		// Creers les points.
        final List<Point2DDesign> points = new ArrayList<>(pointsContenus.size());
        // Every point computed between the two selected points becomes its own Point2DDesign, and
        // all are added to the document in one call.
        for (final Point2D pointContenu : pointsContenus) {
            points.add(new Point2DDesign(pointContenu));
        }
		getDocCtrl().addPointList(points);

		// Split done.
        if (listener == null) {
            // Only the second selector is reset; reboot then restores the first as the view action
            // for another split.
            actionPointSelectTwo.reset();

            // Reboot for continue creation.
            reboot();
		} else {
            // With a script listener there is no reboot; the script is notified instead.
            listener.action(this);
        }
        super.cancelledEnd();
	}
}
