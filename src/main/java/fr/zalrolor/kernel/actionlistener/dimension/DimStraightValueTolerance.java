package fr.zalrolor.kernel.actionlistener.dimension;

import fr.zalrolor.familly.AbstractCloseLine;
import fr.zalrolor.familly.AbstractExtremityLine;
import fr.zalrolor.kernel.actionlistener.AbstractActionListener;
import fr.zalrolor.kernel.dimension.DimensionNoSolutionException;
import fr.zalrolor.kernel.dimension.DimensionStraight2DDesign;
import fr.zalrolor.kernel.dimension.ExceptionDimensionImpossible;
import fr.zalrolor.kernel.dimension.Value;
import fr.zalrolor.kernel.dimension.tree.DimProcess;
import fr.zalrolor.kernel.familly.IsGraphicDesign;
import fr.zalrolor.kernel.selection.IsSelectedDesign;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.kernel.view.AbstractDocView;
import fr.zalrolor.list.CloseLineList;
import fr.zalrolor.obj.RectangleClip2D;

import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;

/**
 * Sets the value type of a straight dimension to tolerance. <br>
 */
public class DimStraightValueTolerance extends AbstractActionListener {

	/**
	 * Data
	 */
	private static final long serialVersionUID = 1L;
		
	/**
	 * The constructor.
	 * @param pFrame the frame;
	 * @param pDocCtrl the controller of document.
	 */
	public DimStraightValueTolerance(final JFrame pFrame, final AbstractDocCtrl pDocCtrl) {
		super(pFrame, pDocCtrl);
		}
	
	
		@Override
	public void configuration() {
			// nothing to do
			}

	@Override
	public void draw(final CloseLineList<AbstractCloseLine<?>> pAllCloseLine,
			final List<AbstractExtremityLine<?>> pAllLine) {
		// nothing to do		
			}

	@Override
	public void draw(final Graphics2D pG, final AbstractDocView pView, final RectangleClip2D pExposeZone) {
		// nothing to do		
			}

	@Override
	public void init() {
		// The action label is registered with the controller before the base initialisation runs.
		this.getDocCtrl().initAction(AbstractTranslation.getInstance().translateStr("Valeur avec tolérance."));
		super.init();
		// The action runs at once on start, with no pointer step, which is why draw and moveTreat
		// do nothing.
		this.treat();
			}

	@Override
	public void moveTreat() {
		// nothing to do		
			}

	@Override
	public void treat() {
		try {
			// This opens the cancellable block. The finally clause below closes it on every path,
			// including the returns inside the catch clauses.
			super.cancelled();
			
			final DimensionStraight2DDesign vCote = (DimensionStraight2DDesign) this.getListObjSelectedTreat().get(0);
			// The value type is handed to the constructor. No manual flag is changed by this
			// action.
			final DimensionStraight2DDesign newCote = new DimensionStraight2DDesign(this.getDocCtrl(), vCote, Value.TOLERANCE);
			// The new dimension takes the place of the selected one. An exception here skips
			// straight to the logging below.
			DimProcess.treatPermute(this.getDocCtrl(), newCote, vCote);
			} catch (ExceptionDimensionImpossible vErr) {
				// Both dimension exceptions are handled the same way: the message is logged at
				// error level, then the action ends without the permutation.
				this.getDocCtrl().log(
						AbstractTranslation.getInstance().translateStr("Impossible de modifier le type de cote."),
						"error");
				return;
				} catch (DimensionNoSolutionException vErr) {
					this.getDocCtrl().log(
							AbstractTranslation.getInstance().translateStr("Impossible de modifier le type de cote."),
							"error");
					return;
					} finally {
						super.cancelledEnd();
						}
			}

	/**
	 * Treat the cancel parts.
	 */
	@Override
	protected void finish() {
		// nothing to do		
			}


	/**
	 * Get selected list necessary for treatment.
	 * @return list wanted.
	 */
	@Override
	protected List<IsSelectedDesign<?>> getListObjSelectedTreat() {
		return new ArrayList<IsSelectedDesign<?>>();
			}

	/**
	 * Get list necessary for treatment.
	 * @return list wanted.
	 */
	@Override
	protected List<IsGraphicDesign<?>> getListObjTreat() {
		return new ArrayList<IsGraphicDesign<?>>();
		}

	@Override
	protected void reboot() {
		// nothing to do
			}

	}
