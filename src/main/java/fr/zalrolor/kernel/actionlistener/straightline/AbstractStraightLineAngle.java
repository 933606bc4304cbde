/*
 * Creates a straight line through a selected point in a direction given by an angle, and adds it
 * to the document. The point comes from a single point selector shown by reboot. The angle comes
 * from setAngle, which must be called before treat. treat turns the angle into a vector with
 * Vector2DMaker, builds the line from the point and that vector, and adds one design with the
 * current line definition through addList. A script listener, when set, takes over after treat in
 * place of the reset and reboot.
 */
package fr.zalrolor.kernel.actionlistener.straightline;

import fr.zalrolor.kernel.actionlistener.AbstractActionListener;
import fr.zalrolor.kernel.clicked.ActionClickedSelectIsPoint;
import fr.zalrolor.kernel.clicked.ActionScriptListener;
import fr.zalrolor.kernel.clicked.ScriptListener;
import fr.zalrolor.kernel.definition.line.AbstractDefLine;
import fr.zalrolor.kernel.exception.ElementBadDefinedtException;
import fr.zalrolor.kernel.familly.AbstractLineDesign;
import fr.zalrolor.kernel.straightline.StraightLine2DDesign;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.makers.Vector2DMaker;
import fr.zalrolor.obj.Vector2D;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.straightline.StraightLine2D;
import fr.zalrolor.utils.NeverHappendException;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;

/**
 * Straight line from one angle.
 * 
 */
public abstract class AbstractStraightLineAngle extends AbstractActionListener
		implements ActionScriptListener {

	/**
	 * Default id for serializable class.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The selected point by user.
	 */
	private transient ActionClickedSelectIsPoint actionPoint;

	/**
	 * The straight line angle.
	 */
	private transient double angle;

	/**
	 * Script listener.
	 */
	private transient ScriptListener listener;

	/**
	 * Constructor with parameters.
	 * 
	 * @param frame
	 *            The parent frame.
	 * @param doc
	 *            The document controller.
	 */
	public AbstractStraightLineAngle(final JFrame frame, final AbstractDocCtrl doc) {
		super(frame, doc);
		actionPoint = new ActionClickedSelectIsPoint(doc);
	}

	@Override
	public void configuration() {
		actionPoint.setActionListener(this);
	}

	@Override
	public void init() {
		super.init();
		getDocCtrl()
				.initAction(
						AbstractTranslation
								.getInstance()
								.translateStr(
										"Création d’une droite à partir d’un point et d’un angle."));
		reboot();
	}

	@Override
	public void reboot() {
		getDocCtrl().setViewAction(actionPoint);
		configuration();
	}

	public void setAngle(final double number) {
		// The value is stored unchanged, with no range check or unit conversion. Without a call,
		// angle stays at its default 0.0 and treat still builds a line with the direction that
		// value gives.
		angle = number;
	}

	@Override
	public void setScriptListener(final ScriptListener script) {
		listener = script;
	}

	@Override
	public void treat() {
		try {
			// cancelled opens the step here and cancelledEnd closes it at the end of finally, so
			// the two calls stay paired even when treat throws.
			super.cancelled();
			final Point2D startPoint = actionPoint.getPointFound().getPoint();
			// The angle fixes only the direction and the found point fixes only the position, so
			// two treats with the same angle at different points give lines sharing one direction
			// vector.
			final Vector2D vector2D = Vector2DMaker.makeVectorWithAngle(angle);
			final AbstractDefLine defLine = getDocCtrl().getCurrentDefLine();
			final StraightLine2D line2D = new StraightLine2D(startPoint,
					vector2D);
			final StraightLine2DDesign desgin = new StraightLine2DDesign(
					line2D, defLine);
			// The single design is wrapped in a list because addList takes a list.
			final List<AbstractLineDesign<?>> list = new ArrayList<AbstractLineDesign<?>>();
			list.add(desgin);
			getDocCtrl().addList(list, true, true);
		} catch (final ElementBadDefinedtException exception) {
			throw new NeverHappendException(exception);
		} finally {
			// Without a script listener the point selection is cleared and the point step is shown
			// again; otherwise the listener decides what follows.
			if (listener == null) {
				actionPoint.reset();
				reboot();
			} else {
				listener.action(this);
			}
			super.cancelledEnd();
		}
	}
}
