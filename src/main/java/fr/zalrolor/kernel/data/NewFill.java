package fr.zalrolor.kernel.data;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.kernel.fill.AbstractFill;
import fr.zalrolor.kernel.fill.FillHatching;

import java.util.Iterator;
import java.util.List;

/**
 * treat the fills of the new document
 */
public class NewFill {
	/**
	 * the new standard
	 */
	public NewFill() {
		super();
	}
	
	/**
	 * the standard constructor
	 * @param newHatching The different fills
	 * @param newColorSolid The different fills
	 * @param newColorGradient The different fills
	 * @param newTexture The different fills
	 */
	public NewFill(final NewHatching newHatching, final NewColorSolid newColorSolid, final NewColorGradient newColorGradient, final NewTexture newTexture) {
		// update clears the list and rebuilds it from the four parts. The selection is set to
		// CLASSIC_45 even if the hatching part does not contain it.
		initDefault(newHatching, newColorSolid, newColorGradient, newTexture);
	}
	
	/**
	 * the copy of the list of fill
	 * @return the copy of the list of fill
	 */
	@Nullable
	public ListFill getCloneListFill() {
		// Callers get a ListFill separate from this object's list.
		final ListFill clone = getListFill().clone();
		return clone;
	}

	/**
	 * 
	 * @return the fill list
	 */
	public ListFill getListFill() {
		return this.listFill;
	}

	/**
	 * return the only part concerned with hatching
	 * @return the hatching
	 */
	public NewHatching getNewHatching() {
		// The new NewHatching starts empty because its initDefault is not called; only
		// FillHatching entries are copied in.
		final NewHatching result = new NewHatching();
		final List<AbstractFill> list = this.listFill.getFillList();
		// on complete la liste des hatch
		final ListFill listFillInit = result.getListFill();
		// on parcourt la liste
		final Iterator<AbstractFill> it = list.iterator();
		while (it.hasNext()) {
			final AbstractFill abstractFill = it.next();
			// si c'est un hatch
			if (abstractFill instanceof FillHatching) {
				// on le sauvegarde
				listFillInit.addFill(abstractFill);
			}
		}
		final List<AbstractFill> list2 = listFillInit.getFillList();
		// With no hatching, the selection stays null.
		if (! list2.isEmpty()) {
			final String name = list2.get(0).getName();
			result.setSelectedName(name);
		}
		return result;
	}
	
	/**
	 * return the current selected fill name
	 * @return the current selected fill name
	 */
	public String getSelectedFillName() {
		return this.selectedName;
	}
	
	/**
	 * set the list of fill from an external source
	 * @param listFill  fill list
	 */
	public void setListFill(final ListFill listFill) {
		// The given list is stored as is, and the selected name is not checked against it.
		this.listFill = listFill;
	}

	/**
	 * set the current selected fill name
	 * @param selectedName  fill name selected
	 */
	public void setSelectedName(final String selectedName) {
		this.selectedName = selectedName;
	}
	
	/**
	 * 
	 * @param newHatching hatching fill
	 * @param newColorSolid solid fill
	 * @param newColorGradient gradient fill
	 * @param newTexture texture fill
	 */
	private void initDefault(final NewHatching newHatching, final NewColorSolid newColorSolid, final NewColorGradient newColorGradient,
			final NewTexture newTexture) {
		update(newHatching, newColorSolid, newColorGradient, newTexture);
		this.selectedName = FillHatching.CLASSIC_45.getName();
	}		

	/**
	 * initialization by default
	 * @param newHatching hatching fill
	 * @param newColorSolid solid fill
	 * @param newColorGradient gradient fill
	 * @param newTexture texture fill
	 */
	private void update(final NewHatching newHatching, final NewColorSolid newColorSolid, final NewColorGradient newColorGradient,
			final NewTexture newTexture) {
		final ListFill newListFill = getListFill();
		// Clearing first makes update replace the fills rather than append to them.
		newListFill.clear();
		// Order: hatching, solid, gradient, texture.
		newListFill.addAll(newHatching.getListFill().values());
		newListFill.addAll(newColorSolid.getListFill().values());
		newListFill.addAll(newColorGradient.getListFill().values());
		newListFill.addAll(newTexture.getListFill().values());
		this.selectedName = FillHatching.CLASSIC_45.getName();
	}
	
	/**
	 * the current fill list
	 */
	private ListFill listFill = new ListFill();
	
	/**
	 * Name of the current selected fill name
	 */
	private String selectedName;
}
