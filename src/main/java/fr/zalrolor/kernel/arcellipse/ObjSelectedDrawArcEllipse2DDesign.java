package fr.zalrolor.kernel.arcellipse;

import fr.zalrolor.arcellipse.ArcEllipse2D;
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
import java.awt.geom.Arc2D;

/**
 * The draw of object management.
 *
 */
final class ObjSelectedDrawArcEllipse2DDesign extends AbstractObjSelectedDraw<ArcEllipse2DDesign> {

	/**
	 * The class version
	 */
	static private final long serialVersionUID = 1025270453055491023L;

	/**
	 * The factor of zoom to increase the compute.
	 */
	static private final int FACT = 1000;

	/**
	 * Call this method when drawing is required for serial number 
	 * in the page (if it is a certain serial number). It is possible to 
	 * pass a selected view to avoid drawing of the selection and 
	 * others's informations. As it is the same signature that other
	 * drawing it is possible to give the serial number of the editor.
	 * @param graph2d the graphics 2D context for drawing
	 * @param serialNumber the serial number in the page
	 * @param strokePool he pool of the stroke for the drawing
	 * @param rectangleClip the clipping for the drawing
	 * @param baseColor the base stroke to draw the element
	 * @param docVisuInfo the object to compute the visualization of the draw
	 * @param isXormode <code>true</code> if the draw mode is xor
	 * @param hatchPattern <code>true</code> if the base draw mode is 
	 * hatch pattern mode.
	 */
	@edu.umd.cs.findbugs.annotations.SuppressWarnings("ITC_INHERITANCE_TYPE_CHECKING")
	@Override
	public void draw(final Graphics2D graph2d, final int serialNumber, final StrokePool strokePool,
			final RectangleClip2D rectangleClip, final Stroke baseColor, 
			final DocVisuInfo docVisuInfo,
			final boolean isXormode, final boolean hatchPattern) {
		// We save the old stroke and color
		final Stroke oldStroke = graph2d.getStroke();
		// The graphics context is shared with the other elements, so the stroke and color are
		// saved here and restored at the end. The transform is not saved, so each rotation below
		// must be undone by hand.
		final Color oldColor = graph2d.getColor();

		// We set the color for the arc
		final ArcEllipse2DDesign arcEllipseDesign = this.getObj();
		arcEllipseDesign.treatColor(graph2d);
		
		// We treat the line (design line)
		final Stroke stroke = arcEllipseDesign.treatStroke(docVisuInfo, strokePool, baseColor, 0f);

		// We get the arcEllipse object to draw it
		final ArcEllipse2D arcEllipse = arcEllipseDesign.getArcEllipse();
		// We get the left point (bottom).
		final Point2D centerPoint = arcEllipse.getCenter();
		// This is the corner of the unrotated bounding box, one radius to the left of the center
		// and one radius two off it vertically. For center (10, 5) and radii 4 and 2 it is (6, 7).
		final double leftPointAbs = centerPoint.getAbscisse() - arcEllipse.getRadiusOne();
		final double pointOrd = centerPoint.getOrdonnee() + arcEllipse.getRadiusTwo();
		// We get the angle
		double angleStart = arcEllipse.getAngleStart();
		final double angleEnd = arcEllipse.getAngleEnd();
		final double alpha = arcEllipse.getAlpha();
		// We convert all that points for the real world and we multiply
		// it for the compute
		final Point pointWorld = docVisuInfo.getPoint(serialNumber, new Point2D(leftPointAbs, pointOrd));
		final Point centerWorld = docVisuInfo.getPoint(serialNumber, centerPoint);

		// Point holds ints, so the view points are multiplied by FACT before the integer rotation
		// to keep three decimals: 123 px becomes 123000. Coordinates above about 2147483 px would
		// overflow the int.
		final Point pointWorldSca = new Point(pointWorld.x * ObjSelectedDrawArcEllipse2DDesign.FACT,
				pointWorld.y * ObjSelectedDrawArcEllipse2DDesign.FACT);
		final Point centerWorldSca = new Point(centerWorld.x * ObjSelectedDrawArcEllipse2DDesign.FACT,
				centerWorld.y * ObjSelectedDrawArcEllipse2DDesign.FACT);
		// The rotation is applied around the origin, so we move the center there first and move it
		// back afterwards.
		pointWorldSca.translate(-centerWorldSca.x, -centerWorldSca.y);

		// This an angle rotate that is applicate
		// We rotate the point around the center
		final Point pointAngle = 
				Utils.rotatePoint(pointWorldSca, alpha);
		pointAngle.translate(centerWorldSca.x, centerWorldSca.y);

		// We express the point in the rotated reference frame
		final Point repere = 
				Utils.rotateRepere(pointAngle, alpha);

		// Dividing by a double keeps the fraction: 123456 / 1000.0 gives 123.456, where int
		// division would give 123.
		final double actualOriX = 
				repere.x / (ObjSelectedDrawArcEllipse2DDesign.FACT * 1.0);
		final double actualOriY = 
				repere.y / (ObjSelectedDrawArcEllipse2DDesign.FACT * 1.0);
		// Now we draw
		final int widthWorld = docVisuInfo.getPoints(serialNumber, 2f * arcEllipse.getRadiusOne());
		// Width and height are full diameters, twice each radius, converted to view points.
		final int heightWorld = docVisuInfo.getPoints(serialNumber, 2f * arcEllipse.getRadiusTwo());


		// According the type of line
		final AbstractDefLine defLineAbs = arcEllipseDesign.getDefLine();

		// It is a continuous line: we use the simple arc
		if (defLineAbs instanceof DefLineContinuous) {
			// We select the arc real world
			final Arc2D.Double anArc =
					new Arc2D.Double(actualOriX, actualOriY, widthWorld, heightWorld,
							Utils.radiansToDegrees(angleStart),
							Utils.radiansToDegrees(angleEnd - angleStart), Arc2D.OPEN);
			// We rotate the graphics
			graph2d.rotate(-alpha);
			// we draw the arc
			graph2d.setStroke(stroke);
			// The origin was expressed in the rotated frame, so the arc is drawn with the graphics
			// turned by -alpha. Arc2D takes degrees and an extent, so start 0 and end π/2 give 0°
			// and 90°. A line type other than continuous, dotted or double draws nothing.
			graph2d.draw(anArc);
			// Turning back by alpha restores the transform, which the final restore of stroke and
			// color does not cover.
			graph2d.rotate(alpha);
		} else if (defLineAbs instanceof DefLineDot) {

			// We select the arc real world
			final Arc2D.Double anArc =
					new Arc2D.Double(actualOriX, actualOriY, widthWorld, heightWorld,
							Utils.radiansToDegrees(angleStart),
							Utils.radiansToDegrees(angleEnd - angleStart), Arc2D.OPEN);
			// We rotate the graphics
			graph2d.rotate(-alpha);
			// we draw the arc
			graph2d.setStroke(stroke);
			// The geometry is the same as in the continuous case; any difference in look comes
			// from the stroke returned by treatStroke.
			graph2d.draw(anArc);
			graph2d.rotate(alpha);
		} else if (defLineAbs instanceof DefLineDouble) {
			//We search the different lines.
			final DefLineDouble defLineDouble = (DefLineDouble) defLineAbs;
			// Line one is centred half its thickness inside the outer edge of the whole band, and
			// line two half its thickness inside the inner edge.
			final double sizeAll = defLineDouble.getThickness();
			final double sizeOne = defLineDouble.getLineOne().getThickness();
			final double sizeTwo = defLineDouble.getLineTwo().getThickness();
			// We compute the radii of the two ellipses

			// 1. The exterior ellipse
			// 2. The inner ellipse
			final double radiusOne = (arcEllipse.getRadiusOne() + sizeAll / 2f - sizeOne / 2f);
			final double radiusTwo = (arcEllipse.getRadiusTwo() + sizeAll / 2f - sizeOne / 2f);
			// For radius 10, total thickness 6, line one 2 and line two 1, the outer arc gets
			// radius 10 + 3 - 1 = 12 and the inner arc 10 - 3 + 0.5 = 7.5.
			final double radiusONe = (arcEllipse.getRadiusOne() - sizeAll / 2f + sizeTwo / 2f);
			final double radiusTWo = (arcEllipse.getRadiusTwo() - sizeAll / 2f + sizeTwo / 2f);
			try {
				// Each half is drawn by calling draw on a new design carrying one sub-line, so it
				// goes through the branch for that sub-line's type. Both halves take the color of
				// the double line.
				final ArcEllipse2D arkOne = new ArcEllipse2D(centerPoint, radiusOne, radiusTwo,		 
						angleStart, angleEnd, alpha);
				final ArcEllipse2D arkTwo = new ArcEllipse2D(centerPoint, radiusONe, radiusTWo,		 
						angleStart, angleEnd, alpha);

				// We create the two elements to draw them
				final ArcEllipse2DDesign arcEllipseDesignOne = new ArcEllipse2DDesign(arkOne,
						defLineDouble.getLineOne());
				final ArcEllipse2DDesign arcEllipseDesignTwo = new ArcEllipse2DDesign(arkTwo,
						defLineDouble.getLineTwo());
				// We set the color for the two design elements
				final Color color = arcEllipseDesign.getColor(defLineAbs);
				
				arcEllipseDesignOne.setColor(color);
				arcEllipseDesignTwo.setColor(color);
				// Now we draw
				arcEllipseDesignOne.draw(graph2d, serialNumber, strokePool, rectangleClip,
						baseColor, docVisuInfo, isXormode, hatchPattern);
				arcEllipseDesignTwo.draw(graph2d, serialNumber, strokePool, rectangleClip,
						baseColor, docVisuInfo, isXormode, hatchPattern);
			} catch (NotPossibleException e) {
				// The checked exceptions are rethrown unchecked, so a failure aborts the whole
				// drawing instead of being returned to the caller.
				throw new NeverHappendException(e);

			} catch (ElementBadDefinedtException e) {
				throw new NeverHappendException(e);
			}		
			
		}

		// We reaffect all stroke and color
		graph2d.setStroke(oldStroke);
		graph2d.setColor(oldColor);
	}

