package fr.zalrolor.kernel.actionlistener.dimension;

import fr.zalrolor.circle.Circle2D;
import fr.zalrolor.exception.NotPossibleException;
import fr.zalrolor.kernel.circle.Circle2DDesign;
import fr.zalrolor.kernel.definition.line.DefLineContinuous;
import fr.zalrolor.kernel.document.DocVisuInfo;
import fr.zalrolor.kernel.document.StrokePool;
import fr.zalrolor.kernel.exception.ElementBadDefinedtException;
import fr.zalrolor.kernel.familly.AbstractElementDesign;
import fr.zalrolor.obj.RectangleClip2D;
import fr.zalrolor.point.Point2D;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.util.ArrayList;
import java.util.List;

/**
 * A small colored circle used as an indicator at a given point. <br>
 */
public class IndicatorColor {

	/**
	 * The size.
	 */
	private static final double INDICATOR_SIZE = 0.35;
	
	/**
	 * The data. <br>
	 */
	private Circle2DDesign circle = null;

	/**
	 * The constructor
	 * @param pPos coordinates of center;
	 * @param pColor color.
	 */
	public IndicatorColor(final Point2D pPos,final Color pColor){
		// A failure to build the circle is only printed, not rethrown, so the constructor always
		// returns.
		try {
			// The size is fixed. Every indicator, including those made by translation and rotate,
			// is built with INDICATOR_SIZE.
			final Circle2D vCircle=new Circle2D(pPos, INDICATOR_SIZE);
			circle=new Circle2DDesign(vCircle, DefLineContinuous.LINE_070);
			circle.setColor(pColor);
			} catch (NotPossibleException vErr) {
				vErr.printStackTrace();
				} catch (ElementBadDefinedtException vErr) {
					vErr.printStackTrace();
					}
		}
	
	/**
	 * Draw. 
	 * @param pG the graphic environment;
	 * @param pPoolStrokes pool stroke. <br>
	 * @param pExposeZone the expose zone;
	 * @param pStroke the stroke to draw elements;
	 * @param pInfo visibility info; 
	 * @param pDirectCreation direct creation flag.
	 */
	public void draw(final Graphics2D pG, final StrokePool pPoolStrokes, final RectangleClip2D pExposeZone, final Stroke pStroke, final DocVisuInfo pInfo,
			final boolean pDirectCreation) {
		circle.draw(pG, 0, pPoolStrokes, pExposeZone, pStroke, pInfo, pDirectCreation, false);
		}	

	
	/**
	 * Get list of all composite elements.
	 * @return the result wanted.
	 */	
	public List<AbstractElementDesign<?>> getAllCompositeElems() {
		// A new list is built on each call and holds only the circle.
		final List<AbstractElementDesign<?>> vList = new ArrayList<AbstractElementDesign<?>>();
		vList.add(circle);
		return vList;
		}


	/**
	 * Translate the element. <br>
	 * No error verification.
	 * @param pAdjustmentX shifting x;
	 * @param pAdjustmentY shifting y.
	 * @return a new translated indicator.
	 */
	public IndicatorColor translation(final double pAdjustmentX, final double pAdjustmentY) {
			// This returns a new indicator and leaves this one unchanged. The translated center is
			// cast back to Point2D, and the color is carried over.
			return new IndicatorColor((Point2D)this.circle.getCircle().getCenter().translation(pAdjustmentX, pAdjustmentY),circle.getColor());
			
	}

	/**
	 * Rotate the element. <br>
	 * No error verification.
	 * @param pCenter the center of the rotation;
	 * @param pAngle the angle.
	 * @return a new rotated indicator.
	 */
	public IndicatorColor rotate(final Point2D pCenter, final double pAngle) {
			// As in translation, the result is a new indicator with the same color and the fixed
			// size.
			return new IndicatorColor(this.circle.getCircle().getCenter().rotate(pCenter, pAngle),circle.getColor());
	}

		}
