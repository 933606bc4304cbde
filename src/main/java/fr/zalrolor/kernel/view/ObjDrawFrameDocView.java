/*
 * Draws a rectangular border inside the document's selected paper format, but only when the
 * document's frame is active. The sheet is centred on the origin, so its corners sit at plus or
 * minus half the width and height. The border is inset by a fixed margin and built from four
 * continuous-line segment designs, each drawn through the view's visual info. The two checked
 * geometry exceptions are rethrown unchecked, so callers need no handling.
 */
package fr.zalrolor.kernel.view;

import fr.zalrolor.exception.NullVector2DException;
import fr.zalrolor.kernel.data.SizeDocument;
import fr.zalrolor.kernel.definition.line.DefLineContinuous;
import fr.zalrolor.kernel.document.DocVisuInfo;
import fr.zalrolor.kernel.document.Document;
import fr.zalrolor.kernel.exception.ElementBadDefinedtException;
import fr.zalrolor.kernel.segment.Segment2DDesign;
import fr.zalrolor.obj.AbstractObjTechnicalCut;
import fr.zalrolor.obj.RectangleClip2D;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.segment.Segment2D;
import fr.zalrolor.utils.NeverHappendException;

import java.awt.Graphics2D;

class ObjDrawFrameDocView extends AbstractObjTechnicalCut<AbstractDocView>
		implements IsTechnicalDrawFrame<AbstractDocView> {
	/** UID. */
	private static final long serialVersionUID = 1L;

	@Override
	public void drawFrame(final Graphics2D gr, final RectangleClip2D rectClip) {
		try {
			final AbstractDocView docView = getObj();
			final Document doc = docView.getDoc();
			if (doc.isFrameActive()) {
				final SizeDocument selectedFormat = doc.getSelectedFormat();
				final double widthsel;
				final double heightsel;
				// Orientation 1 keeps the format's width and height as they are; any other value
				// swaps them, so a 210 by 297 format becomes 297 wide and 210 high.
				if (doc.getOrientation() == 1) {
					widthsel = selectedFormat.getWidth();
					heightsel = selectedFormat.getHeight();
				} else {
					widthsel = selectedFormat.getHeight();
					heightsel = selectedFormat.getWidth();
				}
				// Inset of the border from each sheet edge, in the format's units: a width of 210
				// gives corners at x = -105 + 6 = -99 and x = 105 - 6 = 99.
				final double decal = 6.0;
				// The y axis points up, so the top-left corner has negative x and positive y.
				final Point2D topLeft = new Point2D(-widthsel / 2, heightsel / 2);
				final Point2D bottomright = new Point2D(widthsel / 2, -heightsel / 2);
				final Point2D pointTopLeftD = new Point2D(topLeft.getAbscisse() + decal, topLeft.getOrdonnee() - decal);
				final Point2D pointTopRightD = new Point2D(bottomright.getAbscisse() - decal, topLeft.getOrdonnee()
						- decal);
				final Point2D pointBottomRightD = new Point2D(bottomright.getAbscisse() - decal, bottomright
						.getOrdonnee() + decal);
				final Point2D pointBottomLeftD = new Point2D(topLeft.getAbscisse() + decal, bottomright.getOrdonnee()
						+ decal);
				// The segments chain clockwise, each starting where the previous one ends, so the
				// four together close the rectangle.
				final Segment2D segTop = new Segment2D(pointTopLeftD, pointTopRightD);
				final Segment2D segRight = new Segment2D(pointTopRightD, pointBottomRightD);
				final Segment2D segBottom = new Segment2D(pointBottomRightD, pointBottomLeftD);
				final Segment2D segLeft = new Segment2D(pointBottomLeftD, pointTopLeftD);
				final Segment2DDesign topSegD = new Segment2DDesign(segTop, DefLineContinuous.LINE_070);
				final Segment2DDesign rightSegD = new Segment2DDesign(segRight, DefLineContinuous.LINE_070);
				final Segment2DDesign bottomSegD = new Segment2DDesign(segBottom, DefLineContinuous.LINE_070);
				final Segment2DDesign leftSegD = new Segment2DDesign(segLeft, DefLineContinuous.LINE_070);
				final DocVisuInfo docVisuInfo = docView.getDocVisuInfo();
				topSegD.draw(gr, 1, null, rectClip, null, docVisuInfo, false, false);
				rightSegD.draw(gr, 1, null, rectClip, null, docVisuInfo, false, false);
				bottomSegD.draw(gr, 1, null, rectClip, null, docVisuInfo, false, false);
				leftSegD.draw(gr, 1, null, rectClip, null, docVisuInfo, false, false);
			}
		} catch (final NullVector2DException excep) {
			// Both catch branches wrap the checked exception in NeverHappendException.
			throw new NeverHappendException(excep);
		} catch (final ElementBadDefinedtException excep) {
			throw new NeverHappendException(excep);
		}
	}
}
