package fr.zalrolor.kernel.actionlistener.array;

import fr.zalrolor.kernel.array.Array2DDesign;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.view.AbstractDocCtrl;

import javax.swing.JFrame;

/**
 * The Class AbstractArrayBorderTop.
 */
public abstract class AbstractArrayBorderTop extends AbstractCellArray {
    /**
     * The serial version identification.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Action AbstractArrayBorderTop.
     *
     * @param parent   The JFrame parent.
     * @param docCtrl  The DocCtrl ref.
     */
    public AbstractArrayBorderTop(final JFrame parent, final AbstractDocCtrl docCtrl) {
        super(parent, docCtrl);
    }
    /**
     * This method is called to init the object before use he.
     */
    @Override
    public void init() {
        super.init();
        getDocCtrl().initAction(AbstractTranslation.getInstance().translateStr("Bordure : En Haut."));
    }
    /**
     * This method is used to process the treatment on the shape.
     * @param array2DDesign The array to process the treatment.
     */
    @Override
    public void process(final Array2DDesign array2DDesign) {
        array2DDesign.borderTop(getDocCtrl());
    }
}
