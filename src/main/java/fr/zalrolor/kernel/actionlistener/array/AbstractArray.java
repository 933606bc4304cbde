package fr.zalrolor.kernel.actionlistener.array;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.kernel.actionlistener.AbstractActionListener;
import fr.zalrolor.kernel.array.Array2DDesign;
import fr.zalrolor.kernel.familly.IsGraphicDesign;
import fr.zalrolor.kernel.list.SelectedLineDesignList;
import fr.zalrolor.kernel.selection.IsSelectedDesign;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.obj.RectangleClip2D;

import java.util.List;

import javax.swing.JFrame;

/**
 * The Class AbstractArray.
 */
public abstract class AbstractArray extends AbstractActionListener {
    /**
     * The serial version identification.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Action start.
     *
     * @param parent   The JFrame parent.
     * @param docCtrl  The DocCtrl ref.
     */
    public AbstractArray(final JFrame parent, final AbstractDocCtrl docCtrl) {
        super(parent, docCtrl);
    }
    
    /**
     * This method is called to init the object before use he.
     */
    @Override
    public void init() {
        super.init();
        // Starting this action applies the change at once. There is no drag or click step.
        treat();
    }
    
    /**
     * This method is used to process the treatment on the shape.
     * @param array2DDesign The array to process the treatment.
     */
    public abstract void process(final Array2DDesign array2DDesign);

    /**
     * Start the action listener.
     */
    @Override
    public void start() {
        this.init();
    }

    /**
     * This method is used to treat the selected list and add the result of the selected list to the document.
     */
    @Override
    public void treat() {
        // Every exit path without an exception reaches cancelledEnd(), including an empty
        // selection.
        super.cancelled();
        final List<IsSelectedDesign<?>> listSelect = getListObjSelectedTreat();
        final SelectedLineDesignList list2 = new SelectedLineDesignList();
        final SelectedLineDesignList oldList = new SelectedLineDesignList();
        RectangleClip2D dClip = null;
        if (!listSelect.isEmpty()) {
            // This call fills list2 with the processed clones and oldList with their originals.
            dClip = getClipping(listSelect, list2, oldList);
            final SelectedLineDesignList list = getDocCtrl().getSelectedList();
            // The selection swaps originals for clones before the document does the same.
            // Afterwards the selection holds only the new designs.
            list.removeAll(oldList);
            list.addAll(list2);
            list.setSelected(1);
            getDocCtrl().deleteList(oldList.getList());
            this.getDocCtrl().addList(list2.getList(), true, false);
            // The repaint covers both the old and the new areas. It is skipped when no clipping
            // was computed.
            repaint(dClip);
        }
        super.cancelledEnd();
    }

    /**
     * This method is used to return the list to be treat.
     *
     * @return The list who need to be treat.
     */
    @Nullable
    @Override
    protected SelectedLineDesignList getListObjSelectedTreat() {
        return this.getDocCtrl().getSelectedList();
    }
    /**
     * This method will repaint the selected directly.
     * @param clip The RectangleClip2D reference.
     */
    protected void repaint(final RectangleClip2D clip) {
        if (clip != null) {
            this.getDocCtrl().repaint(clip);
        }
    }
    /**
     * This method clones and processes each selected design, and returns the union of the clippings
     * of the original and processed designs.
     *
     * @param listSelect  The list of the design to clone. 
     * @param listProcess The list of the design cloned.
     * @param oldList     The list of the original designs.
     * @return The union of the clippings.
     */
    private RectangleClip2D getClipping(final List<IsSelectedDesign<?>> listSelect,  
            final SelectedLineDesignList listProcess, final SelectedLineDesignList oldList) {
        // The first design seeds the clipping, and each later one widens it with both its copy and
        // its original.
        boolean primaire = true;
        RectangleClip2D dClip = null;
        for (IsSelectedDesign<?> obj : listSelect) {
            // Every selected design must be an Array2DDesign. Any other type throws
            // ClassCastException.
            final Array2DDesign copy = (Array2DDesign) ((IsGraphicDesign<?>) obj).clone();
            // The clone is processed. The original stays in the document until treat() replaces
            // it.
            process(copy);
            if (primaire) {
                dClip = copy.getClipping().getUnion(obj.getClipping());
                primaire = false;
            } else if (dClip != null) {
                dClip = dClip.getUnion(copy.getClipping()).getUnion(obj.getClipping());
            }
            oldList.add(obj);
            listProcess.add(copy);
        }
        return dClip;
    }
}
