package fr.zalrolor.kernel.cartouche;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.exception.NotPossibleException;
import fr.zalrolor.exception.NullRectangle2DException;
import fr.zalrolor.kernel.array.Array2DDesign;
import fr.zalrolor.kernel.array.ObjSelectedMouseArray2DDesign;
import fr.zalrolor.kernel.document.DocVisuInfo;
import fr.zalrolor.kernel.document.StrokePool;
import fr.zalrolor.kernel.popup.PopupObject;
import fr.zalrolor.kernel.selection.AbstractSelectionData;
import fr.zalrolor.kernel.selection.IsSelectedDesign;
import fr.zalrolor.kernel.selection.ObjectDefaultSelected;
import fr.zalrolor.kernel.selection.SelectionDraggedData;
import fr.zalrolor.kernel.selection.SelectionStandard;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.kernel.view.AbstractDocView;
import fr.zalrolor.obj.RectangleClip2D;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.rectangle.Rectangle2D;
import fr.zalrolor.utils.NeverHappendException;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

/**
 * <p>
 * The 2d header object class.
 * </p>
 */
public final class Cartouche2DDesign extends Array2DDesign {

    /** Height of the cartouche. */
    public static final int CARTOUCHE_HEIGHT = 50;

    /** Width of the cartouche. */
    public static final int CARTOUCHE_WIDTH = 100;

    /** serialVersionUID. */
    private static final long serialVersionUID = 1L;

    /** Object's popup menu. */
    private static PopupObject popupObject;

    /**
     * The x coordinate of the bottom right corner of the header. Used to ensure
     * the stable X coordinate of the header when the document change by a
     * translation.
     */
    private double ptRightBottomX;

    /**
     * The y coordinate of the bottom right corner of the cartouche. Used to
     * ensure the stable Y coordinate of the cartouche when the document change
     * by a translation.
     */
    private double ptRightBottomY;

    /**
     * Cartouche fonction creator
     *
     * @param xPosition abscissa
     * @param yPosition ordinate
     *
     * @throws NotPossibleException if they are rectangles, no tabs of cells
     * @throws NullRectangle2DException if the rectangle is null
     */
    public Cartouche2DDesign(final double xPosition, final double yPosition) throws NotPossibleException, NullRectangle2DException {
	// A 2 x 2 array on a fixed 100 x 50 rectangle with angle 0.
	super(2, 2, new Rectangle2D(xPosition, yPosition, CARTOUCHE_WIDTH, CARTOUCHE_HEIGHT), 0.);
	this.ptRightBottomX = xPosition + CARTOUCHE_WIDTH;
	// The bottom is yPosition minus the height, so ordinates grow upward. For (10, 80) the stored
	// corner is (110, 30).
	this.ptRightBottomY = yPosition - CARTOUCHE_HEIGHT;
	/**
	 * Sets the popup menu of the selection.
	 */
	this.getObjAttSelected().getObjSelected().setPopupMenu(Cartouche2DDesign.popupObject);
    }

    /**
     * Cartouche fonction creator
     *
     * @param nbrRows number of rows
     * @param nbrColumns number of columns
     * @param rectangle a declaring rectangle of the array
     *
     * @throws NotPossibleException if they are rectangles, no tabs of cells
     */
    public Cartouche2DDesign(final int nbrRows, final int nbrColumns, final Rectangle2D rectangle) throws NotPossibleException {
	super(nbrRows, nbrColumns, rectangle, 0.);
	// getPt3 is used as the bottom-right corner, the same point move() compares against.
	final Point2D lastPoint = rectangle.getPt3();
	this.ptRightBottomX = lastPoint.getAbscisse();
	this.ptRightBottomY = lastPoint.getOrdonnee();
	/**
	 * Sets the popup menu of the selection.
	 */
	this.getObjAttSelected().getObjSelected().setPopupMenu(Cartouche2DDesign.popupObject);
    }

    /**
     * Clone an object.
     *
     * @return an objet clone
     *
     * @see java.lang.Object#clone
     * @see IsSelectedDesign#clone()
     */
    @Override
    public @Nullable Cartouche2DDesign clone() {
	// The cast holds because super.clone keeps the runtime class. The stored corner is then copied
	// explicitly.
	final Cartouche2DDesign clone = (Cartouche2DDesign) super.clone();
	clone.ptRightBottomX = this.ptRightBottomX;
	clone.ptRightBottomY = this.ptRightBottomY;
	return clone;
    }

