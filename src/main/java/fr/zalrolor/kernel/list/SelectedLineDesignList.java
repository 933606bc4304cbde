/*
 * Holds a group of selected designs that behaves as one selectable design, so the editor can draw,
 * hit-test and transform the whole selection. The geometric methods (homothety, rotate, symetry,
 * translation) build a new group from each member's transformed result, while distance and
 * clipping combine the members' values (minimum and union). Mouse and key events go to the shared
 * objSelected helper. mousePressed picks an action from the handle under the mouse, mouseDragged
 * and mouseReleased choose their handler from the helper's selection data, and mouseReleased
 * clears that data again, so the three calls are expected in that order. The static popup menu is
 * read in the constructor, so setPopupObject must run before the lists that should carry it are
 * built.
 */
package fr.zalrolor.kernel.list;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.dichotomy.KeysDichotomySearch;
import fr.zalrolor.kernel.data.PointControl;
import fr.zalrolor.kernel.document.DocVisuInfo;
import fr.zalrolor.kernel.document.Document;
import fr.zalrolor.kernel.document.StrokePool;
import fr.zalrolor.kernel.familly.AbstractElementDesign;
import fr.zalrolor.kernel.familly.AbstractLineDesign;
import fr.zalrolor.kernel.popup.PopupObject;
import fr.zalrolor.kernel.selection.AbstractSelectionData;
import fr.zalrolor.kernel.selection.IsSelectedDesign;
import fr.zalrolor.kernel.selection.ObjectDefaultSelected;
import fr.zalrolor.kernel.selection.SelectionDraggedData;
import fr.zalrolor.kernel.selection.SelectionMoveData;
import fr.zalrolor.kernel.selection.SelectionRotateData;
import fr.zalrolor.kernel.selection.SelectionStandard;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.kernel.view.AbstractDocView;
import fr.zalrolor.obj.RectangleClip2D;
import fr.zalrolor.obj.Vector2D;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.straightline.StraightLine2D;
import fr.zalrolor.utils.UtilsList;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

/**
 * List of objects selected.<br>
 */
public class SelectedLineDesignList extends ArrayList<IsSelectedDesign<?>> implements IsSelectedDesign<SelectedLineDesignList>, Transferable {

    /**
     * Serial UID.
     */
    private static final long serialVersionUID = 7767829832708209127L;

    /**
     * Default threshold to edit image on screen.
     */
    public static final int SEUIL_SEL_AFF = 10;

    /**
     * A way to add specific menu only one.
     */
    private static PopupObject popupObject;

    /** Attribute for the graphical interface. */
    private transient ObjectDefaultSelected<SelectedLineDesignList> objSelected = new ObjectDefaultSelected<SelectedLineDesignList>();

    /**
     * Constructor.
     */

    public SelectedLineDesignList() {
        // Starts as an empty ArrayList; members arrive later through add, which flattens nested
        // groups.
        super();

        // Binds the helper to this list so its handlers act on the group; setObjSelected repeats
        // this binding whenever the helper is replaced.
        objSelected.setObject(this);
        // The helper gets the value the static field holds at this moment; a later setPopupObject
        // call changes only the static field.
        objSelected.setPopupMenu(popupObject);
    }

    /**
     * Add an element design.<br>
     * If this a list it's added it's elements.
     * 
     * param obj - the element.
     * 
     * @see java.util.List#add(Object)
     */
    @Override
    public boolean add(final IsSelectedDesign<?> obj) {
        // Stays true for a nested group even when it is empty, since only single members reach
        // super.add.
        boolean resul = true;

        // A nested group is flattened: its members go through this same add, recursively, so no
        // member is itself a SelectedLineDesignList. Example: adding a group of two lines to a
        // list of one line leaves three members.
        if (obj instanceof SelectedLineDesignList) {
            final SelectedLineDesignList isSelectedDesigns = (SelectedLineDesignList) obj;
            for(final IsSelectedDesign<?> isSelected : isSelectedDesigns) {
                add(isSelected);
            }
        } else {
            // ArrayList.add returns true, so the result is true on every path.
            resul = super.add(obj);
        }
        return resul;
    }

    /** Add the document element to the correct document. */
    @Override
    public void addElement(Document document) {
        // Each member adds itself to the document; the group object itself is never added as an
        // element.
        for (IsSelectedDesign<?> element : this) {
            element.addElement(document);
        }
    }

    /**
     * @see fr.zalrolor.kernel.selection.IsSelectedDesign#addSpecificMenu()
     */
    @Override
    public void addSpecificMenu() {
    }

    /**
     * Clone the object. To verify.
     * 
     * @see java.lang.Object#clone()
     */
    @Nullable
    public SelectedLineDesignList clone() {
        // ArrayList.clone gives a shallow copy and runs no constructor, so the copy shares its
        // members and the objSelected helper with this list, and that helper stays bound to this
        // list.
        return (SelectedLineDesignList) super.clone();
    }

