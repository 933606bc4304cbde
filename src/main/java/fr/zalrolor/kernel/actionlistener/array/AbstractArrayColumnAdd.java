package fr.zalrolor.kernel.actionlistener.array;

import fr.zalrolor.kernel.array.Array2DDesign;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.view.AbstractDocCtrl;

import javax.swing.JFrame;

/**
 * Action AbstractArrayColumnAdd.
 */
public abstract class AbstractArrayColumnAdd extends AbstractArray {
    /**
     * The serial version identification.
     */
    private static final long serialVersionUID = 1L;
    /**
     * The rank of the new column in the array.
     */
    private int nRank;
    /**
     * Action start.
     *
     * @param parent   The JFrame parent.
     * @param docCtrl  The DocCtrl ref.
     */
    public AbstractArrayColumnAdd(final JFrame parent, final AbstractDocCtrl docCtrl) {
        super(parent, docCtrl);
    }
    /**
     * This method is called to init the object before use he.
     */
    @Override
    public void init() {
        super.init();
        // super.init() runs treat() at once, so setRank() must be called before init() or start()
        // to take effect.
        this.getDocCtrl().initAction(AbstractTranslation.getInstance().translateStr("Ajouter une colonne."));
    }
    /**
     * This method is used to process the treatment on the shape.
     * @param array2DDesign The array to process the treatment.
     */
    @Override
    public void process(final Array2DDesign array2DDesign) {
        // nRank is 0 unless setRank() was called. start() does not reset it, so an earlier rank
        // carries over.
        array2DDesign.columnAdd(nRank);
    }
    /**
     * This method is used to set the rank of the column in the array.
     * @param nRank The rank of the column in the array.
     */
    public void setRank(final int nRank) {
        this.nRank = nRank;
    }
}
