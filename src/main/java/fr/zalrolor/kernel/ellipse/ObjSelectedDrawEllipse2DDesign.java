/*
 * Draws a selected ellipse design on a Graphics2D and, in drawSelected, adds the selection frame
 * and handles around it. draw converts the ellipse from document coordinates to screen pixels
 * through DocVisuInfo at the given zoom. It then paints either one rotated oval or, for a double
 * line definition, two concentric Ellipse2DDesign instances, each with its own line definition.
 * drawSelected always calls draw first, so the frame and handles are painted on top of the shape.
 * It takes them from the selected object's selection data, or from a temporary
 * SelectionDraggedData built around the clipping centre.
 */
package fr.zalrolor.kernel.ellipse;

import fr.zalrolor.ellipse.Ellipse2D;
import fr.zalrolor.exception.NotPossibleException;
import fr.zalrolor.kernel.definition.line.AbstractDefLine;
import fr.zalrolor.kernel.definition.line.DefLineContinuous;
import fr.zalrolor.kernel.definition.line.DefLineDot;
import fr.zalrolor.kernel.definition.line.DefLineDouble;
import fr.zalrolor.kernel.document.DocVisuInfo;
import fr.zalrolor.kernel.document.StrokePool;
import fr.zalrolor.kernel.exception.ElementBadDefinedtException;
import fr.zalrolor.kernel.selection.AbstractObjSelectedDraw;
import fr.zalrolor.kernel.selection.AbstractSelectionData;
import fr.zalrolor.kernel.selection.IsSelectedDesign;
import fr.zalrolor.kernel.selection.SelectionDraggedData;
import fr.zalrolor.kernel.view.AbstractDocView;
import fr.zalrolor.obj.RectangleClip2D;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.utils.NeverHappendException;
import fr.zalrolor.utils.Utils;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Stroke;

/**
 * This class manages the drawing for appearing the object during a selection.<br/>
 */
