package fr.zalrolor.kernel.familly;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.kernel.document.DocVisuInfo;
import fr.zalrolor.kernel.document.StrokePool;
import fr.zalrolor.kernel.segment.IsAttributGraphicDesign;
import fr.zalrolor.kernel.segment.IsAttributObjSelected;
import fr.zalrolor.kernel.selection.IsSelectedDesign;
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
import java.util.ArrayList;
import java.util.List;

/**
 * To manage all selected element.
 * 
 * @param <T> The object class.
 */
public abstract class AbstractSelectedElementDesign<T extends AbstractSelectedElementDesign<T>> extends
        AbstractElementDesign<T> implements IsSelectedDesign<T> {

    /** Serial UID. */
    private static final long serialVersionUID = -4323176345985125559L;

    /** The selected element. */
    private transient IsAttributObjSelected<T> objAttSelected;

    /**
     * Constructor.
     * 
     * @param attrLine3dFictDesign The base attributes.
     * @param attrSelectedFictDesign The specific attributes for this class.
     */
    public AbstractSelectedElementDesign(final IsAttributGraphicDesign<T> attrLine3dFictDesign,
            final IsAttributObjSelected<T> attrSelectedFictDesign) {
        super(attrLine3dFictDesign);
        // The attributes are stored as given. Drawing, events, transforms and selection state are
        // all forwarded to them.
        this.objAttSelected = attrSelectedFictDesign;
    }

    /**
     * To clone the element.
     * 
     * @return The clone object.
     */
    @SuppressWarnings("unchecked")
    @Override
    public T clone() {
        final AbstractSelectedElementDesign<T> clone = (AbstractSelectedElementDesign<T>) super.clone();
        // The attributes are cloned, not shared, so the clone's selection state and handlers are
        // its own.
        clone.setObjAttSelected(objAttSelected.clone());
        // initObj binds the copied attributes to the clone. Without it, they would still point at
        // this object.
        clone.getObjAttSelected().initObj((T) clone);
        return (T) clone;
    }

    /**
     * To draw the element.
     * 
     * @param graphics2D      The Graphics2D.
     * @param focusOfCanvas   The rank of the shape.
     * @param strokePool      The pool of stroke.
     * @param fenetreClipping The clip.
     * @param stroke          The stroke of the element.
     * @param documentVisuInfo   The doc information.
     * @param p1IsClip        If the start point has to be seen.
     * @param p2IsClip        If the end point has to be seen.
     */
    @Override
    public void draw(final Graphics2D graphics2D, final int focusOfCanvas, final StrokePool strokePool,
            final RectangleClip2D fenetreClipping, final Stroke stroke, final DocVisuInfo documentVisuInfo, final boolean p1IsClip,
            final boolean p2IsClip) {
        // Drawing is fully delegated to the attributes' draw part.
        objAttSelected.getDraw().draw(graphics2D, focusOfCanvas, strokePool, fenetreClipping, stroke, documentVisuInfo, p1IsClip, p2IsClip);
    }

    /**
     * To draw the selected element.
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
    public void drawSelected(final Graphics2D graphics2D, final int focusOfCanvas, final StrokePool strokePool,
            final AbstractDocView docDao, final RectangleClip2D clippingWindow, final Stroke stroke, final boolean manySelectedInside,
            final boolean isToRemove) {
        // In selection state 3 the fixed KernelConstants.MY_STROKE is used and the stroke passed
        // in is ignored. Any other state uses the given stroke.
        if (objAttSelected.getObjSelected().getSelected() == 3) {
            objAttSelected.getDraw().drawSelected(graphics2D, focusOfCanvas, strokePool, docDao, clippingWindow, KernelConstants.MY_STROKE,
                    manySelectedInside, isToRemove);
        } else {
            objAttSelected.getDraw().drawSelected(graphics2D, focusOfCanvas, strokePool, docDao, clippingWindow, stroke, manySelectedInside,
                    isToRemove);
        }

    }

    /**
     * To get the base elements.
     * 
     * @return The list of shapes.
     */
    @Override
    public List<IsSelectedDesign<?>> getElementList() {
        final List<IsSelectedDesign<?>> liste = new ArrayList<>();
        // A new list holding only this element is returned on each call.
        liste.add(this);
        return liste;
    }

    /**
     * To get the new shape.
     * 
     * @return The shape.
     */
    @Nullable
    @Override
    public T getNewObject() {
        // The pending new shape comes from the attributes' selected state and may be null.
        return objAttSelected.getObjSelected().getNewObject();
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
     * To obtain the state of the element (selected, ...).
     * 
     * @return The state.
     */
    @Override
    public int getSelected() {
        return objAttSelected.getObjSelected().getSelected();
    }

    /**
     * To make an homothety.
     * 
     * @param pointReference The center.
     * @param ratio          ratio de l'homothétie
     * @return The shape. Can be null.
     */
    @Override
    @Nullable
    public T homothety(final Point2D pointReference, final double ratio) {
        // Transforms go to the attributes' transform part and return a shape that may be null.
        return objAttSelected.getTransform().homothety(pointReference, ratio);
    }

    /**
     * To make an horizontal homothety.
     * 
     * @param pointReference The center.
     * @param ratio          ratio de l'homothétie
     * @return The shape.
     */
    @Override
    @Nullable
    public T homothetyX(final Point2D pointReference, final double ratio) {
        return objAttSelected.getTransform().homothetyX(pointReference, ratio);
    }

    /**
     * To make an vertical homothety.
     * 
     * @param pointReference The center.
     * @param ratio          ratio de l'homothétie
     * @return The shape.
     */
    @Override
    @Nullable
    public T homothetyY(final Point2D pointReference, final double ratio) {
        return objAttSelected.getTransform().homothetyY(pointReference, ratio);
    }

    /**
     * Key pressed event.
     * 
     * @param evt       The event.
     * @param ctrlPanel The Panel.
     * 
     * @return .
     */
    @Override
    public boolean keyPressed(final KeyEvent evt, final AbstractDocCtrl ctrlPanel) {
        // The returned flag is whatever the attributes' key handler reports.
        return objAttSelected.getKey().keyPressed(evt, ctrlPanel);
    }

    /**
     * Key released event.
     * 
     * @param evt       The event.
     * @param ctrlPanel The Panel.
     * 
     * @return .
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
     * 
     * @return .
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
     * 
     * @return .
     */
    @Override
    public boolean mouseClicked(final MouseEvent evt, final AbstractDocCtrl ctrlPanel) {
        // The returned flag is whatever the attributes' mouse handler reports.
        return objAttSelected.getMouse().mouseClicked(evt, ctrlPanel);
    }

    /**
     * Mouse drag event.
     * 
     * @param evt       The event.
     * @param ctrlPanel The Panel.
     * @param docDao    The document.
     * 
     * @return .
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
     * 
     * @return .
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
     * 
     * @return .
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
     * 
     * @return .
     */
    @Override
    public boolean mouseReleased(final MouseEvent evt, final AbstractDocCtrl ctrlPanel, final AbstractDocView docDao) {
        return objAttSelected.getMouse().mouseReleased(evt, ctrlPanel, docDao);
    }

    /**
     * Mouse released event.
     * 
     * @param evt       The event.
     * @param ctrlPanel The Panel.
     * @param docDao    The document.
     */
    @Override
    public void mouseReleasedEnd(final MouseEvent evt, final AbstractDocCtrl ctrlPanel, final AbstractDocView docDao) {
        // Unlike the other mouse events, this one reports nothing back.
        objAttSelected.getMouse().mouseReleasedEnd(evt, ctrlPanel, docDao);
    }

    /**
     * To make an rotation
     * 
     * @param pointReference The center.
     * @param alpha          angle (radian)
     * @return .
     */
    @Override
    @Nullable
    public T rotate(final Point2D pointReference, final double alpha) {
        return objAttSelected.getTransform().rotate(pointReference, alpha);
    }

    /**
     * Add the future shape of this element.
     * 
     * @param newObject The new shape.
     * @param docDao The document.
     */
    @Override
    public void setNewObject(final T newObject, final AbstractDocView docDao) {
        // docDao is not used here. Only the attributes' selected state receives the new object.
        objAttSelected.getObjSelected().setBaseNewObject(newObject);
    }

    /**
     * Set the object atribues
     * 
     * @param objGeoElement The attributes.
     */
    public void setObjAttSelected(final IsAttributObjSelected<T> objGeoElement) {
        // objAttSelected is transient, so after deserialization it must be set again here before
        // any forwarding method is called.
        this.objAttSelected = objGeoElement;
    }

    /**
     * To set the "selected" state for this element.
     * 
     * @param selected The state.
     */
    @Override
    public void setSelected(final int selected) {
        // The state is stored in the attributes, not in this object, so a clone keeps its own
        // copy.
        objAttSelected.getObjSelected().setSelected(selected);
    }

    /**
     * To make a symmetry.
     * 
     * @param lineSymetrie sens de la symétrie.
     * @return The shape.Can be null.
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
     * @return . Can be null.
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
     * @return . Can be null.
     */
    @Override
    @Nullable
    public T translation(final Vector2D translationVector) {
        return objAttSelected.getTransform().translation(translationVector);
    }
}
