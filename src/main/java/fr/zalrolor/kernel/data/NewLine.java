package fr.zalrolor.kernel.data;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.kernel.definition.line.DefLineContinuous;
import fr.zalrolor.kernel.definition.line.DefLineDot;

import java.util.List;

/**
 * treat the line of the current document
 */
public class NewLine {
	/**
	 * The list starts empty; initDefault must be called to get the standard lines.
	 */
	public NewLine() {
		super();
	}
	
	/**
	 * 
	 * @return the set of line
	 */
	@Nullable
	public ListLine getListLine() {
		// This getter has a side effect: with no selection, it selects the alphabetically first
		// line name. On an empty list, the selection stays null or empty.
		if (this.selectedLineName == null || this.selectedLineName.isEmpty()) {
			final List<String> listName = this.listLine.getLineNameList();
			if (! listName.isEmpty()) {
				final String name = listName.get(0);
				this.selectedLineName = name;
			}
		}
		return this.listLine;
	}

	/**
	 * 
	 * @return the selected name to apply by default (to new element)
	 */
	@Nullable
	public String getSelectedLineName() {
		return this.selectedLineName;
	}

	/**
	 * create a list of line by default
	 */
	public void initDefault() {
		final ListLine lignes = this.listLine;
    	lignes.addLine(DefLineContinuous.LINE_020.clone());
    	lignes.addLine(DefLineContinuous.LINE_035.clone());
    	lignes.addLine(DefLineContinuous.LINE_070.clone());
		lignes.addLine(DefLineContinuous.LINE_CUT_020.clone());
    	lignes.addLine(DefLineDot.LINE_020.clone());
    	lignes.addLine(DefLineDot.LINE_070.clone());
    	lignes.addLine(DefLineDot.LINE_020_MIXTE.clone());

    	// LINE_070 is selected explicitly rather than the first sorted name that getListLine would
    	// pick.
    	this.selectedLineName = DefLineContinuous.LINE_070.getName();
	}

	/**
	 * set the set of line
	 * @param listLine list the line of the current document
	 */
	public void setListLine(final ListLine listLine) {
		this.listLine = listLine;
		// A non-empty list replaces any earlier selection with its first sorted name. An empty
		// list keeps the old selection, which may name a line not in it.
		final List<String> listName = listLine.getLineNameList();
		if (!listName.isEmpty()) {
			final String name = listName.get(0);
			this.selectedLineName = name;
		}
	}

	/**
	 * 
	 * @param selectedLineName set the selected name to apply by default (to new element)
	 */
	public void setSelectedLineName(final String selectedLineName) {
		this.selectedLineName = selectedLineName;
	}

	/**
	 * set the current list of line
	 */
	private ListLine listLine = new ListLine();

	/**
	 * selected name of the line
	 */
	private String selectedLineName;
}
