/*
 * Fill set preloaded with four solid colors, yellow selected.
 */
package fr.zalrolor.kernel.data;

import fr.zalrolor.kernel.fill.FillColorSolid;

/**
 * treat the color solid fill
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings("FCCD_FIND_CLASS_CIRCULAR_DEPENDENCY")
public class NewColorSolid extends NewFill {

    /**
     * the default constructor
     */
    public NewColorSolid() {
        super();
        initDefault();
    }

    /**
     * initialization by default
     */
    private void initDefault() {
        final ListFill listFill = getListFill();
        // Each fill is keyed by its own name, and the selected name is read from the same yellow
        // fill, so the selection names a fill in this list.
        listFill.addFill(FillColorSolid.COLOR_YELLOW);
        listFill.addFill(FillColorSolid.COLOR_GREEN);
        listFill.addFill(FillColorSolid.COLOR_RED);
        listFill.addFill(FillColorSolid.COLOR_BLUE);
        setSelectedName(FillColorSolid.COLOR_YELLOW.getName());
    }
}