    /**
     * Draw an array cartouche 2d object in the window.
     *
     * @param g2d the graphics to draw in
     * @param stackViewColor the case number of the object in the color stack
     * @param stackViewStroke A stack of strokes to draw the object
     * @param view the view
     * @param glassPaneClip the clipping glass pane
     * @param cartouchePlot the stroke of the object
     * @param drawHandles if true draw the handles
     * @param asStroke if true the object has a stroke
     */
    @Override
    public void drawSelected(final Graphics2D g2d, final int stackViewColor, final StrokePool stackViewStroke, final AbstractDocView view,
	    final RectangleClip2D glassPaneClip, final Stroke cartouchePlot, final boolean drawHandles, final boolean asStroke) {
	final DocVisuInfo docVisuInfo = view.getDocVisuInfo();
	// draw the original object
	super.drawSelected(g2d, stackViewColor, stackViewStroke, view, glassPaneClip, cartouchePlot, drawHandles, asStroke);

	final Color COLOR_USED;
	// A selection state of 2 draws the handles in the group colour; every other state uses the
	// plain selected colour.
	if (getObjAttSelected().getObjSelected().getSelected() == 2) {
	    COLOR_USED = IsSelectedDesign.COLOR_SELEC_GROUP;
	} else {
	    COLOR_USED = IsSelectedDesign.COLOR_SELECTED;
	}
	// Fresh selection data exists only to paint the handles. Its invariant point is the clipping
	// centre, and the factor 1, 1 leaves it unscaled.
	final AbstractSelectionData objSelectedData = new SelectionDraggedData<Array2DDesign>();
	final Point2D pt1 = getClipping().getCenter();
	objSelectedData.setElement(this);
	objSelectedData.setElementToDraw(this);
	((SelectionDraggedData) objSelectedData).setPtInvariant(pt1);
	((SelectionDraggedData) objSelectedData).setFactor(1., 1.);
	// Only these three handles are drawn. mouseMoved and mouseReleased test the same three.
	objSelectedData.drawHandlerTopMiddle(g2d, docVisuInfo, this, COLOR_USED, drawHandles);
	objSelectedData.drawHandlerMiddleLeft(g2d, docVisuInfo, this, COLOR_USED, drawHandles);
	objSelectedData.drawHandlerTopLeft(g2d, docVisuInfo, this, COLOR_USED, drawHandles);
	/**
	 * Draw the rest.
	 */
	objSelectedData.drawAround(g2d, docVisuInfo, this);
    }

    /**
     * Object homothety transformation.
     *
     * @param ptInv the fix coordinate point of the transformation
     * @param rapport the ratio of the transformation
     *
     * @return the object clone tranformed
     *
     * @see IsSelectedDesign#homothety(Point2D, double)
     */
    @Override
    public Cartouche2DDesign homothety(final Point2D ptInv, final double rapport) {
	Cartouche2DDesign clone = null;
	try {
	    final Rectangle2D rectangle = getRectangle().homothety(ptInv, rapport);
	    // The three-argument constructor derives the stored corner from the transformed rectangle,
	    // not from this object's corner.
	    clone = new Cartouche2DDesign(getNbrLine(), getNbrColumn(), rectangle);
	    /**
	     * Set the widths.
	     */
	    for (int m = 0; m < getNbrColumn(); m++) {
		clone.getWidths()[m] = getWidths()[m] * rapport;
	    }

	    /**
	     * Set the heights.
	     */
	    for (int m = 0; m < getNbrLine(); m++) {
		clone.getHeights()[m] = getHeights()[m] * rapport;
	    }

	    /** Transform the cells of the clone. */
	    for (int m = 0; m < getNbrLine(); m++) {
		for (int n = 0; n < getNbrColumn(); n++) {
		    clone.getTab()[m][n] = getTab()[m][n].homothety(ptInv, rapport);
		    // The transformed cell must point at the new cartouche, not at this one.
		    clone.getTab()[m][n].setParent(clone);
		}
	    }
	    return clone;
	} catch (final NotPossibleException e) {
	    // Wrapped unchecked because the signature declares no checked exception.
	    throw new NeverHappendException(e);
	}
    }

