/*
 * Builds straight lines tangent to a selected curve and passing through a selected point, in two
 * selection steps. The constructor creates a curve selector and a point selector on the document
 * controller. configuration binds both to this listener and chains the point step after the curve
 * step, and init and reboot show the curve step first. treat asks the selected curve for its
 * tangents through the found point and wraps each one in a design drawn with the current line
 * definition. The designs are kept in lineList for getLineList and are not added to the document
 * here.
 */
package fr.zalrolor.kernel.actionlistener.speed;

import fr.zalrolor.exception.NotPossibleException;
import fr.zalrolor.kernel.actionlistener.AbstractActionListener;
import fr.zalrolor.kernel.clicked.ActionClickedSelectIsCurveLine;
import fr.zalrolor.kernel.clicked.ActionClickedSelectIsPoint;
import fr.zalrolor.kernel.definition.line.AbstractDefLine;
import fr.zalrolor.kernel.exception.ElementBadDefinedtException;
import fr.zalrolor.kernel.familly.AbstractLineDesign;
import fr.zalrolor.kernel.list.LineDesignList;
import fr.zalrolor.kernel.straightline.StraightLine2DDesign;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.straightline.StraightLine2D;
import fr.zalrolor.utils.NeverHappendException;

import java.util.Iterator;
import java.util.List;

import javax.swing.JFrame;

/**
 * Straight line tangent to one curve line and to a point. Not used by itself.
 * 
 * 
 */
public abstract class AbstractStraightLineTangent extends
		AbstractActionListener {

	/**
	 * Default id for serializable class.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The selected curve line by user.
	 */
	private transient ActionClickedSelectIsCurveLine actionCurveLineOne;

	/**
	 * The selected point by user.
	 */
	private transient ActionClickedSelectIsPoint actionPoint;

	/**
	 * Generated list of element.
	 */
	private transient List<AbstractLineDesign<?>> lineList = new LineDesignList<AbstractLineDesign<?>>();

	/**
	 * Constructor with parameters.
	 * 
	 * @param frame
	 *            The parent frame.
	 * @param doc
	 *            The document controller.
	 */
	public AbstractStraightLineTangent(final JFrame frame, final AbstractDocCtrl doc) {
		super(frame, doc);
		actionCurveLineOne = new ActionClickedSelectIsCurveLine(doc);
		actionPoint = new ActionClickedSelectIsPoint(doc);
	}

	@Override
	public void configuration() {
		actionCurveLineOne.setActionListener(this);
		actionPoint.setActionListener(this);
		// The chain is set up again on every reboot through configuration, so the curve step is
		// followed by the point step after each restart.
		actionCurveLineOne.addActionAfter(actionPoint);
	}

	public List<AbstractLineDesign<?>> getLineList() {
		// Returns the field itself, so a caller holding it sees its contents replaced by each
		// later successful treat.
		return lineList;
	}

	@Override
	public void init() {
		super.init();
		getDocCtrl().initAction(
				AbstractTranslation.getInstance().translateStr(
						"Création d’une droite tangente à un cercle "
								+ "passant par un point."));
		reboot();
	}

	@Override
	public void reboot() {
		getDocCtrl().setViewAction(actionCurveLineOne);
		configuration();
	}

	@Override
	public void treat() {
		try {
			final List<StraightLine2D> list = actionCurveLineOne
					.getElemSelected().buildTangent(
							actionPoint.getPointFound().getPoint());
			// Clearing happens only after buildTangent has returned, so when it throws
			// NotPossibleException the designs from the previous successful run stay in lineList.
			lineList.clear();
			final Iterator<StraightLine2D> iter = list.iterator();
			final AbstractDefLine defLine = getDocCtrl().getCurrentDefLine();
			while (iter.hasNext()) {
				final StraightLine2D line2D = iter.next();
				// Each returned line becomes one design with the same line definition: three
				// returned lines give three entries, and an empty result leaves lineList empty.
				final StraightLine2DDesign desgin = new StraightLine2DDesign(
						line2D, defLine);
				lineList.add(desgin);
			}
		} catch (final NotPossibleException exception) {
			// The return below still passes through finally, so both selectors are reset even on
			// this failure.
			getDocCtrl().log(
					AbstractTranslation.getInstance().translateStr(
							"La droite ne peut pas être créée."), "error");
			return;
		} catch (final ElementBadDefinedtException exception) {
			throw new NeverHappendException(exception);
		} finally {
			// Runs on success, on the logged failure and when NeverHappendException is thrown, so
			// both selectors are reset whatever the outcome.
			actionCurveLineOne.reset();
			actionPoint.reset();
		}
	}
}
