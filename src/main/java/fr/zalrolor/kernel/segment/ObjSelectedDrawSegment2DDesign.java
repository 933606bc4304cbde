/*
 * Paints a segment design and, when it is selected, its frame and handles. draw maps the end
 * points to screen points for a continuous or dotted definition, or splits a double definition
 * into two temporary parallel segment designs drawn one after the other. drawSelected calls draw
 * first, then takes the selection data from the attached selection state, or builds one around
 * this segment, to draw the frame and handles for the current selection mode.
 */
package fr.zalrolor.kernel.segment;

import fr.zalrolor.exception.NullVector2DException;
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
import fr.zalrolor.kernel.selection.SelectionSegmentData;
import fr.zalrolor.kernel.view.AbstractDocView;
import fr.zalrolor.obj.RectangleClip2D;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.segment.Segment2D;
import fr.zalrolor.utils.NeverHappendException;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Stroke;

/**
 * Draws a segment design, and its handlers when it is selected: the rotation handler and
 * the two extremities that can be dragged.
 */
final class ObjSelectedDrawSegment2DDesign extends AbstractObjSelectedDraw<Segment2DDesign> {

	/**
	 * The serial version id.
	 */
	private static final long serialVersionUID = 1025270453055491023L;

	/**
	 * Constructor.
	 */
	ObjSelectedDrawSegment2DDesign() {
		super();
	}

	/**
	 * Draws the segment: one line for a continuous or dotted definition, two parallel segments
	 * (each with its own definition) for a double line.
	 */
	@Override
	public void draw(final Graphics2D gr2d, final int index, final StrokePool strokePool, final RectangleClip2D clip,
			final Stroke strokeSelect, final DocVisuInfo docVisuInfo, final boolean selectedInAction,
			final boolean selectedAction) {
		// Stroke and color are saved here and put back at the end, so the next element drawn on
		// this Graphics2D starts from the state it was given.
		final Stroke oldStroke = gr2d.getStroke();
		final Color oldColor = gr2d.getColor();
		final Segment2DDesign segmentDesign = this.getObj();
		segmentDesign.treatColor(gr2d);
		final Stroke stroke = segmentDesign.treatStroke(docVisuInfo, strokePool, strokeSelect, 0.0f);
		final Segment2D segment = segmentDesign.getSegment();
		final Point2D p1 = segment.getFirstPoint();
		final Point2D p2 = segment.getSecondPoint();
		final AbstractDefLine defLine = segmentDesign.getDefLine();
		// Any other kind of definition matches neither branch, so only the color and stroke are
		// changed and then restored.
		if (defLine instanceof DefLineContinuous || defLine instanceof DefLineDot) {
			final Point pInt1 = docVisuInfo.getPoint(index, p1);
			final Point pInt2 = docVisuInfo.getPoint(index, p2);
			gr2d.setStroke(stroke);
			gr2d.drawLine(pInt1.x, pInt1.y, pInt2.x, pInt2.y);
		} else if (defLine instanceof DefLineDouble) {
			final DefLineDouble defLineDouble = (DefLineDouble) defLine;
			final double thickness = defLineDouble.getThickness();
			final AbstractDefLine defLineOne = defLineDouble.getLineOne();
			final AbstractDefLine defLineTwo = defLineDouble.getLineTwo();
			// The drawn lines are at the center of each line of the double line.
			final double offsetOne = thickness / 2.0 - defLineOne.getThickness() / 2.0;
			final double offsetTwo = -(thickness / 2.0 - defLineTwo.getThickness() / 2.0);
			final double length = segment.length();
			// unit normal of the segment
			final double normalX = -(p2.getOrdonnee() - p1.getOrdonnee()) / length;
			final double normalY = (p2.getAbscisse() - p1.getAbscisse()) / length;
			try {
				final Segment2DDesign one = new Segment2DDesign(new Segment2D(p1.translation(normalX * offsetOne, normalY * offsetOne),
						p2.translation(normalX * offsetOne, normalY * offsetOne)), defLineOne);
				final Segment2DDesign two = new Segment2DDesign(new Segment2D(p1.translation(normalX * offsetTwo, normalY * offsetTwo),
						p2.translation(normalX * offsetTwo, normalY * offsetTwo)), defLineTwo);
				// Both parts take the color the design gives for the whole double definition, so
				// they match although each has its own line definition.
				final Color color = segmentDesign.getColor(defLine);
				one.setColor(color);
				two.setColor(color);
				one.draw(gr2d, index, strokePool, clip, strokeSelect, docVisuInfo, selectedInAction, selectedAction);
				two.draw(gr2d, index, strokePool, clip, strokeSelect, docVisuInfo, selectedInAction, selectedAction);
			} catch (final NullVector2DException e) {
				throw new NeverHappendException(e);
			} catch (final ElementBadDefinedtException e) {
				throw new NeverHappendException(e);
			}
		}
		gr2d.setStroke(oldStroke);
		gr2d.setColor(oldColor);
	}

	/**
	 * Draws the selected segment: the segment, the frame around it, and for a simple selection
	 * the rotation handler and the handlers of its two extremities.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public void drawSelected(final Graphics2D gr2d, final int index, final StrokePool strokePool,
			final AbstractDocView docView, final RectangleClip2D clip2D, final Stroke strokeSelect,
			final boolean selectedInAction, final boolean selectedAction) {
		final DocVisuInfo docVisuInfo = docView.getDocVisuInfo();
		final Segment2DDesign segmentDesign = this.getObj();
		draw(gr2d, index, strokePool, clip2D, strokeSelect, docVisuInfo, selectedInAction, selectedAction);

		// When the selection state holds no data, a fresh SelectionSegmentData is built whose
		// element and element to draw are this segment.
		AbstractSelectionData selectionData = this.getObjSelected().getSelectionData();
		if (selectionData == null) {
			// Not in a move: the selection is drawn around the segment itself.
			selectionData = new SelectionSegmentData();
			selectionData.setElement(segmentDesign);
			selectionData.setElementToDraw(segmentDesign);
		}
		final int selected = this.getObjSelected().getSelected();
		// The frame is drawn for SELECTED and SELECTED_DRAG, the handles below only for SELECTED.
		if (selected == IsSelectedDesign.SELECTED || selected == IsSelectedDesign.SELECTED_DRAG) {
			selectionData.drawAround(gr2d, docVisuInfo, selectionData.getElement());
		}
		if (selected == IsSelectedDesign.SELECTED) {
			selectionData.drawHandlerRotate(gr2d, docVisuInfo, selectionData.getElement(), selectedInAction);
			// The end point handles use this design's own points, not those of the selection
			// data's element.
			SelectionSegmentData.drawHandlerPoint(gr2d, docVisuInfo, segmentDesign.getFirstPoint(),
					IsSelectedDesign.COLOR_SELECTED, selectedInAction);
			SelectionSegmentData.drawHandlerPoint(gr2d, docVisuInfo, segmentDesign.getSecondPoint(),
					IsSelectedDesign.COLOR_SELECTED, selectedInAction);
		}
	}
}