    /**
     * Comparaison of two objects.<br>
     * 
     * @return 0.
     */
    public int compareTo(final SelectedLineDesignList obj) {
        // Returns 0 for any argument, so no two groups are ordered before one another.
        return 0;
    }

    /**
     * @see fr.zalrolor.kernel.selection.IsSelectedDesign#createdText()
     */
    @Nullable
    public String createdText() {
        // The group has no message text of its own; the other text methods below return null in
        // the same way.
        return null;
    }

    /**
     * @see fr.zalrolor.kernel.selection.IsSelectedDesign#delete(Document)
     */
    @Override
    public void delete(Document document) {
    }

    /**
     * @see fr.zalrolor.kernel.selection.IsSelectedDesign#deletedText()
     */
    @Nullable
    public String deletedText() {
        return null;
    }

    /**
     * @see fr.zalrolor.kernel.architecture.Design#distance(fr.zalrolor.point.Point2D)
     */
    @Override
    public double distance(final Point2D point) {
        // The first member's distance seeds the minimum, so no sentinel value is needed. An empty
        // list returns 0. Example: members at distances 5, 2 and 7 give 5, then 2, and 7 is
        // ignored, so 2 is returned.
        boolean isFirst = true;
        double distance = 0;

        for (final IsSelectedDesign<?> element : this) {
            final double testDistance = element.distance(point);
            if (isFirst) {
                isFirst = false;
                distance = testDistance;
            } else if (testDistance < distance) {
                // Keeps the smallest distance seen so far; an equal distance leaves it unchanged.
                distance = testDistance;
            } else {
                // Nothing to do.
            }
        }
        return distance;
    }

    /**
     * Draw the object.
     * 
     * @see fr.zalrolor.architecture.GraphicsInterface#draw(java.awt.Graphics2D,int,fr.zalrolor.kernel.document.StrokePool,
     *      fr.zalrolor.obj.RectangleClip2D , java.awt.Stroke, fr.zalrolor.kernel.document.DocVisuInfo, boolean, boolean)
     */
    @Override
    public void draw(final Graphics2D graphics, final int adrIndex, final StrokePool strokesPool, final RectangleClip2D clip, final Stroke stroke,
            final DocVisuInfo docVisuInfo, final boolean fill, final boolean flagClippped) {
        // Make the calcul only for the clipped window.
        for (final IsSelectedDesign<?> element : this) {
            // A member is drawn only when the clip accepts its clipping rectangle, so members
            // outside the visible area cost no drawing.
            if (clip.isDraw(element.getClipping())) {
                element.draw(graphics, adrIndex, strokesPool, clip, stroke, docVisuInfo, fill, flagClippped);
            }
        }
    }

    /**
     * @see fr.zalrolor.kernel.design.IsHandledDesign#drawSelected(java.awt.Graphics2D, int, fr.zalrolor.kernel.document.StrokePool, fr.zalrolor.kernel.view.AbstractDocView,
     *      fr.zalrolor.obj.RectangleClip2D, java.awt.Stroke, boolean, boolean)
     */
    @Override
    public void drawSelected(final Graphics2D graphics, final int adrIndex, final StrokePool strokesPool, final AbstractDocView docView, final RectangleClip2D clip,
            final Stroke stroke, final boolean fill, final boolean flagClippped) {
        // With exactly one member, that member's own helper and selection data are used, and the
        // group frame and handles below are not drawn.
        if (size() == 1) {
            // Retest this, due to this different of draw().
            final IsSelectedDesign<?> element = get(0);
            // Read before any state changes, so the visibility test below uses the member's
            // current clipping.
            final RectangleClip2D clipping = element.getClipping();
            final ObjectDefaultSelected<?> objectDefaultSelected = element.getObjSelected();
            final AbstractSelectionData selectionData = objectDefaultSelected.getSelectionData();
            
            // The selection data is read before it is cleared, then saved and handed to the view
            // for this draw; restoreData below undoes the save, so the order of these three calls
            // matters.
            objectDefaultSelected.saveData();
            objectDefaultSelected.setSelectionData(null);
            // The view receives the data read before the clear, not the null now held by the
            // helper.
            docView.setSelectionData(selectionData);
            
            // Make the calcul only for the clipped window.
            if (clip.isDraw(clipping)) {
                // The member draws its own selected state only when visible; restoreData still
                // runs when it is skipped.
                element.drawSelected(graphics, adrIndex, strokesPool, docView, clip, stroke, fill, flagClippped);
            }
            
            // Paired with saveData above and reached whether or not the member was drawn.
            objectDefaultSelected.restoreData();
        }
        
        // With two or more members the group's own helper drives the drawing. An empty list
        // matches neither branch and draws nothing.
        if (size() > 1) {
            // getObjSelected returns objSelected, so this is the same helper that is read again
            // further down.
            final ObjectDefaultSelected<?> objectDefaultSelected = getObjSelected();
            final AbstractSelectionData selectionData = objectDefaultSelected.getSelectionData();
            
            // Same save, clear and hand-over sequence as the single-member case, applied to the
            // group helper.
            objectDefaultSelected.saveData();
            objectDefaultSelected.setSelectionData(null);
            docView.setSelectionData(selectionData);
            
            // Every visible member draws its own selected state first; the group frame and handles
            // are drawn over them afterwards.
            for (final IsSelectedDesign<?> element : this) {
                // Make the calcul only for the clipped window.
                if (clip.isDraw(element.getClipping())) {
                    element.drawSelected(graphics, adrIndex, strokesPool, docView, clip, stroke, fill, flagClippped);
                }
            }
            // When the helper holds no selection data, a new SelectionMoveData is created only to
            // draw the group frame and handles.
            AbstractSelectionData selectionData2 = objSelected.getSelectionData();
            if(selectionData2 == null) {
                selectionData2 = new SelectionMoveData<SelectedLineDesignList>();
            }
            
            // Frame and handle drawing take the view's DocVisuInfo, not a value passed in by the
            // caller.
            final DocVisuInfo docVisuInfo = docView.getDocVisuInfo();
            // The rotate and four corner handles appear only when the helper's selected state is
            // 1, the raw value given to setSelected. Members get 2 in that case (see setSelected),
            // so only the group shows these handles.
            if (objectDefaultSelected.getSelected() == 1) {
                selectionData2.drawHandlerRotate(graphics, docVisuInfo ,this, fill);
                selectionData2.drawHandlerTopLeft(graphics, docVisuInfo ,this, Color.BLACK, fill);
                selectionData2.drawHandlerTopRight(graphics, docVisuInfo ,this, Color.BLACK, fill);
                selectionData2.drawHandlerBottomLeft(graphics, docVisuInfo ,this, Color.BLACK, fill);
                selectionData2.drawHandlerBottomRight(graphics, docVisuInfo ,this, Color.BLACK, fill);
            }
            // The frame around the group is drawn for every selected state, with or without the
            // handles above.
            selectionData2.drawAround(graphics, docVisuInfo ,this);
            
            // Ends the save and restore pair begun before the members were drawn.
            objectDefaultSelected.restoreData();
        }
    }

