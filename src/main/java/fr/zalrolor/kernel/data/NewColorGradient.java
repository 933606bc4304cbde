/*
 * Fill set preloaded with the two default color gradients, the first one selected.
 */
package fr.zalrolor.kernel.data;

import fr.zalrolor.kernel.fill.FillColorGradient;

/**
 * treat the Color gradient fills
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings("FCCD_FIND_CLASS_CIRCULAR_DEPENDENCY")
public class NewColorGradient extends NewFill {
    public NewColorGradient() {
        super();
        // Runs after super(), so the fill list inherited from NewFill already exists when the
        // gradients are added.
        initDefault();
    }

    /**
     * initialization by default
     */
    private void initDefault() {
        final ListFill listFill = getListFill();
        listFill.addFill(FillColorGradient.COLOR_GRADIENT_1);
        listFill.addFill(FillColorGradient.COLOR_GRADIENT_2);
        setSelectedName(FillColorGradient.COLOR_GRADIENT_1.getName());
    }
}
