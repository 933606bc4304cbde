package fr.zalrolor.kernel.dimension;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.kernel.document.Document;
import fr.zalrolor.kernel.familly.AbstractSelectedElementDesign;
import fr.zalrolor.kernel.segment.IsAttributGraphicDesign;
import fr.zalrolor.kernel.segment.IsAttributObjSelected;
import fr.zalrolor.kernel.selection.IsSelectedDesign;
import fr.zalrolor.kernel.view.AbstractDocCtrl;

import java.util.ArrayList;
import java.util.List;

/**
 * This object represent the generic abstract dimension.
 * @param <T> The dimension type.
 */

public abstract class AbstractDimension<T extends AbstractDimension<T>> extends
	AbstractSelectedElementDesign<T> {
    
    /**
     * UUID.
     */

    private static final long serialVersionUID = 1L;

    /**
     * When the dimension is manual position.
     */
    
    private boolean manualPos = false;
    
    /**
     * Construct a new object.
     * @param design The design
     * @param objSelected The select object.
     */

    public AbstractDimension(IsAttributGraphicDesign<T> design, IsAttributObjSelected<T> objSelected) {
	// The design and selection attributes go to the parent unchanged; the manual position flag
	// starts false.
	super(design, objSelected);
    }
    
    /**
     * Set a dimension.
     * @param document The document object.
     */

    @Override
    public void addElement(Document document) {
	// The document takes a list, so this dimension is wrapped alone in a new one-element list.
	List<AbstractDimension<?>> liste = new ArrayList<AbstractDimension<?>>();
	liste.add(this);
	document.addList(liste);
    }
    
    /**
     * Decrement value.
     * @param docController Controller.
     * @return True if the value was broken.
     */
    
    public abstract boolean down(AbstractDocCtrl docController);
    
    /**
     * Delete a dimension.
     * @param document the document.
     */
    
    @Override
    public void delete(Document document) { /* Override this method */
    }
    
    /**
     * Get all dimension possible for this.
     * @param include if this is include.
     * @param docController Controller.
     * @return List of dimension.
     */
    
    public abstract List<T> getDimensionPossible(final AbstractDocCtrl docController, boolean include);
    
    /**
     * Get a select element list.
     * @return a select element.
     */
    
    @Nullable
    @Override
    public List<IsSelectedDesign<?>> getElementList() {
	// This implementation always returns a new list holding only this dimension, never null.
	List<IsSelectedDesign<?>> liste = new ArrayList<IsSelectedDesign<?>>();
	liste.add(this);
	return liste;
    }
    
    /**
     * Get the position of this dimension.
     * @return the position.
     */
    
    public abstract double getPos();
    
    /**
     * Initiate the position.
     * @param controller Controller.
     */
    
    public abstract void initPos(final AbstractDocCtrl controller);
    
    /**
     * Check if manual size.
     * @return True if manual size.
     */
    
    @SuppressWarnings("static-method")
    public boolean isLenManual() {
	// The manual length flag is the manual position flag, so the two always agree.
	return isManualPos();
    }
    
    /**
     * Check if dimension is manual pos.
     * @return true if manual pos. 
     */

    public boolean isManualPos() {
        return manualPos;
    }
    
    /**
     * Check if the dimension is the same.
     * @param dim Dimension to test.
     * @return true if same familly.
     */
    
    public abstract boolean isSameFamilly(AbstractDimension<T> dim);
    
    /**
     * Set a manual position.
     * @param manualPos the manualPos to set
     */
    
    public void setManualPos(boolean manualPos) {
        // isLenManual reads this same flag, so setting it changes both answers.
        this.manualPos = manualPos;
    }
    
    /**
     * Translation of a dimension.
     * @param tx Translation in x.
     * @param ty transaltion in y.
     * @return New dimension for this translation. 
     */ 
    
    @Override
    public abstract T translation(double tx, double ty);
    
    /**
     * Increment the value.
     * @param docController Controller.
     */
    
    public abstract void up(AbstractDocCtrl docController);
    
    /**
     * Update a dimension.
     * @param docController Controller.
     * @param dimValues Values.
     * @param valu new Value.
     * @throws ExceptionDimensionImpossible if the length is not possible.
     */
    
    public abstract void updateValue(AbstractDocCtrl docController, AbstractDimensionValue dimValues, Value valu)
	    throws ExceptionDimensionImpossible;

}
