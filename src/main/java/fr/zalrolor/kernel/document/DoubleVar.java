/*
 * Wraps a double for AbstractFctCache: update returns the stored value, and setVar stores it and
 * then calls updateFctState.
 */
package fr.zalrolor.kernel.document;

import fr.zalrolor.data.AbstractFctCache;

class DoubleVar extends AbstractFctCache {

	private double val;

	DoubleVar(final double value) {
		super();
		this.val = value;
	}

	public double update() {
		return this.val;
	}

	void setVar(final double valNew) {
		this.val = valNew;
		this.updateFctState();
	}

}