    /**
     * Object horizontal homothety transformation.
     *
     * @param ptInv the fix coordinate point of the transformation
     * @param rapport the ratio of the transformation
     *
     * @see IsSelectedDesign#homothetyX(Point2D, double)
     */
    @Override
    public Cartouche2DDesign homothetyX(final Point2D ptInv, final double rapport) {
	Cartouche2DDesign clone = null;
	try {
	    final Point2D pt1 = getRectangle().getPointTopLeft();
	    final Point2D pt2 = getRectangle().getPointBottomRight();
	    // Only x is scaled, so the heights are copied unchanged.
	    final Point2D ptHomoth1 = pt1.homothety(ptInv, rapport, 1.);
	    final Point2D ptHomoth2 = pt2.homothety(ptInv, rapport, 1.);
	    final Rectangle2D rectangle = new Rectangle2D(ptHomoth1, ptHomoth2, true);
	    clone = new Cartouche2DDesign(getNbrLine(), getNbrColumn(), rectangle);
	    /**
	     * Set the widths.
	     */
	    for (int m = 0; m < getNbrColumn(); m++) {
		clone.getWidths()[m] = getWidths()[m] * rapport;
	    }
	    /**
	     * Set the heights.
	     */
	    System.arraycopy(getHeights(), 0, clone.getHeights(), 0, getNbrLine());

	    /** Modify the width of the clones. */
	    for (int m = 0; m < getNbrLine(); m++) {
		for (int n = 0; n < getNbrColumn(); n++) {
		    clone.getTab()[m][n] = getTab()[m][n].homothetyX(ptInv, rapport);
		    clone.getTab()[m][n].setParent(clone);
		}
	    }
	    return clone;
	} catch (final NotPossibleException e) {
	    throw new NeverHappendException(e);
	} catch (final NullRectangle2DException exception) {
	    throw new NeverHappendException(exception);
	}
    }

    /**
     * Object vertical homothety transformation.
     *
     * @param ptInv the fix coordinate point of the transformation
     * @param rapport the ratio of the transformation
     *
     * @see IsSelectedDesign#homothetyY(Point2D, double)
     */
    @Override
    public Cartouche2DDesign homothetyY(final Point2D ptInv, final double rapport) {
	Cartouche2DDesign clone = null;
	try {
	    final Point2D pt1 = getRectangle().getPointTopLeft();
	    final Point2D pt2 = getRectangle().getPointBottomRight();
	    // Only y is scaled, so the widths are copied unchanged.
	    final Point2D ptHomoth1 = pt1.homothety(ptInv, 1., rapport);
	    final Point2D ptHomoth2 = pt2.homothety(ptInv, 1., rapport);
	    final Rectangle2D rectangle = new Rectangle2D(ptHomoth1, ptHomoth2, true);
	    clone = new Cartouche2DDesign(getNbrLine(), getNbrColumn(), rectangle);
	    /**
	     * Set the widths.
	     */
	    System.arraycopy(getWidths(), 0, clone.getWidths(), 0, getNbrColumn());
	    /**
	     * Set the heights.
	     */
	    for (int m = 0; m < getNbrLine(); m++) {
		clone.getHeights()[m] = getHeights()[m] * rapport;
	    }
	    /** Modify the height of the clones. */
	    for (int m = 0; m < getNbrLine(); m++) {
		for (int n = 0; n < getNbrColumn(); n++) {
		    clone.getTab()[m][n] = getTab()[m][n].homothetyY(ptInv, rapport);
		    clone.getTab()[m][n].setParent(clone);
		}
	    }
	    return clone;
	} catch (final NotPossibleException exception) {
	    throw new NeverHappendException(exception);
	} catch (final NullRectangle2DException exception) {
	    throw new NeverHappendException(exception);
	}
    }

