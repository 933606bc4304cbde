package fr.zalrolor.kernel.data;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.kernel.definition.line.DefLineDouble;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * treat the set of line type (double line type, tick, croix, carré cercle...)
 */
public final class ListLineDouble extends HashMap<String, DefLineDouble> {
	/**
	 * new list
	 */
	public ListLineDouble() {
		super();
	}
	
	/**
	 * 
	 * @param name name of the line
	 * @return the new line
	 */
	@Nullable
	public DefLineDouble getLineDouble(final String name) {
		// Returns null for an unknown name.
		return super.get(name);
	}
	
	/**
	 * 
	 * @return a copy of the list line
	 */
	@Nullable
	public List<String> getLineDoubleNameList() {
		final List<String> lineDoubleNameList = new ArrayList<>();
		lineDoubleNameList.addAll(super.keySet());
		// A sorted copy, independent of the map.
		Collections.sort(lineDoubleNameList);
		return lineDoubleNameList;
	}

	/**
	 * add a new line type
	 * @param lineDouble the double line
	 */
	void addLineDouble(final DefLineDouble lineDouble) {
		// Package-private; a line with an existing name replaces the stored one.
		super.put(lineDouble.getName(), lineDouble);
	}

	private static final long serialVersionUID = 1L;
}
