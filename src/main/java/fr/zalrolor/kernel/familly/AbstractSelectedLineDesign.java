package fr.zalrolor.kernel.familly;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.kernel.definition.line.AbstractDefLine;
import fr.zalrolor.kernel.document.DocVisuInfo;
import fr.zalrolor.kernel.document.StrokePool;
import fr.zalrolor.kernel.exception.ElementBadDefinedtException;
import fr.zalrolor.kernel.segment.IsAttributGraphicDesign;
import fr.zalrolor.kernel.segment.IsAttributObjSelected;
import fr.zalrolor.kernel.selection.IsSelectedDesign;
import fr.zalrolor.kernel.selection.ObjectDefaultSelected;
import fr.zalrolor.kernel.util.KernelConstants;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.kernel.view.AbstractDocView;
import fr.zalrolor.obj.RectangleClip2D;
import fr.zalrolor.obj.Vector2D;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.straightline.StraightLine2D;

import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * To manage all selectable lines (segment, circle, arcs, ellipse): the selection, the events and the
 * transformations are given to the technical objects of the selected attributes.
 * 
 * @param <T> The object class.
 */
public abstract class AbstractSelectedLineDesign<T extends AbstractSelectedLineDesign<T>> extends AbstractLineDesign<T>
        implements IsSelectedDesign<T> {

    /** Serial UID. */
    private static final long serialVersionUID = -2957310868240712453L;

    /** The selected attributes. */
    private transient IsAttributObjSelected<T> objAttSelected;

    /**
     * Constructor.
     * 
     * @param attrGraphicDesign  The base attributes.
     * @param attrSelectedDesign The selection attributes.
     * @param defLine            The definition of the line.
     * @throws ElementBadDefinedtException If the definition of the line is missing.
     */
    public AbstractSelectedLineDesign(final IsAttributGraphicDesign<T> attrGraphicDesign, final IsAttributObjSelected<T> attrSelectedDesign,
            final AbstractDefLine defLine) throws ElementBadDefinedtException {
        super(attrGraphicDesign, defLine);
        this.objAttSelected = attrSelectedDesign;
    }

    /**
     * To clone the element: the clone gets its own selection attributes.
     * 
     * @return The clone object.
     */
    @SuppressWarnings("unchecked")
    @Override
    public T clone() {
        final AbstractSelectedLineDesign<T> clone = (AbstractSelectedLineDesign<T>) super.clone();
        clone.objAttSelected = objAttSelected.clone();
        clone.objAttSelected.initObj((T) clone);
        return (T) clone;
    }

    /**
     * To draw the element.
     * 
     * @param graphics2D       The Graphics2D.
     * @param focusOfCanvas    The rank of the shape.
     * @param strokePool       The pool of stroke.
     * @param fenetreClipping  The clip.
     * @param stroke           The stroke of the element.
     * @param documentVisuInfo The doc information.
     * @param p1IsClip         If the start point has to be seen.
     * @param p2IsClip         If the end point has to be seen.
     */
    @Override
    public void draw(final Graphics2D graphics2D, final int focusOfCanvas, final StrokePool strokePool, final RectangleClip2D fenetreClipping,
            final Stroke stroke, final DocVisuInfo documentVisuInfo, final boolean p1IsClip, final boolean p2IsClip) {
        objAttSelected.getDraw().draw(graphics2D, focusOfCanvas, strokePool, fenetreClipping, stroke, documentVisuInfo, p1IsClip, p2IsClip);
    }

    /**
     * To draw the selected element (with the thin stroke while it is dragged).
     * 
     * @param graphics2D         The Graphics2D.
     * @param focusOfCanvas      The rank.
     * @param strokePool         The pool of strokes.
     * @param docDao             The doc.
     * @param clippingWindow     The clip.
     * @param stroke             The base stroke.
     * @param manySelectedInside If a selected element is inside an other one.
     * @param isToRemove         True is the element has to be removed.
     */
    @Override
    public void drawSelected(final Graphics2D graphics2D, final int focusOfCanvas, final StrokePool strokePool, final AbstractDocView docDao,
            final RectangleClip2D clippingWindow, final Stroke stroke, final boolean manySelectedInside, final boolean isToRemove) {
        if (objAttSelected.getObjSelected().getSelected() == IsSelectedDesign.SELECTED_DRAG) {
            objAttSelected.getDraw().drawSelected(graphics2D, focusOfCanvas, strokePool, docDao, clippingWindow, KernelConstants.MY_STROKE,
                    manySelectedInside, isToRemove);
        } else {
            objAttSelected.getDraw().drawSelected(graphics2D, focusOfCanvas, strokePool, docDao, clippingWindow, stroke, manySelectedInside,
                    isToRemove);
        }
    }

    /**
     * To get the new shape.
     * 
     * @return The shape.
     */
    @Nullable
    @Override
    public T getNewObject() {
        return objAttSelected.getObjSelected().getNewObject();
    }

    /**
     * Add the future shape of this element.
     * 
     * @param newObject The new shape.
     * @param docDao    The document.
     */
    @Override
    public void setNewObject(final T newObject, final AbstractDocView docDao) {
        objAttSelected.getObjSelected().setBaseNewObject(newObject);
    }

    /**
     * Get the manipulation element.
     * 
     * @return The element.
     */
    public IsAttributObjSelected<T> getObjAttSelected() {
        return objAttSelected;
    }

    /**
     * To get the selection object of the element.
     * 
     * @return The selection object.
     */
    @Override
    public ObjectDefaultSelected<T> getObjSelected() {
        return objAttSelected.getObjSelected();
    }

    /**
     * To replace the selection object of the element; the technical objects are attached to it.
     * 
     * @param objSelected The selection object.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void setObjSelected(final ObjectDefaultSelected<?> objSelected) {
        objAttSelected.setObjSelected((ObjectDefaultSelected<T>) objSelected);
        objAttSelected.initObj((T) this);
    }

    /**
     * To obtain the state of the element (selected, ...).
     * 
     * @return The state.
     */
    @Override
    public int getSelected() {
        return objAttSelected.getObjSelected().getSelected();
    }

    /**
     * To set the "selected" state for this element.
     * 
     * @param selected The state.
     */
    @Override
    public void setSelected(final int selected) {
        objAttSelected.getObjSelected().setSelected(selected);
    }

    /**
     * Key pressed event.
     * 
     * @param evt       The event.
     * @param ctrlPanel The Panel.
     * @return true if the event is treated.
     */
    @Override
    public boolean keyPressed(final KeyEvent evt, final AbstractDocCtrl ctrlPanel) {
        return objAttSelected.getKey().keyPressed(evt, ctrlPanel);
    }

    /**
     * Key released event.
     * 
     * @param evt       The event.
     * @param ctrlPanel The Panel.
     * @return true if the event is treated.
     */
    @Override
    public boolean keyReleased(final KeyEvent evt, final AbstractDocCtrl ctrlPanel) {
        return objAttSelected.getKey().keyReleased(evt, ctrlPanel);
    }

    /**
     * Key typed event.
     * 
     * @param evt       The event.
     * @param ctrlPanel The Panel.
     * @return true if the event is treated.
     */
    @Override
    public boolean keyTyped(final KeyEvent evt, final AbstractDocCtrl ctrlPanel) {
        return objAttSelected.getKey().keyTyped(evt, ctrlPanel);
    }

    /**
     * Mouse clicked event.
     * 
     * @param evt       The event.
     * @param ctrlPanel The Panel.
     * @return true if the event is treated.
     */
    @Override
    public boolean mouseClicked(final MouseEvent evt, final AbstractDocCtrl ctrlPanel) {
        return objAttSelected.getMouse().mouseClicked(evt, ctrlPanel);
    }

    /**
     * Mouse drag event.
     * 
     * @param evt       The event.
     * @param ctrlPanel The Panel.
     * @param docDao    The document.
     * @return true if the event is treated.
     */
    @Override
    public boolean mouseDragged(final MouseEvent evt, final AbstractDocCtrl ctrlPanel, final AbstractDocView docDao) {
        return objAttSelected.getMouse().mouseDragged(evt, ctrlPanel, docDao);
    }

    /**
     * Mouse moved event.
     * 
     * @param evt    The event.
     * @param docDao The document.
     * @return true if the event is treated.
     */
    @Override
    public boolean mouseMoved(final MouseEvent evt, final AbstractDocView docDao) {
        return objAttSelected.getMouse().mouseMoved(evt, docDao);
    }

    /**
     * Mouse pressed event.
     * 
     * @param evt    The event.
     * @param docDao The document.
     * @return true if the event is treated.
     */
    @Override
    public boolean mousePressed(final MouseEvent evt, final AbstractDocView docDao) {
        return objAttSelected.getMouse().mousePressed(evt, docDao);
    }

    /**
     * Mouse released event.
     * 
     * @param evt       The event.
     * @param ctrlPanel The Panel.
     * @param docDao    The document.
     * @return true if the event is treated.
     */
    @Override
    public boolean mouseReleased(final MouseEvent evt, final AbstractDocCtrl ctrlPanel, final AbstractDocView docDao) {
        return objAttSelected.getMouse().mouseReleased(evt, ctrlPanel, docDao);
    }

    /**
     * End of the mouse released event.
     * 
     * @param evt       The event.
     * @param ctrlPanel The Panel.
     * @param docDao    The document.
     */
    @Override
    public void mouseReleasedEnd(final MouseEvent evt, final AbstractDocCtrl ctrlPanel, final AbstractDocView docDao) {
        objAttSelected.getMouse().mouseReleasedEnd(evt, ctrlPanel, docDao);
    }

    /**
     * To make an homothety.
     * 
     * @param pointReference The center.
     * @param ratio          The ratio.
     * @return The shape. Can be null.
     */
    @Override
    @Nullable
    public T homothety(final Point2D pointReference, final double ratio) {
        return objAttSelected.getTransform().homothety(pointReference, ratio);
    }

    /**
     * To make an horizontal homothety.
     * 
     * @param pointReference The center.
     * @param ratio          The ratio.
     * @return The shape. Can be null.
     */
    @Override
    @Nullable
    public T homothetyX(final Point2D pointReference, final double ratio) {
        return objAttSelected.getTransform().homothetyX(pointReference, ratio);
    }

    /**
     * To make a vertical homothety.
     * 
     * @param pointReference The center.
     * @param ratio          The ratio.
     * @return The shape. Can be null.
     */
    @Override
    @Nullable
    public T homothetyY(final Point2D pointReference, final double ratio) {
        return objAttSelected.getTransform().homothetyY(pointReference, ratio);
    }

    /**
     * To make a rotation.
     * 
     * @param pointReference The center.
     * @param alpha          The angle (radian).
     * @return The shape. Can be null.
     */
    @Override
    @Nullable
    public T rotate(final Point2D pointReference, final double alpha) {
        return objAttSelected.getTransform().rotate(pointReference, alpha);
    }

    /**
     * To make a symmetry.
     * 
     * @param lineSymetrie The axis.
     * @return The shape. Can be null.
     */
    @Override
    @Nullable
    public T symetry(final StraightLine2D lineSymetrie) {
        return objAttSelected.getTransform().symetry(lineSymetrie);
    }

    /**
     * Make the translation.
     * 
     * @param deltaX Delta on X.
     * @param deltaY Delta on Y.
     * @return The shape. Can be null.
     */
    @Override
    @Nullable
    public T translation(final double deltaX, final double deltaY) {
        return objAttSelected.getTransform().translation(deltaX, deltaY);
    }

    /**
     * Make the translation.
     * 
     * @param translationVector Translation vector.
     * @return The shape. Can be null.
     */
    @Override
    @Nullable
    public T translation(final Vector2D translationVector) {
        return objAttSelected.getTransform().translation(translationVector);
    }
}