final class ObjSelectedDrawEllipse2DDesign extends
		AbstractObjSelectedDraw<Ellipse2DDesign> {

	/**
	 * Serial version.
	 */
	private static final long serialVersionUID = 1025270453055491023L;

	@Override
	@edu.umd.cs.findbugs.annotations.SuppressWarnings(value={"ITC_INHERITANCE_TYPE_CHECKING"})
	public void draw(final Graphics2D graph2D, final int zoomfact,
			final StrokePool strokePool, final RectangleClip2D rectangleClipFrame,
			final Stroke strokeFrame, final DocVisuInfo docVisu,
			final boolean printMode, final boolean concealedMode) {
		
		// The stroke and colour are saved here because treatColor and the branches below change
		// them; both are put back at the end of draw so later painting is unaffected.
		final Stroke strokeOld = graph2D.getStroke();
		final Color colorOld = graph2D.getColor();
		final Ellipse2DDesign ellipseDes2Draw = (Ellipse2DDesign) getObj();
		
		ellipseDes2Draw.treatColor(graph2D);
		
		final Stroke strokeOfDraw = ellipseDes2Draw.treatStroke(docVisu, strokePool, strokeFrame, 0f);
		final Ellipse2D ellipse = ellipseDes2Draw.getEllipse();
		final double rRadius1 = ellipse.getRadius1();
		// The unrotated box corner is taken at abscissa minus radius1 and ordinate plus radius2;
		// for centre (5, 5) with radii 3 and 2 that gives (2, 7).
		final double rAbs = ellipse.getCenter().getAbscisse() - rRadius1;
		final double rRadius2 = ellipse.getRadius2();
		final double rOrd = ellipse.getCenter().getOrdonnee() + rRadius2;
		final double rAlpha = ellipse.getAlpha();
		final Point2D pt2DTopLeft = new Point2D(rAbs, rOrd);
		Point pointToDraw = docVisu.getPoint(zoomfact, pt2DTopLeft);
		final Point pointCenterToDraw = docVisu.getPoint(zoomfact, ellipse.getCenter());
		// The corner is made relative to the screen centre, rotated by alpha, moved back and
		// passed through rotateRepere, so it can serve as the oval origin while the graphics is
		// rotated by -rAlpha below.
		pointToDraw.translate(-pointCenterToDraw.x, -pointCenterToDraw.y);
		pointToDraw = Utils.rotatePoint(pointToDraw, rAlpha);
		pointToDraw.translate(pointCenterToDraw.x, pointCenterToDraw.y);
		pointToDraw = Utils.rotateRepere(pointToDraw, rAlpha);
		// The full diameters, converted to pixels at the current zoom, become the oval's width and
		// height.
		final int widthToDraw = docVisu.getPoints(zoomfact, 2 * rRadius1);
		final int heightToDraw = docVisu.getPoints(zoomfact, 2 * rRadius2);
		final AbstractDefLine drawStroke = ellipseDes2Draw.getDefLine();
		// Continuous and dotted lines are one stroke, so a single oval is drawn; a line definition
		// of any other type that is not DefLineDouble draws nothing here.
		if ((drawStroke instanceof DefLineContinuous)
				|| (drawStroke instanceof DefLineDot)) {
			// The context is rotated by -rAlpha only for this oval and turned back by rAlpha right
			// after, so the rest of the drawing keeps the unrotated transform.
			graph2D.rotate(-rAlpha);
			graph2D.setStroke(strokeOfDraw);
			graph2D.drawOval(pointToDraw.x, pointToDraw.y,
					widthToDraw, heightToDraw);
			graph2D.rotate(rAlpha);
		} else if (drawStroke instanceof DefLineDouble) {
			final DefLineDouble defLine = (DefLineDouble) drawStroke;	
			final double rThickness = defLine.getThickness();
			final double rThicknessLine1 = defLine.getLineOne().getThickness();
			final double rThicknessLine2 = defLine.getLineTwo().getThickness();
			// Line one lies outside the nominal outline and line two inside it: each radius moves
			// by half the total thickness, then back by half its own line thickness. With radius
			// 10, total thickness 4 and line thicknesses 1, line one gets 11.5 and line two 8.5.
			// Their outer and inner edges then sit at 12 and 8, half the total thickness from 10.
			final double rRadius1Line1 = rRadius1 + (rThickness / 2.0)
					- (rThicknessLine1 / 2.0);
			final double rRadius2Line1 = rRadius2 + (rThickness / 2.0)
					- (rThicknessLine1 / 2.0);
			final double rRadius1Line2 = rRadius1 - (rThickness / 2.0)
					+ (rThicknessLine2 / 2.0);
			final double rRadius2Line2 = rRadius2 - (rThickness / 2.0)
					+ (rThicknessLine2 / 2.0);
			try {
				final Ellipse2D firstEllipse2Draw = new Ellipse2D(
						ellipse.getCenter(), rRadius1Line1, rRadius2Line1,
						ellipse.getAlpha());
				final Ellipse2D lastEllipse2Draw = new Ellipse2D(
						ellipse.getCenter(), rRadius1Line2, rRadius2Line2,
						ellipse.getAlpha());
				// Each sub-ellipse is a full Ellipse2DDesign carrying one of the two line
				// definitions, so its own draw computes its stroke and rotation.
				final Ellipse2DDesign ellipseDesFirst = new Ellipse2DDesign(firstEllipse2Draw,
						defLine.getLineOne());
				final Ellipse2DDesign ellipseDesLast = new Ellipse2DDesign(
						lastEllipse2Draw, defLine.getLineTwo());
				// The colour falls back from the design's own colour to the line definition's
				// colour, and red overrides both while the ellipse is selected in action; both
				// lines get the same colour.
				Color color2Draw = ellipseDes2Draw.getColor();
				if (color2Draw == null) {
					color2Draw = drawStroke.getColor();
				}
				if (ellipseDes2Draw.isSelectedInAction()) {
					color2Draw = Color.RED;
				}
				ellipseDesFirst.setColor(color2Draw);
				ellipseDesLast.setColor(color2Draw);
				ellipseDesFirst.draw(graph2D, zoomfact, strokePool,
						rectangleClipFrame, strokeFrame, docVisu, printMode,
						concealedMode);
				ellipseDesLast.draw(graph2D, zoomfact, strokePool,
						rectangleClipFrame, strokeFrame, docVisu, printMode,
						concealedMode);
			} catch (final NotPossibleException e) {
				// The checked exceptions from building the sub-ellipses are rethrown wrapped in
				// NeverHappendException, which draw throws without declaring it.
				throw new NeverHappendException(e);
			} catch (final ElementBadDefinedtException e) {
				throw new NeverHappendException(e);
			}
		}
		graph2D.setStroke(strokeOld);
		graph2D.setColor(colorOld);
	}

	@Override
	public void drawSelected(final Graphics2D graph2D, final int zoomfact,
			final StrokePool strokePool, final AbstractDocView docView,
			final RectangleClip2D rectangleClipFrame,
			final Stroke strokeFrame, final boolean printMode,
			final boolean concealedMode) {

		final DocVisuInfo doc = docView.getDocVisuInfo();
		AbstractSelectionData selectionData = getObjSelected().getSelectionData();
		draw(graph2D, zoomfact, strokePool, rectangleClipFrame, strokeFrame,
				doc, printMode, concealedMode);
		// Without selection data, a temporary SelectionDraggedData is built around this object,
		// with the clipping centre as invariant point and factors 1 and 1; it is used only for
		// this paint and is not stored on the selected object.
		if (selectionData == null) {
			selectionData = new SelectionDraggedData<>();
			final Point2D ptInvariant = ((Ellipse2DDesign) getObj()).getClipping().getCenter();
			selectionData.setElement((IsSelectedDesign) getObj());
			selectionData.setElementToDraw((IsSelectedDesign) getObj());
			((SelectionDraggedData) selectionData).setPtInvariant(ptInvariant);
			((SelectionDraggedData) selectionData).setFactor(1.0, 1.0);
		}
		final int selected = getObjSelected().getSelected();
		// A selected value of 1 or 3 draws the frame around the element; only 1 goes on to draw
		// the handles below.
		if ((selected == 1) || (selected == 3)) {
			selectionData.drawAround(graph2D, doc, selectionData.getElement());
		}
		if ((selected == 1)) {
			Color color = IsSelectedDesign.COLOR_SELECTED;
			if ((selected == 2) || (selected == 4)) {
				color = IsSelectedDesign.COLOR_SELEC_GROUP;
			}
			// The rotation handle comes first, then the four corner handles, all in the chosen
			// colour.
			if (selected == 1) {
				selectionData.drawHandlerRotate(graph2D, doc,
						selectionData.getElement(), printMode);
			}
			selectionData.drawHandlerTopLeft(graph2D, doc,
					selectionData.getElement(), color, printMode);
			selectionData.drawHandlerTopRight(graph2D, doc,
					selectionData.getElement(), color, printMode);
			selectionData.drawHandlerBottomLeft(graph2D, doc,
					selectionData.getElement(), color, printMode);
			selectionData.drawHandlerBottomRight(graph2D, doc,
					selectionData.getElement(), color, printMode);
			// The four middle handles are drawn only when isModifyEllipse accepts the ellipse's
			// angle; the mouse class applies the same test before hit-testing them, so only drawn
			// handles can be grabbed.
			if (Ellipse2DDesign.isModifyEllipse(((Ellipse2DDesign) getObj()).getEllipse().getAlpha())) {
				selectionData.drawHandlerTopMiddle(graph2D, doc,
						selectionData.getElement(), color, printMode);
				selectionData.drawHandlerBottomMiddle(graph2D, doc,
						selectionData.getElement(), color, printMode);
				selectionData.drawHandlerMiddleLeft(graph2D, doc,
						selectionData.getElement(), color, printMode);
				selectionData.drawHandlerMiddleRight(graph2D, doc,
						selectionData.getElement(), color, printMode);
			}
		}
	}
}