    /**
     * @see fr.zalrolor.kernel.selection.IsSelectedDesign#existedText()
     */
    @Nullable
    public String existedText() {
        // No text for this state either; null means the group supplies none.
        return null;
    }

    /**
     * It's entirely included in the object to not used of object.
     * 
     * @see fr.zalrolor.kernel.architecture.Container#getClipping()
     */
    @Override
    public RectangleClip2D getClipping() {
        // The first member's rectangle seeds the result and each later member is merged into it
        // with getUnion. An empty list returns null.
        boolean isFirst = true;
        RectangleClip2D rectangle = null;

        for (final IsSelectedDesign<?> homogeneousDesigns : this) {
            if (isFirst) {
                rectangle = homogeneousDesigns.getClipping();
                isFirst = false;
            } else if (rectangle != null) {
                rectangle = rectangle.getUnion(homogeneousDesigns.getClipping());
            } else {
                // Nothing to do.
            }
        }

        // Give the result.
        return rectangle;
    }

    /**
     * @see fr.zalrolor.kernel.architecture.Design#getClipping(fr.zalrolor.kernel.document.DocVisuInfo)
     */
    @Nullable
    public Rectangle getClipping(final DocVisuInfo docVisuInfo) {
        // An empty group passes a null rectangle to getRectangle, since getClipping returns null
        // in that case.
        return docVisuInfo.getRectangle(0, getClipping());
    }

    /**
     * It's entirely included in the object to not used of object.
     * 
     * @see fr.zalrolor.kernel.selection.IsSelectedDesign#getClippingExactly()
     */
    @Override
    public RectangleClip2D getClippingExactly() {
        // Works like getClipping but merges the members' exact rectangles, with the same handling
        // of an empty list and of a first null.
        boolean isFirst = true;
        RectangleClip2D rectangle = null;

        for (final IsSelectedDesign<?> homogeneousDesigns : this) {
            if (isFirst) {
                rectangle = homogeneousDesigns.getClippingExactly();
                isFirst = false;
            } else if (rectangle != null) {
                rectangle = rectangle.getUnion(homogeneousDesigns.getClippingExactly());
            } else {
                // Nothing to do.
            }
        }

        // Give the result.
        return rectangle;
    }

    /**
     * @see fr.zalrolor.kernel.selection.IsSelectedDesign#getClippingExactly(fr.zalrolor.kernel.document.DocVisuInfo)
     */
    @Nullable
    public Rectangle getClippingExactly(final DocVisuInfo docVisuInfo) {
        // Converts the exact clipping the same way getClipping(DocVisuInfo) converts the plain
        // one.
        return docVisuInfo.getRectangle(0, getClippingExactly());
    }

