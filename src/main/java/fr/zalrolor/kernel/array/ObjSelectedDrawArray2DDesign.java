package fr.zalrolor.kernel.array;

import fr.zalrolor.kernel.document.DocVisuInfo;
import fr.zalrolor.kernel.document.StrokePool;
import fr.zalrolor.kernel.selection.AbstractObjSelectedDraw;
import fr.zalrolor.kernel.selection.IsSelectedDesign;
import fr.zalrolor.kernel.selection.SelectionDraggedData;
import fr.zalrolor.kernel.textbox.AbstractZoneRec2DDesign;
import fr.zalrolor.kernel.view.AbstractDocView;
import fr.zalrolor.obj.RectangleClip2D;
import fr.zalrolor.point.Point2D;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Stroke;
import java.util.HashSet;
import java.util.Set;

/**
 * This class represents an object to validate, creating drawing
 * <br>Shape objects be a group Shape2D object.
 */
class ObjSelectedDrawArray2DDesign extends AbstractObjSelectedDraw<Array2DDesign> {

	/**
	 * SerialVersionUID.
	 */
	private static final long serialVersionUID = 1025270453055491023L;

	/**
    * Draw object in calculation area.
    * @param g2 graphics context
    * @param level drawing level
    * @param strokePool stroke pool
    * @param clipView rectangle clipping view
    * @param strokeObj the stroke
    * @param docVisuInfo document view information
    * @param isVisible true wait until view is visible
    * @param isGroup true draw group
    */
	@Override
	public void draw(final Graphics2D g2,
			         final int level,
			         final StrokePool strokePool,
			         final RectangleClip2D clipView,
			         final Stroke strokeObj,
			         final DocVisuInfo docVisuInfo,
			         final boolean isVisible,
			         final boolean isGroup) {
		// The caller's colour is saved here and restored at the end, so colours set while drawing
		// cells do not leak into later drawing.
		final Color color;
		Array2DDesign tab;

        color = g2.getColor();
		tab = getObj();
		// Cells are drawn in the array's unrotated frame. The opposite rotation after drawing
		// gives the caller back its transform, apart from floating-point rounding, so both calls
		// must stay paired around drawCells.
		g2.rotate(-tab.getAngle());

		drawCells(g2, level, tab, strokePool, clipView, strokeObj, docVisuInfo, isVisible, isGroup);

		g2.rotate(tab.getAngle());
		g2.setColor(color);
	}

	/**
    * Draw selection object in geometry area with enhancement.
    * @param g2 graphics context
    * @param level level in geometry list
    * @param strokePool stroke
    * @param docView document view information
    * @param clipView rectangle clipping view
    * @param strokeObj the stroke
    * @param isVisible true wait until view is visible
    * @param isGroup true Group geometry Membres
    */
	@Override
	public void drawSelected(final Graphics2D g2,
			final int level,
			final StrokePool strokePool,
			final AbstractDocView docView,
			final RectangleClip2D clipView,
			final Stroke strokeObj,
			final boolean isVisible,
			final boolean isGroup) {
		final DocVisuInfo docVisuInfo;
		final Array2DDesign tab;
		Color color;
		Point2D ptInvariant;
		final int modeSelected;
		final SelectionDraggedData selData;
	    Point pointFg;

	    docVisuInfo = docView.getDocVisuInfo();
	    tab = getObj();
	    modeSelected = getObjSelected().getSelected();
	    // Before drawing, cell modes are rewritten when the array's mode is 1 or 3. A cell at 1
	    // becomes 2; otherwise a table mode of 3 forces 3 on the cell. In table mode 1, cells not
	    // at 1 keep their mode.
	    if ((modeSelected == 3 || modeSelected == 1)) {
	    	final int nbrLine;
	    	final int nbrColumn;
	    	final ArrayCell2DDesign[][] cells;

	    	nbrLine = tab.getNbrLine();
	    	nbrColumn = tab.getNbrColumn();
	    	cells = tab.getTab();
	    	for (int line = 0; line < nbrLine; line++) {
	    		for (int col = 0; col < nbrColumn; col++) {
	    			final ArrayCell2DDesign cell;
	    			int modeSelCell;
	    			cell = cells[line][col];
	    			modeSelCell = cell.getSelected();
	    			if (modeSelCell == 1) {
	    				modeSelCell = 2;
	    			} else if (modeSelected == 3) {
	    				modeSelCell = 3;
	    			}
	    			cell.setSelected(modeSelCell);
	    		}
	    	}
	    }
	    drawCellSelected(g2, level, tab, strokePool, clipView, strokeObj, docView, isVisible, isGroup);

	    // The selection frame is built around the array's clipping centre with a factor of 1 on
	    // both axes, so the frame matches the array without scaling.
	    selData = new SelectionDraggedData();
	    ptInvariant = tab.getClipping().getCenter();
	    selData.setElement(tab);
	    selData.setElementToDraw(tab);
	    selData.setPtInvariant(ptInvariant);
	    selData.setFactor(1.0, 1.0);

	    selData.drawAround(g2, docVisuInfo, tab);

	    if (modeSelected == 1) {
	    	if (modeSelected == 2) {
	    		color = IsSelectedDesign.COLOR_SELEC_GROUP;
	    	} else {
	    		color = IsSelectedDesign.COLOR_SELECTED;
	    	}
	    	// middle handlers only for suitable angles
	    	if (AbstractZoneRec2DDesign.isHandler(tab.getAngle())) {
	    		selData.drawHandlerTopMiddle(g2, docVisuInfo, tab, color, isVisible);
	    		selData.drawHandlerBottomMiddle(g2, docVisuInfo, tab, color, isVisible);
	    		selData.drawHandlerMiddleLeft(g2, docVisuInfo, tab, color, isVisible);
	    		selData.drawHandlerMiddleRight(g2, docVisuInfo, tab, color, isVisible);
	    	}
	    	selData.drawHandlerTopLeft(g2, docVisuInfo, tab, color, isVisible);
	    	selData.drawHandlerTopRight(g2, docVisuInfo, tab, color, isVisible);
	    	selData.drawHandlerBottomLeft(g2, docVisuInfo, tab, color, isVisible);
	    	selData.drawHandlerBottomRight(g2, docVisuInfo, tab, color, isVisible);

	    	// The array icon is placed at the bottom-left corner of the array's rectangle,
	    	// converted to view coordinates for this level. tab is passed as the image observer.
	    	pointFg = docVisuInfo.getPoint(level, tab.getRectangle().getPointBottomLeft());
	    	g2.drawImage(Array2DDesign.getImag(), pointFg.x, pointFg.y, tab);
	    }
	}

