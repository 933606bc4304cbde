package fr.zalrolor.kernel.data;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.kernel.definition.line.DefLineDouble;

/**
 * initialise the set of line
 */
public class NewLineDouble {
	/**
	 * the public constructor
	 */
	public NewLineDouble() {
		super();
		initDefault();
	}
	
	/**
	 * @return the listLineDouble
	 */
	@Nullable
	public ListLineDouble getListLineDouble() {
		// HashMap.clone is shallow: callers can add or remove entries freely, but the
		// DefLineDouble objects are shared with this instance.
		final ListLineDouble clone = (ListLineDouble) this.listLineDouble.clone();
		return clone;
	}
	
	/**
	 * initialise the list of line
	 */
	private void initDefault() {
		// ligne double continue
		DefLineDouble lineContinuousContinuous070020 = DefLineDouble.LINE_070_020.clone();
		// The only double line registered by default.
		this.listLineDouble.addLineDouble(lineContinuousContinuous070020);
	}
	
	/**
	 * the current list of line
	 */
	private final ListLineDouble listLineDouble = new ListLineDouble();
}