    /**
     * @see fr.zalrolor.kernel.selection.IsSelectedDesign#getElementList()
     */
    @Override
    public List<IsSelectedDesign<?>> getElementList() {
        // A new ArrayList is returned, so callers can add or remove entries without changing the
        // group; the members themselves are shared.
        final List<IsSelectedDesign<?>> elementDesigns = new ArrayList<IsSelectedDesign<?>>();
        for(final IsSelectedDesign<?> element : this) {
            elementDesigns.add(element);
        }
        return elementDesigns;
    }

    /**
     * @see fr.zalrolor.kernel.architecture.Design#getKeysList()
     */
    @Nullable
    public KeysDichotomySearch getKeysList() {
        return null;
    }

    /**
     * Give the list of selected objects.
     * 
     * @return the list of selected objects.
     */
    public ElementDesignList<AbstractElementDesign<?>> getList() {
        // Each member is cast to AbstractElementDesign; a member of another kind throws
        // ClassCastException. ElementDesignList.add skips null members.
        final ElementDesignList<AbstractElementDesign<?>> liste = new ElementDesignList<AbstractElementDesign<?>>();

        for (final IsSelectedDesign<?> selectedElement : this) {
            liste.add((AbstractElementDesign<?>) selectedElement);
        }

        return liste;
    }

    /**
     * Be coherent with clone.
     * 
     * @see fr.zalrolor.kernel.selection.IsSelectedDesign#getNewObject()
     */
    @Nullable
    public SelectedLineDesignList getNewObject() {
        // Returns whatever the helper holds; setNewObject stores its value into this same helper
        // through setBaseNewObject.
        return objSelected.getNewObject();
    }

    /**
     * True getter.
     * 
     * @return the selection graphics description attribute.
     */
    public ObjectDefaultSelected<SelectedLineDesignList> getObjSelected() {
        return objSelected;
    }

    /**
     * @see fr.zalrolor.kernel.selection.IsSelectedDesign#getPointBottomLeft()
     */
    @Nullable
    public Point2D getPointBottomLeft() {
        // The group exposes no corner points; this getter and the other three corner getters
        // return null.
        return null;
    }

    /**
     * @see fr.zalrolor.kernel.selection.IsSelectedDesign#getPointBottomRight()
     */
    @Nullable
    public Point2D getPointBottomRight() {
        return null;
    }

    /**
     * 
     * @see fr.zalrolor.kernel.selection.IsSelectedDesign#getPointList()
     */
    @Nullable
    public List<Point2D> getPointList() {
        // Only AbstractLineDesign members contribute: first the points their element adds, then
        // one entry per control point through UtilsList.add. Other members are skipped, and an
        // empty group gives an empty list, not null.
        final List<Point2D> points = new ArrayList<Point2D>();

        for (final IsSelectedDesign<?> selectedDesign : this) {
            if (selectedDesign instanceof AbstractLineDesign<?>) {
                final AbstractLineDesign<?> lineDesignElement = (AbstractLineDesign<?>) selectedDesign;
                lineDesignElement.getElement().addPoints(points);

                final List<PointControl> pointControls = lineDesignElement.getPointControlList();
                for (final PointControl pointControl : pointControls) {
                    UtilsList.add(points, pointControl.getPoint());
                }
            }
        }
        return points;
    }

    /**
     * @see fr.zalrolor.kernel.selection.IsSelectedDesign#getPointTopLeft()
     */
    @Nullable
    public Point2D getPointTopLeft() {
        return null;
    }

    /**
     * @see fr.zalrolor.kernel.selection.IsSelectedDesign#getPointTopRight()
     */
    @Nullable
    public Point2D getPointTopRight() {
        return null;
    }

