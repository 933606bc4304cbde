package fr.zalrolor.kernel.data;

import fr.zalrolor.kernel.fill.FillHatching;

/**
 * TREAT the hatch and position them inside the list 
 */
public class NewHatching extends NewFill {
	/**
	 * create a list (hatching and fill) by default
	 */
	public void initDefault() {
		// standard
		// on complete les definitions
    	getListFill().addFill(FillHatching.CLASSIC_30.clone());
    	// Not called by any constructor: a NewHatching stays empty until this method runs.
    	getListFill().addFill(FillHatching.CLASSIC_45.clone());
    	getListFill().addFill(FillHatching.CLASSIC_60.clone());
    	getListFill().addFill(FillHatching.NEGATIF_30.clone());
    	getListFill().addFill(FillHatching.NEGATIF_45.clone());
    	getListFill().addFill(FillHatching.NEGATIF_60.clone());
    	// CLASSIC_45, the same default NewFill selects after update.
    	setSelectedName(FillHatching.CLASSIC_45.getName());
	}
}
