package fr.zalrolor.kernel.actionlistener.array;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.kernel.actionlistener.AbstractActionListener;
import fr.zalrolor.kernel.array.Array2DDesign;
import fr.zalrolor.kernel.cartouche.Cartouche2DDesign;
import fr.zalrolor.kernel.familly.IsGraphicDesign;
import fr.zalrolor.kernel.list.SelectedLineDesignList;
import fr.zalrolor.kernel.selection.IsSelectedDesign;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.obj.RectangleClip2D;

import java.util.List;

import javax.swing.JFrame;

/**
 * This class is used to contener all the classes who make transformation upon the Contener cells.
 */
public abstract class AbstractCellArray extends AbstractActionListener {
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
    public AbstractCellArray(final JFrame parent, final AbstractDocCtrl docCtrl) {
        super(parent, docCtrl);
    }
    /**
     * This method is called to init the object before use he.
     */
    @Override
    public void init() {
        super.init();
        // Starting any cell action applies it at once, before subclasses set their label.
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
     * This method is used to treat the first selected design and put the result back in the document.
     */
    @Override
    @edu.umd.cs.findbugs.annotations.SuppressWarnings("ITC_INHERITANCE_TYPE_CHECKING")
    public void treat() {
        // cancelledEnd() is reached whether or not a design is processed, unless an exception is
        // thrown.
        super.cancelled();
        final List<IsSelectedDesign<?>> listSelect = getListObjSelectedTreat();
        if (!listSelect.isEmpty()) {
            // Only the first selected design is processed. Any other selected designs are left as
            // they are.
            IsSelectedDesign<?> obj = listSelect.get(0);
            // Cartouche2DDesign is passed to process(), so it is an Array2DDesign. It must be
            // tested first or it would take the array branch.
            if (obj instanceof Cartouche2DDesign) {
                final Cartouche2DDesign copy = (Cartouche2DDesign) ((IsGraphicDesign<?>) obj).clone();
                process(copy);
                // The key is rebuilt after the change so it reflects the processed cells.
                copy.makeKey();
                final SelectedLineDesignList list = getDocCtrl().getSelectedList();
                list.clear();
                list.add(copy);
                list.setSelected(1);
                // A cartouche lives in the document's cartouche slot rather than the design list,
                // so it is swapped there.
                this.getDocCtrl().getDocActif().delCartouche();
                this.getDocCtrl().getDocActif().setCartouche(copy);
                repaint(obj.getClipping().getUnion(copy.getClipping()));
            } else if (obj instanceof Array2DDesign) {
                final Array2DDesign copy = (Array2DDesign) ((IsGraphicDesign<?>) obj).clone();
                process(copy);
                copy.makeKey();
                final SelectedLineDesignList list = getDocCtrl().getSelectedList();
                list.clear();
                list.add(copy);
                list.setSelected(1);
                final SelectedLineDesignList list2 = new SelectedLineDesignList();
                list2.add(copy);
                // The copy is added before the original is deleted.
                getDocCtrl().addList(list2.getList(), false, false);
                getDocCtrl().delete(obj);
                // The repaint covers both the old and the new areas.
                repaint(obj.getClipping().getUnion(copy.getClipping()));
            }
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
}