    /**
     * @see fr.zalrolor.kernel.architecture.Design#getRank()
     */
    @Override
    public int getRank() {
        // Rank is fixed at 0, and setRank ignores its argument.
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    public int getSelected() {
        // The selected state lives in the helper, not in this list.
        return objSelected.getSelected();
    }

    /**
     * @see java.awt.datatransfer.Transferable#getTransferData(java.awt.datatransfer.DataFlavor)
     */
    @Nullable
    public Object getTransferData(final DataFlavor flavor) throws UnsupportedFlavorException, IOException {
        // Always null, consistent with the empty flavor array and the false flavor check below.
        return null;
    }

    /**
     * @see java.awt.datatransfer.Transferable#getTransferDataFlavors()
     */
    public DataFlavor[] getTransferDataFlavors() {
        // No flavor is offered, so nothing can be read from this Transferable.
        return new DataFlavor[0];
    }

    /**
     * @see fr.zalrolor.kernel.selection.IsSelectedDesign#homothety(fr.zalrolor.point.Point2D, double)
     */
    @Override
    public SelectedLineDesignList homothety(final Point2D point, final double ratio) {
        // This group is left unchanged. Each member's result is cast to IsSelectedDesign and
        // passed to add, so a member that returns a group is flattened into the result. The new
        // group gets a fresh helper and the current static popup menu.
        final SelectedLineDesignList result = new SelectedLineDesignList();

        for (final IsSelectedDesign<?> element : this) {

            // Make the enlargement.
            final IsSelectedDesign<?> newElement = (IsSelectedDesign<?>) element.homothety(point, ratio);
            result.add(newElement);
        }
        return result;
    }

    /**
     * @see fr.zalrolor.kernel.selection.IsSelectedDesign#homothetyX(fr.zalrolor.point.Point2D, double)
     */
    @Nullable
    public SelectedLineDesignList homothetyX(final Point2D point, final double ratio) {
        // The group offers no one-axis scaling and returns null; homothetyY does the same.
        return null;
    }

    /**
     * @see fr.zalrolor.kernel.selection.IsSelectedDesign#homothetyY(fr.zalrolor.point.Point2D, double)
     */
    @Nullable
    public SelectedLineDesignList homothetyY(final Point2D point, final double ratio) {
        return null;
    }

    /**
     * @see java.awt.datatransfer.Transferable#isDataFlavorSupported(java.awt.datatransfer.DataFlavor)
     */
    public boolean isDataFlavorSupported(final DataFlavor flavor) {
        // Matches getTransferDataFlavors, which offers no flavors.
        return false;
    }

    /**
     * @see fr.zalrolor.kernel.selection.IsSelectedDesign#isSelectedInAction()
     */
    public boolean isSelectedInAction() {
        // The group never reports itself as selected in action, and setSelectedInAction ignores
        // its argument.
        return false;
    }

    /**
     * {@inheritDoc}
     */
    public boolean keyPressed(final KeyEvent keyEvent, final AbstractDocCtrl docCtrl) {
        // Key presses are handled by the helper; its return value is passed back unchanged, as for
        // the other key events.
        return objSelected.keyPressed(keyEvent, docCtrl);
    }

    /**
     * {@inheritDoc}
     */
    public boolean keyReleased(final KeyEvent keyEvent, final AbstractDocCtrl docCtrl) {
        return objSelected.keyReleased(keyEvent, docCtrl);
    }

    /**
     * {@inheritDoc}
     */
    public boolean keyTyped(final KeyEvent keyEvent, final AbstractDocCtrl docCtrl) {
        return objSelected.keyTyped(keyEvent, docCtrl);
    }

    /**
     * @see fr.zalrolor.kernel.architecture.Container#makeClipping()
     */
    @Nullable
    public RectangleClip2D makeClipping() {
        // No clipping is cached for the group; getClipping recomputes it from the members on each
        // call.
        return null;
    }
    
    /**
     * @see fr.zalrolor.kernel.selection.IsSelectedDesign#makeClippingExactly()
     */
    @Nullable
    public RectangleClip2D makeClippingExactly() {
        return null;
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public boolean mouseClicked(MouseEvent e, AbstractDocCtrl docCtrl) {
        // Clicks go straight to the helper, unlike presses, which are first tested against the
        // handles here.
        return objSelected.mouseClicked(e, docCtrl);
    }

    /**
     * @see fr.zalrolor.kernel.selection.IsSelectedDesign#mouseDragged(java.awt.event.MouseEvent, fr.zalrolor.kernel.view.AbstractDocCtrl, fr.zalrolor.kernel.view.AbstractDocView)
     */
    public boolean mouseDragged(final MouseEvent mouseEvent, final AbstractDocCtrl docCtrl, final AbstractDocView docView) {
        // Becomes true only when the helper's selection data names one of the six actions below.
        boolean result = false;
        
        // Test the selection data;
        boolean rotate = false;
        boolean move = false;
        boolean topLeft = false;
        boolean topRight = false;
        boolean bottomLeft = false;
        boolean bottomRight = false;

        // Null selection data means no press started an action, so every flag stays false and the
        // drag is ignored.
        final AbstractSelectionData selectionData = objSelected.getSelectionData();
        if (selectionData != null) {
            rotate = selectionData instanceof SelectionRotateData;
            move = selectionData instanceof SelectionMoveData;

            if (selectionData instanceof SelectionDraggedData) {
                // Codes 1, 3, 4 and 6 are the ones mousePressed passes to draggedPressed for the
                // top-left, top-right, bottom-left and bottom-right handles; any other code
                // selects no corner.
                final int selDragType = ((SelectionDraggedData) selectionData).getType();
                topLeft = selDragType == 1;
                topRight = selDragType == 3;
                bottomLeft = selDragType == 4;
                bottomRight = selDragType == 6;
            }
        }

        // At most one handler runs for each drag event, checked in this order.
        if (rotate) {
            result = true;
            objSelected.rotateMouseDragged(mouseEvent, docView);
        } else if (move) {
            result = true;
            objSelected.moveMouseDragged(mouseEvent, docView);
        } else if (topLeft) {
            result = true;
            objSelected.draggedTopLeftMouseDragged(mouseEvent, docView);
        } else if (topRight) {
            result = true;
            objSelected.draggedTopRightMouseDragged(mouseEvent, docView);
        } else if (bottomLeft) {
            result = true;
            objSelected.draggedBottomLeftMouseDragged(mouseEvent, docView);
        } else if (bottomRight) {
            result = true;
            objSelected.draggedBottomRightMouseDragged(mouseEvent, docView);
        } else {
            // Nothing to do
        }

        return result;
    }

    /**
     * @see fr.zalrolor.kernel.selection.IsSelectedDesign#mouseMoved(java.awt.event.MouseEvent, fr.zalrolor.kernel.view.AbstractDocView)
     */
    @Override
    public boolean mouseMoved(final MouseEvent mouseEvent, final AbstractDocView docView) {
        // Only the cursor is changed here; the selection state is not touched.
        final DocVisuInfo docVisuInfo = docView.getDocVisuInfo();
        // The event source must be a JPanel, otherwise the cast throws ClassCastException.
        final JPanel panel = (JPanel) mouseEvent.getSource();
        // The mouse position is converted to a document point before testing the handles.
        final Point2D mousePoint = docVisuInfo.getPoint2D(0, mouseEvent.getPoint());

        // Test if mouse is right.
        final boolean isRotateInside = SelectionStandard.isHandlerRotate(mousePoint, docVisuInfo, this);
        final boolean isMouseTopLeftInside = SelectionStandard.isHandlerTopLeft(mousePoint, docVisuInfo, this);
        final boolean isMouseTopRightInside = SelectionStandard.isHandlerTopRight(mousePoint, docVisuInfo, this);
        final boolean isMouseBottomLeftInside = SelectionStandard.isHandlerBottomLeft(mousePoint, docVisuInfo, this);
        final boolean isMouseBottomRightInside = SelectionStandard.isHandlerBottomRight(mousePoint, docVisuInfo, this);

        // The first matching handle wins, in the order rotate, top-left, top-right, bottom-left,
        // bottom-right. With no handle under the mouse the cursor goes back to the default and
        // false is returned.
        if (isRotateInside) {
            ObjectDefaultSelected.handlerRotateMouseMoved(mouseEvent);
        } else if (isMouseTopLeftInside) {
            ObjectDefaultSelected.handlerTopLeftMouseMoved(mouseEvent);
        } else if (isMouseTopRightInside) {
            ObjectDefaultSelected.handlerTopRightMouseMoved(mouseEvent);
        } else if (isMouseBottomLeftInside) {
            ObjectDefaultSelected.handlerBottomLeftMouseMoved(mouseEvent);
        } else if (isMouseBottomRightInside) {
            ObjectDefaultSelected.handlerBottomRightMouseMoved(mouseEvent);
        } else {
            panel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }

        // Give the result.
        return isRotateInside || isMouseTopLeftInside || isMouseTopRightInside || isMouseBottomLeftInside || isMouseBottomRightInside;
    }

    /**
     * @see fr.zalrolor.kernel.selection.IsSelectedDesign#mousePressed(java.awt.event.MouseEvent, fr.zalrolor.kernel.view.AbstractDocView)
     */
    @Override
    public boolean mousePressed(final MouseEvent mouseEvent, final AbstractDocView docView) {
        
        // This table for rotating.
        final DocVisuInfo docVisuInfo = docView.getDocVisuInfo();
        
        // Convert the structure to point in metric.
        final Point2D mousePoint = docVisuInfo.getPoint2D(0, mouseEvent.getPoint());
        
        // Test if mouse is right.
        final boolean isMouseInside = getClipping().inside(mousePoint);
        // Handle tests use the same SelectionStandard checks as mouseMoved, so the cursor shown
        // matches the action a press starts.
        final boolean isRotateInside = SelectionStandard.isHandlerRotate(mousePoint, docVisuInfo, this);
        
        final boolean isMouseTopLeftInside = SelectionStandard.isHandlerTopLeft(mousePoint, docVisuInfo, this);
        final boolean isMouseTopRightInside = SelectionStandard.isHandlerTopRight(mousePoint, docVisuInfo, this);
        final boolean isMouseBottomLeftInside = SelectionStandard.isHandlerBottomLeft(mousePoint, docVisuInfo, this);
        final boolean isMouseBottomRightInside = SelectionStandard.isHandlerBottomRight(mousePoint, docVisuInfo, this);
        
        // Handles are checked before the body, so a press on a handle inside the group's clipping
        // starts that handle's action and not a move. A press outside all of them starts nothing
        // and returns false.
        if (isRotateInside) {
            objSelected.rotateMousePressed(mouseEvent, docView);
        } else if (isMouseTopLeftInside) {
            // 1, 3, 4 and 6 are the same corner codes that mouseDragged and mouseReleased test.
            objSelected.draggedPressed(mouseEvent, docView, 1);
        } else if (isMouseTopRightInside) {
            objSelected.draggedPressed(mouseEvent, docView, 3);
        } else if (isMouseBottomLeftInside) {
            objSelected.draggedPressed(mouseEvent, docView, 4);
        } else if (isMouseBottomRightInside) {
            objSelected.draggedPressed(mouseEvent, docView, 6);
        } else if(isMouseInside) {
            // Reached only when no handle was hit but the point lies inside the group's clipping
            // rectangle.
            objSelected.moveMousePressed(mouseEvent, docView);
        } else {
            // Nothing to do.
        }
        
        // Give the decision.
        return isRotateInside || isMouseInside || isMouseTopLeftInside || isMouseTopRightInside || isMouseBottomLeftInside || isMouseBottomRightInside;
    }

    /**
     * @see fr.zalrolor.kernel.selection.IsSelectedDesign#mouseReleased(java.awt.event.MouseEvent, fr.zalrolor.kernel.view.AbstractDocCtrl, fr.zalrolor.kernel.view.AbstractDocView)
     */
    @Override
    public boolean mouseReleased(final MouseEvent mouseEvent, final AbstractDocCtrl docCtrl, final AbstractDocView docView) {
        // True when a release ended one of the six actions.
        boolean result = false;
        
        // Test the selection data;
        boolean rotate = false;
        boolean move = false;
        boolean topLeft = false;
        boolean topRight = false;
        boolean bottomLeft = false;
        boolean bottomRight = false;

        // Decodes the active action exactly as mouseDragged does, so a drag and its release reach
        // the same kind of handler.
        final AbstractSelectionData selectionData = objSelected.getSelectionData();
        if (selectionData != null) {
            rotate = selectionData instanceof SelectionRotateData;
            move = selectionData instanceof SelectionMoveData;

            if (selectionData instanceof SelectionDraggedData) {
                final int selDragType = ((SelectionDraggedData) selectionData).getType();
                topLeft = selDragType == 1;
                topRight = selDragType == 3;
                bottomLeft = selDragType == 4;
                bottomRight = selDragType == 6;
            }
        }

        // Every branch applies its action and then sets the selection data to null, so later drags
        // or a second release do nothing until a new press starts another action.
        if (rotate) {
            result = true;
            // Make the rotation
            objSelected.rotateMouseReleased(mouseEvent, docCtrl, docView);
            // Go in now in the default state.
            objSelected.setSelectionData(null);
        } else if (move) {
            result = true;
            // Make the motion
            objSelected.moveMouseReleased(mouseEvent, docCtrl, docView);
            // Go in now in the default state.
            objSelected.setSelectionData(null);
        } else if (topLeft) {
            result = true;
            // Make the dilation
            objSelected.draggedTopLeftMouseReleased(mouseEvent, docCtrl, docView);
            // Go in now in the default state.
            objSelected.setSelectionData(null);
        } else if (topRight) {
            result = true;
            // Make the dilation
            objSelected.draggedTopRightMouseReleased(mouseEvent, docCtrl, docView);
            // Go in now in the default state.
            objSelected.setSelectionData(null);
        } else if (bottomLeft) {
            result = true;
            // Make the dilation
            objSelected.draggedBottomLeftMouseReleased(mouseEvent, docCtrl, docView);
            // Go in now in the default state.
            objSelected.setSelectionData(null);
        } else if (bottomRight) {
            result = true;
            // Make the dilation
            objSelected.draggedBottomRightMouseReleased(mouseEvent, docCtrl, docView);
            // Go in now in the default state.
            objSelected.setSelectionData(null);
        } else {
            // Nothing to do
        }

        return result;
    }

    /**
     * Make the end of survey.
     * @see fr.zalrolor.kernel.selection.IsSelectedDesign#mouseReleasedEnd(java.awt.event.MouseEvent, fr.zalrolor.kernel.view.AbstractDocCtrl, fr.zalrolor.kernel.view.AbstractDocView)
     */
    public void mouseReleasedEnd(final MouseEvent mouseEvent, final AbstractDocCtrl docCtrl, final AbstractDocView docView) {
        // Passed to the helper whatever the outcome of mouseReleased.
        objSelected.mouseReleasedEnd(mouseEvent, docCtrl, docView);
    }

    /**
     * @see fr.zalrolor.kernel.selection.IsSelectedDesign#notCreatedText()
     */
    @Nullable
    public String notCreatedText() {
        return null;
    }

    /**
     * @see fr.zalrolor.kernel.selection.IsSelectedDesign#notDeletedText()
     */
    @Nullable
    public String notDeletedText() {
        return null;
    }

    /**
     * @see fr.zalrolor.kernel.selection.IsSelectedDesign#notExistedText()
     */
    @Nullable
    public String notExistedText() {
        return null;
    }

    /**
     * @see fr.zalrolor.kernel.selection.IsSelectedDesign#rotate(fr.zalrolor.point.Point2D, double)
     */
    @Override
    public SelectedLineDesignList rotate(final Point2D point, final double angle) {
        // Same pattern as homothety: this group is unchanged and a new, flattened group of rotated
        // members is returned.
        final SelectedLineDesignList result = new SelectedLineDesignList();

        for (final IsSelectedDesign<?> element : this) {
            // Make the rotation.
            final IsSelectedDesign<?> newElement = (IsSelectedDesign<?>) element.rotate(point, angle);
            // Add the new Element. 
            result.add(newElement);
        }
        
        // Give the result.
        return result;
    }

    /**
     * @see fr.zalrolor.kernel.selection.IsSelectedDesign#selectedText()
     */
    @Nullable
    public String selectedText() {
        return null;
    }

    /**
     * @see fr.zalrolor.kernel.architecture.Container#setClipping(fr.zalrolor.obj.RectangleClip2D)
     */
    public void setClipping(final RectangleClip2D clip) {
    }

    /**
     * @see fr.zalrolor.kernel.selection.IsSelectedDesign#setNewObject(java.lang.Object,
     *      fr.zalrolor.kernel.view.AbstractDocView)
     */
    @Override
    public void setNewObject(final SelectedLineDesignList selectedLineDesignList, final AbstractDocView docView) {
        // The view argument is not used; only the helper records the new object.
        objSelected.setBaseNewObject(selectedLineDesignList);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setObjSelected(final ObjectDefaultSelected<?> objectDefaultSelected) {
        // The cast is unchecked, so a helper built for another type is accepted here without
        // error.
        objSelected = (ObjectDefaultSelected<SelectedLineDesignList>) objectDefaultSelected;
        // Rebinds the new helper to this list, as the constructor does for the first helper.
        objSelected.setObject(this);
    }

    /**
     * @see fr.zalrolor.kernel.architecture.Design#setRank(int)
     */
    public void setRank(final int rank) {
        // Nothing to do at all.
    }

    /**
     * Define the state in structured
     * 
     * @see fr.zalrolor.kernel.design.IsHandledDesign#setSelected(int)
     */
    public void setSelected(final int selected) {
        // With more than one member, state 1 becomes 2 and state 3 becomes 4 for the members; any
        // other value passes through unchanged. Example: setSelected(1) on three members gives
        // each member 2. On one or no member, 1 stays 1.
        int elementSelected = selected;
        if (selected == 1) {
            if (size() > 1) {
                elementSelected = 2;
            } else {
                // size is zero or 1.
                elementSelected = 1;
            }
        } else if (selected == 3) {
            if (size() > 1) {
                elementSelected = 4;
            } else {
                // size is zero or 1.
                elementSelected = 3;
            }
        }

        // Set the selected data. Not necessary efficiency.
        for (final IsSelectedDesign<?> element : this) {
            // Every member receives the mapped value, even members that already hold it.
            element.setSelected(elementSelected);
        }

        // The helper keeps the raw value, which drawSelected later compares with 1 to decide
        // whether handles are drawn.
        objSelected.setSelected(selected);
    }

    /**
     * @see fr.zalrolor.kernel.selection.IsSelectedDesign#setSelectedInAction(boolean)
     */
    public void setSelectedInAction(final boolean selected) {
    }

    /**
     * @see fr.zalrolor.kernel.selection.IsSelectedDesign#symetry(fr.zalrolor.straightline.StraightLine2D)
     */
    @Override
    public SelectedLineDesignList symetry(final StraightLine2D axis) {
        // Reflects each member in the axis into a new flattened group; this group is unchanged.
        final SelectedLineDesignList result = new SelectedLineDesignList();

        for (final IsSelectedDesign<?> element : this) {

            // Make the symmetry.
            final IsSelectedDesign<?> newElement = (IsSelectedDesign<?>) element.symetry(axis);
            result.add(newElement);
        }
        return result;
    }

    /**
     * @see fr.zalrolor.kernel.selection.IsSelectedDesign#translation(double, double)
     */
    @Override
    public SelectedLineDesignList translation(final double dx, final double dy) {
        // Each member is moved by dx and dy into a new group; this group keeps its positions.
        final SelectedLineDesignList result = new SelectedLineDesignList();

        for (final IsSelectedDesign<?> element : this) {

            // Make the translation.
            final IsSelectedDesign<?> newElement = (IsSelectedDesign<?>) element.translation(dx, dy);
            result.add(newElement);
        }
        return result;
    }

    /**
     * @see fr.zalrolor.kernel.selection.IsSelectedDesign#translation(fr.zalrolor.obj.Vector2D)
     */
    @Override
    public SelectedLineDesignList translation(final Vector2D vector) {
        // The vector's two components feed the translation(double, double) overload, so both paths
        // give the same result.
        return translation(vector.getAbscisse(), vector.getOrdonnee());
    }

    /**
     * Set the popup object menu.
     * @param thePpopupObject - the popup object menu.
     */
    public static void setPopupObject(final PopupObject thePpopupObject) {
        // The field is shared by all instances, but only lists constructed after this call pick up
        // the new menu.
        popupObject = thePpopupObject;
    }
}