	/**
    * Draw selection object in geometry area with enhancement.
    * @param g2 graphics context
    * @param level level in geometry list
    * @param tab the group tab drawing
    * @param strokePool stroke
    * @param clipView rectangle clipping view
    * @param stroke the stroke
    * @param docView document view information
    * @param isVisible true wait until view is visible
    * @param isGroup true Group geometry Membres
    */
	private static void drawCells(final Graphics2D g2,
			final int level,
			final Array2DDesign tab,
			final StrokePool strokePool,
			final RectangleClip2D clipView,
			final Stroke stroke,
			final DocVisuInfo docView,
			final boolean isVisible,
			final boolean isGroup) {
		// A merged cell is one object stored at several grid positions. The set ensures a merged
		// cell is drawn only once, while unmerged cells are always drawn.
		final Set<ArrayCell2DDesign> cellsDrawAlreadyDone;

		cellsDrawAlreadyDone = new HashSet<ArrayCell2DDesign>();

		final int nbrLine;
		final int nbrColumn;
		final ArrayCell2DDesign[][] cells;

		nbrLine = tab.getNbrLine();
		nbrColumn = tab.getNbrColumn();
		cells = tab.getTab();
		for (int line = 0; line < nbrLine; line++) {
			for (int col = 0; col < nbrColumn; col++) {
				final ArrayCell2DDesign cell;
				cell = cells[line][col];
				if (!cell.isCellFusion() || !cellsDrawAlreadyDone.contains(cell)) {
					cell.draw(g2, level, strokePool, clipView, stroke, docView, isVisible, isGroup);
					cellsDrawAlreadyDone.add(cell);
				}
			}
		}
	}

	/**
    * Draw selection object in geometry area with enhancement.
    * @param g2 graphics context
    * @param level level in geometry list
    * @param tab the group tableau drawing
    * @param strokePool stroke
    * @param clipView rectangle clipping view
    * @param stroke the stroke
    * @param docView document view information
    * @param isVisible true wait until view is visible
    * @param isGroup true Group geometry Membres
    */
	private static void drawCellSelected(final Graphics2D g2,
			final int level,
			final Array2DDesign tab,
			final StrokePool strokePool,
			final RectangleClip2D clipView,
			final Stroke stroke,
			final AbstractDocView docView,
			final boolean isVisible,
			final boolean isGroup) {
		// Same rule as drawCells: a merged cell is drawn only once, however many positions it
		// covers.
		final Set<ArrayCell2DDesign> cellsDrawAlreadyDone;

		cellsDrawAlreadyDone = new HashSet<ArrayCell2DDesign>();

		final int nbrLine;
		final int nbrColumn;
		final ArrayCell2DDesign[][] cells;

		nbrLine = tab.getNbrLine();
		nbrColumn = tab.getNbrColumn();
		cells = tab.getTab();
		for (int line = 0; line < nbrLine; line++) {
			for (int col = 0; col < nbrColumn; col++) {
				final ArrayCell2DDesign cell;
				cell = cells[line][col];
				if (!cell.isCellFusion() || !cellsDrawAlreadyDone.contains(cell)) {
					cell.drawSelected(g2, level, strokePool, docView, clipView, stroke, isVisible, isGroup);
					cellsDrawAlreadyDone.add(cell);
				}
			}
		}
	}
}
