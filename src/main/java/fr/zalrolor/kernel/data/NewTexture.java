package fr.zalrolor.kernel.data;

import fr.zalrolor.kernel.fill.FillTexture;

/**
 * treat the texture fill
 */
public class NewTexture extends NewFill {
	/**
	 * default initialisation
	 */
	public NewTexture() {
		super();
		initDefault();
	}
	
	/**
	 * initialization by default
	 */
	private void initDefault() {
		final ListFill listFill = getListFill();
		// Textures are added in getList() order.
		listFill.addAll(FillTexture.getList());
		// getList() must not be empty, or get(0) throws IndexOutOfBoundsException. The first
		// texture becomes the default selection.
		setSelectedName(FillTexture.getList().get(0).getName());
	}
}