    /**
     * A mouse has been moved.
     *
     * @param event Mouse event
     * @param view The concerned document view
     *
     * @return true if the method has treated the event.
     */
    @Override
    public boolean mouseMoved(final MouseEvent event, final AbstractDocView view) {
	final DocVisuInfo docVisuInfo = view.getDocVisuInfo();
	final JPanel pPanel = (JPanel) event.getSource();
	// The mouse position is converted into document coordinates before the handlers are tested.
	final Point2D ptMouse = docVisuInfo.getPoint2D(0, event.getPoint());

	final boolean isHandlerTopLeftContained = SelectionStandard.isHandlerTopLeft(ptMouse, docVisuInfo, this);
	final boolean isHandlerTopMiddleContained = SelectionStandard.isHandlerTopMiddle(ptMouse, docVisuInfo, this);
	final boolean isHandlerMiddleLeftContained = SelectionStandard.isHandlerMiddleLeft(ptMouse, docVisuInfo, this);

	// When handler areas overlap, top-left wins over top-middle, which wins over middle-left.
	// Outside all three, the cursor returns to default.
	if (isHandlerTopLeftContained) {
	    ObjectDefaultSelected.handlerTopLeftMouseMoved(event);
	} else if (isHandlerTopMiddleContained) {
	    ObjectDefaultSelected.handlerTopMiddleMouseMoved(event);
	} else if (isHandlerMiddleLeftContained) {
	    ObjectDefaultSelected.handlerMiddleLeftMouseMoved(event);
	} else {
	    pPanel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}
	// Any handler hit counts as processed, and the resize tests are skipped.
	boolean isProcessed = isHandlerTopMiddleContained || isHandlerMiddleLeftContained || isHandlerTopLeftContained;

	if (!isProcessed) {
	    // Test if the mouse contains an handler resize
	    /**
	     * The shape translated because of the clipping.
	     */
	    final RectangleClip2D clipShape = getClipping();
	    final boolean isHandlerResizeHor = isHandlerResizeHor(ptMouse, docVisuInfo, clipShape);
	    final boolean isHandlerResizeVer = isHandlerResizeVer(ptMouse, docVisuInfo, clipShape);
	    // If both resize areas match, the horizontal cursor wins. If neither matches, the default
	    // cursor set above stays.
	    if (isHandlerResizeHor) {
		final Cursor cursor = Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR);
		pPanel.setCursor(cursor);
	    } else if (isHandlerResizeVer) {
		final Cursor cursor = Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR);
		pPanel.setCursor(cursor);
	    }
	    isProcessed = isHandlerResizeHor || isHandlerResizeVer;
	}
	return isProcessed;
    }

    /**
     * Mouse release to validate the transformation with left button.
     */
    @Override
    public boolean mouseReleased(final MouseEvent event, final AbstractDocCtrl ctrl, final AbstractDocView view) {
	boolean isProcessed = false;
	boolean isDraggedTopLeft = false;
	boolean isDraggedTopMiddle = false;
	boolean isDraggedMiddleLeft = false;
	/**
	 * The current object selection data.
	 */
	final ObjectDefaultSelected objSelectedDesign = getObjAttSelected().getObjSelected();
	final AbstractSelectionData objSeclectedData = objSelectedDesign.getSelectionData();
	if (objSeclectedData instanceof SelectionDraggedData) {
	    /**
	     * The dragging handler number.
	     */
	    final int typeDragged = ((SelectionDraggedData) objSeclectedData).getType();
	    // Drag types 1, 2 and 7 map to the top-left, top-middle and middle-left handlers.
	    isDraggedTopLeft = typeDragged == 1;
	    isDraggedTopMiddle = typeDragged == 2;
	    isDraggedMiddleLeft = typeDragged == 7;
	}
	if (isDraggedTopLeft) { // Top left handler
	    objSelectedDesign.draggedTopLeftMouseReleased(event, ctrl, view);
	    // Clearing the selection data ends this drag, so the next press starts from nothing.
	    objSelectedDesign.setSelectionData(null);
	    isProcessed = true;
	} else if (isDraggedTopMiddle) { // Top middle handler
	    objSelectedDesign.draggedTopMiddleMouseReleased(event, ctrl, view);
	    objSelectedDesign.setSelectionData(null);
	    isProcessed = true;
	} else if (isDraggedMiddleLeft) { // Middle left handler
	    objSelectedDesign.draggedMiddleLeftMouseReleased(event, ctrl, view);
	    objSelectedDesign.setSelectionData(null);
	    isProcessed = true;
	}
	if (!isProcessed) {
	    // Handle drags take precedence. A column or line resize is handled only when no handle
	    // drag was finished.
	    isProcessed = isbResizeHor() || isbResizeVer();
	    if (isbResizeHor()) {
		((ObjSelectedMouseArray2DDesign) getObjAttSelected().getMouse()).treatResizeHor(ctrl, getPos(), event);
		// The resized object is read from the selection data before that data is cleared. The cast
		// requires it to be a cartouche.
		final Array2DDesign clone = (Array2DDesign) objSelectedDesign.getSelectionData().getElementToDraw();
		// Puts in the selecting data of the new object
		objSelectedDesign.setNewObject(clone);
		objSelectedDesign.setSelectionData(null);
		// The document's cartouche reference is replaced by the resized object.
		ctrl.getDocActif().setCartouche((Cartouche2DDesign) clone);
		setbResizeHor(false);
		// A position of -1 and a null previous clone reset the resize state for the next gesture.
		setPos(-1);
		setClonePrec(null);
		isProcessed = true;
	    }
	    if (isbResizeVer()) {
		((ObjSelectedMouseArray2DDesign) getObjAttSelected().getMouse()).treatResizeVer(ctrl, getPos(), event);
		final Array2DDesign clone = (Array2DDesign) objSelectedDesign.getSelectionData().getElementToDraw();
		// Puts in the selecting data of the new object
		objSelectedDesign.setNewObject(clone);
		objSelectedDesign.setSelectionData(null);
		ctrl.getDocActif().setCartouche((Cartouche2DDesign) clone);
		setbResizeVer(false);
		setPos(-1);
		setClonePrec(null);
		isProcessed = true;
	    }

	}
	return isProcessed;
    }

    /**
     * Translates the object so that its bottom right corner goes back to the
     * stored position.
     *
     * @return the object transformed
     */
    @Nullable
    public Cartouche2DDesign move() {
	// The offset is the stored corner minus the current one. Stored (110, 30) and current (115,
	// 20) give translation(-5, 10).
	final Point2D ptRightBottom = getRectangle().getPt3();
	return (Cartouche2DDesign) translation(this.ptRightBottomX - ptRightBottom.getAbscisse(),
		this.ptRightBottomY - ptRightBottom.getOrdonnee());
    }

    /**
     * Returns true if ptInv is placed after or before a column's arc or a
     * vector.
     *
     * @param ptInv a cartesian point
     * @param docVisuInfo the current document visualisation's informations
     * @param clip the shape of the lass pane
     *
     * @return true if ptInv is placed,false otherwise
     */
    private boolean isHandlerResizeHor(final Point2D ptInv, final DocVisuInfo docVisuInfo, final RectangleClip2D clip) {
	final ObjSelectedMouseArray2DDesign objArraySelectedMouse = (ObjSelectedMouseArray2DDesign) getObjAttSelected().getMouse();
	final int pos = objArraySelectedMouse.getRankResizeHor(ptInv, docVisuInfo, clip);
	// A rank inside 0 to the column count minus 1 is a hit; any other value means no column border
	// is under the point.
	return pos >= 0 && pos < getNbrColumn();
    }

    /**
     * Returns true if ptInv is placed after or before a line's arc or a vector.
     *
     * @param ptInv a cartesian point
     * @param docVisuInfo the current document visualisation's informations
     * @param clip the shape of the lass pane
     *
     * @return true if ptInv is placed,false otherwise
     */
    private boolean isHandlerResizeVer(final Point2D ptInv, final DocVisuInfo docVisuInfo, final RectangleClip2D clip) {
	final ObjSelectedMouseArray2DDesign objArraySelectedMouse = (ObjSelectedMouseArray2DDesign) getObjAttSelected().getMouse();
	final int pos = objArraySelectedMouse.getRankResizeVer(ptInv, docVisuInfo, clip);
	// A rank inside 0 to the line count minus 1 is a hit; any other value means no line border is
	// under the point.
	final boolean isFound = pos >= 0 && pos < getNbrLine();
	return isFound;
    }

    /**
     * Sets the popup menu of the cartouches.
     *
     * @param pPopupObject the popup menu
     */
    public static void setPopupObject(final PopupObject pPopupObject) {
	// The menu is static and shared by all cartouches. Constructors read it, so only cartouches
	// created after this call receive it.
	Cartouche2DDesign.popupObject = pPopupObject;
    }

}