	/**
	 * The object is draw inside a view a selected. The selected is use
	 * to have the reference of the object but other information can be
	 * given to the object: for example if the object is in action or not.
	 * If the object is selected, normally there is in the data of the view
	 * a SelectedObj object. The object can access to the SelectedObj with
	 * the BaseSelectedObj method.
	 * In the parameters, there is for example two needful informations: the 
	 * object to draw the data and the selectedObj of the object. If the
	 * selectedObj is nul, the piece is not selected.
	 * @param graph2d the graphics 2D context for drawing
	 * @param serialNumber the serial number in the page
	 * @param strokePool he pool of the stroke for the drawing
	 * @param view the view of the document (to the view)
	 * pass as a draw mode)
	 * @param rectangleClip the clipping for the drawing
	 * @param baseColor the base stroke to draw the element
	 * @param isXormode <code>true</code> if the draw mode is xor
	 * @param hatchPattern <code>true</code> if the base draw mode is 
	 * hatch pattern mode.
	 */
	@Override
	public void drawSelected(final Graphics2D graph2d, final int serialNumber, 
			final StrokePool strokePool,
			final AbstractDocView view,	final RectangleClip2D rectangleClip,
			final Stroke baseColor,
			final boolean isXormode, final boolean hatchPattern) {
		final DocVisuInfo docVisuInfo = view.getDocVisuInfo();
		// The obj is selected and is not in action...
		AbstractSelectionData selectData =
				this.getObjSelected().getSelectionData();
		
		// Now we draw the point in action
		this.draw(graph2d, serialNumber, strokePool, rectangleClip, baseColor, docVisuInfo, isXormode,
				hatchPattern);
		
		// The data applied to the selection data if it is null.
		// We create an selected data with the handler
		if (selectData == null) { 	
			// The element is drawn before the frame and handlers so they appear on top. Without
			// stored selection data, a SelectionDraggedData is built only for this drawing and is
			// never stored. It is centred on the clipping center with factor 1, 1, which means no
			// scaling.
			final SelectionDraggedData newSelectData = 
					new SelectionDraggedData<ArcEllipse2DDesign>();
			final ArcEllipse2DDesign arcEllipseDesign = (ArcEllipse2DDesign) this.getObj();
			// We get the invariant point
			final Point2D centerPoint = arcEllipseDesign.getClipping().getCenter();
			// Now we set all data for the selection
			newSelectData.setElement(arcEllipseDesign);
			newSelectData.setElementToDraw(arcEllipseDesign);
			newSelectData.setPtInvariant(centerPoint);
			newSelectData.setFactor(1, 1);
			selectData = newSelectData;
		}
		
		// 1: simple selection, 3: lead selection
		final int selected = this.getObjSelected().getSelected();
		if (selected == 1 ||
				(selected == 3)) {
			selectData.drawAround(graph2d, docVisuInfo, selectData.getElement());
		}
		
		// If the item is selected as a simple item
		if (selected == 1)  {
			Color colorSelected;
			// 2: group selection, 4: group lead selection
			if ((selected == 2)
					||  (selected == 4)) {
				colorSelected = IsSelectedDesign.COLOR_SELEC_GROUP;
			} else {
				colorSelected = IsSelectedDesign.COLOR_SELECTED;
			}
			//We draw the different handlers (the rotate is only possible if 
			//there is no group selected).
			if (selected == 1) {
				selectData.drawHandlerRotate(graph2d, docVisuInfo, selectData.getElement(),
						isXormode);
			}
			selectData.drawHandlerTopLeft(graph2d, docVisuInfo, selectData.getElement(), 
					colorSelected, isXormode);
			selectData.drawHandlerTopRight(graph2d, docVisuInfo, selectData.getElement(),
					colorSelected, isXormode);
			selectData.drawHandlerBottomLeft(graph2d, docVisuInfo, selectData.getElement(),
					colorSelected, isXormode);
			selectData.drawHandlerBottomRight(graph2d, docVisuInfo, selectData.getElement(),
					colorSelected, isXormode);
		}
	}
}
