package fr.zalrolor.kernel.array;

import fr.zalrolor.exception.NullRectangle2DException;
import fr.zalrolor.kernel.document.DocVisuInfo;
import fr.zalrolor.kernel.selection.ObjDefaultSelectedKey;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.utils.NeverHappendException;

import java.awt.event.KeyEvent;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * This class represents an object to validate, key events
 * Abstract shape object be a group Shape2D object.
 */
class ObjSelectedKeyArray2DDesign extends ObjDefaultSelectedKey<Array2DDesign>  {

	/**
	 * SerialVersionUID.
	 */
	private static final long serialVersionUID = 353737828493732084L;

	/**
	 * Constructor.
	 */
	ObjSelectedKeyArray2DDesign() {
		// nothing
	}

	/**
	 * When a key has been pressed.
	 * @param e keyboard event
	 * @param ctrl controller
	 * @return true Objet modification
	 */
	@Override
	public boolean keyPressed(final KeyEvent e,
			final AbstractDocCtrl ctrl) {
		// Every key press is forwarded once to each distinct cell. true is always returned, so the
		// caller always treats the array as modified.
		final Array2DDesign tab;
		final ArrayCell2DDesign[][] cells;
		final int nbrLine;
		final int nbrColumn;

		tab = getObj();
		// the CTRL
		if (e.getKeyCode() == KeyEvent.VK_CONTROL) {
			// The CTRL state is kept on the array and cleared again in keyReleased.
			tab.setbCtrl(true);
		}

		final Set<ArrayCell2DDesign> dejaFait;
		dejaFait = new HashSet<>();

		// merged cells are shared between positions, forward only once
		cells = tab.getTab();
		nbrColumn = tab.getNbrColumn();
		nbrLine = tab.getNbrLine();
		for (int line = 0; line < nbrLine; line++) {
			for (int col = 0; col < nbrColumn; col++) {
				final ArrayCell2DDesign cell;

				cell = cells[line][col];
				// Set.add returns false for a cell already seen, so a merged cell receives the
				// event once.
				if (dejaFait.add(cell)) {
					cell.keyPressed(e, ctrl);
				}
			}
		}

		return true;
	}

	/**
	 * When a key has been released.
	 * @param e keyboard event
	 * @param ctrl controller
	 * @return true Objet modification
	 */
	@Override
	public boolean keyReleased(final KeyEvent e,
			final AbstractDocCtrl ctrl) {
		final Array2DDesign tab;
		final int codeKey;
		final int nbrLine;
		final int nbrColumn;
		final Set<ArrayCell2DDesign> dejaFait;
		final ArrayCell2DDesign[][] cells;

		try {
			codeKey = e.getKeyCode();
			tab = getObj();
			if (codeKey == KeyEvent.VK_CONTROL) {
				tab.setbCtrl(false);
			}

			// navigation between cells
			if (codeKey == KeyEvent.VK_TAB || codeKey == KeyEvent.VK_RIGHT) {
				goRight(ctrl);
			} else if (codeKey == KeyEvent.VK_LEFT) {
				goLeft(ctrl);
			} else if (codeKey == KeyEvent.VK_UP) {
				goUp(ctrl);
			} else if (codeKey == KeyEvent.VK_DOWN) {
				goDown(ctrl);
			}

			dejaFait = new HashSet<>();

			cells = tab.getTab();
			nbrLine = tab.getNbrLine();
			nbrColumn = tab.getNbrColumn();
			for (int line = 0; line < nbrLine; line++) {
				for (int col = 0; col < nbrColumn; col++) {
					final ArrayCell2DDesign cell;

					cell = cells[line][col];
					if (dejaFait.add(cell)) {
						cell.keyReleased(e, ctrl);
					}
				}
			}
		} catch (final NullRectangle2DException e1) {
			// A NullRectangle2DException from navigation is treated as impossible and rethrown
			// unchecked.
			throw new NeverHappendException(e1);
		}

		return true;
	}

	/**
	 * When a key has been typed.
	 * @param e keyboard event
	 * @param ctrl controller
	 * @return true Objet modification
	 */
	@edu.umd.cs.findbugs.annotations.SuppressWarnings("RV_RETURN_VALUE_IGNORED_NO_SIDE_EFFECT")
	@Override
	public boolean keyTyped(final KeyEvent e,
			final AbstractDocCtrl ctrl) {
		final Array2DDesign tab;
		final ArrayCell2DDesign[][] cells;
		final int nbrLine;
		final int nbrColumn;
		final Set<ArrayCell2DDesign> dejaFait;

		tab = getObj();

		dejaFait = new HashSet<>();

		cells = tab.getTab();
		nbrLine = tab.getNbrLine();
		nbrColumn = tab.getNbrColumn();
		for (int line = 0; line < nbrLine; line++) {
			for (int col = 0; col < nbrColumn; col++) {
				final ArrayCell2DDesign cell;

				cell = cells[line][col];
				if (dejaFait.add(cell)) {
					cell.keyTyped(e, ctrl);
				}
			}
		}

		return true;
	}

	/**
	 * Line following the last line of a cell, wrapping to the first line.
	 * @param cell a cell
	 * @return the next line index
	 */
	private int getPosYEnd(final ArrayCell2DDesign cell) {
		int posYStart;

		posYStart = cell.getPosYEnd(getObj().getNbrColumn());
		if (posYStart == getObj().getNbrLine() - 1) {
			posYStart = 0;
		} else {
			posYStart++;
		}
		return posYStart;
	}

	/**
	 * Line following the line of a rank, wrapping to the first line.
	 * @param rang rang of a cell
	 * @return the next line index
	 */
	private int getPosYStart(final int rang) {
		final Array2DDesign tab;
		int posYStart;
		int line;

		tab = getObj();
		line = rang / tab.getNbrColumn();
		if (line == getObj().getNbrLine() - 1) {
			posYStart = 0;
		} else {
			posYStart = line + 1;
		}
		return posYStart;
	}

	/**
	 * Rank of the cell below the current cell.
	 * @param tab the tableau
	 * @param cell the current cell
	 * @param cells list of cells
	 * @return rank of the target cell
	 */
	private int getRangGoDown(final Array2DDesign tab, final ArrayCell2DDesign cell, final List<Integer> cells) {
		int rang;
		int rangStart;
		int nbrColumn;

		rang = -1;

		nbrColumn = tab.getNbrColumn();
		// A single-position cell keeps its column and moves one line down, wrapping. Example with
		// 4 columns and 3 lines: rank 6 gives 2 + 2 * 4 = 10.
		if (cells.size() == 1) {
			rangStart = cells.get(0).intValue();
			rang = rangStart % nbrColumn + getPosYStart(rangStart) * nbrColumn;
		} else {
			// merged cell: start from its last line
			rang = cell.getPosXStart(nbrColumn) + getPosYEnd(cell) * nbrColumn;
		}

		return rang;
	}

	/**
	 * Moves the selection to the cell below.
	 * @param ctrl controller
	 * @throws NullRectangle2DException if the object is null
	 */
	private void goDown(final AbstractDocCtrl ctrl) throws NullRectangle2DException {
		final Array2DDesign tab;
		final List<ArrayCell2DDesign> cells;

		tab = getObj();
		cells = tab.getSelectedCells();
		// Navigation acts only when exactly one cell is selected. With no cell or several cells
		// selected, the key does not move the selection.
		if (cells.size() == 1) {
			final ArrayCell2DDesign cell;
			cell = cells.get(0);
			goSelected(ctrl, cell, getRangGoDown(tab, cell, cell.getCellList()));
		}
	}

	/**
	 * Moves the selection to the cell on the left.
	 * @param ctrl controller
	 * @throws NullRectangle2DException if the object is null
	 */
	private void goLeft(final AbstractDocCtrl ctrl) throws NullRectangle2DException {
		final Array2DDesign tab;
		final List<ArrayCell2DDesign> cells;

		tab = getObj();
		cells = tab.getSelectedCells();
		if (cells.size() == 1) {
			final ArrayCell2DDesign cell;
			cell = cells.get(0);
			goSelected(ctrl, cell, getRangGoLeft(tab, cell, cell.getCellList()));
		}
	}

	/**
	 * Rank of the cell on the left of the current cell, wrapping to the last cell.
	 * @param tab the tab
	 * @param cell a cell
	 * @param cells list of cells
	 * @return rank of the target cell
	 */
	private static int getRangGoLeft(final Array2DDesign tab, final ArrayCell2DDesign cell, final List<Integer> cells) {
		int rang;
		int nbrColumn;

		rang = -1;

		nbrColumn = tab.getNbrColumn();
		if (cells.size() == 1) {
			rang = cells.get(0).intValue();
		} else {
			// A merged cell moves left from its first position, the start column on its first
			// line.
			rang = cell.getPosXStart(nbrColumn) + cell.getPosYStart(nbrColumn) * nbrColumn;
		}
		// Example with 3 lines and 4 columns: rank 0 wraps to 11, and rank 5 gives 4.
		if (rang == 0) {
			rang = tab.getNbrLine() * nbrColumn - 1;
		} else {
			rang--;
		}

		return rang;
	}

	/**
	 * Rank of the cell on the right of the current cell, wrapping to the first cell.
	 * @param tab the tab
	 * @param cell a cell
	 * @param cells list of cells
	 * @return ideally selected cell
	 */
	private static int getRangGoRight(final Array2DDesign tab, final ArrayCell2DDesign cell, final List<Integer> cells) {
		int rang;
		int nbrColumn;

		rang = -1;

		nbrColumn = tab.getNbrColumn();
		if (cells.size() == 1) {
			rang = cells.get(0).intValue();
		} else {
			// A merged cell moves right from its last column on its first line.
			rang = cell.getPosXEnd(nbrColumn) + cell.getPosYStart(nbrColumn) * nbrColumn;
		}
		// Example with 3 lines and 4 columns: rank 11 wraps to 0, and rank 5 gives 6.
		if (rang == tab.getNbrLine() * nbrColumn - 1) {
			rang = 0;
		} else {
			rang++;
		}

		return rang;
	}

	/**
	 * Moves the selection to the cell on the right.
	 * @param ctrl controller
	 * @throws NullRectangle2DException if the object is null
	 */
	private void goRight(final AbstractDocCtrl ctrl) throws NullRectangle2DException {
		final Array2DDesign tab;
		final List<ArrayCell2DDesign> cells;

		tab = getObj();
		cells = tab.getSelectedCells();
		if (cells.size() == 1) {
			final ArrayCell2DDesign cell;
			cell = cells.get(0);
			goSelected(ctrl, cell, getRangGoRight(tab, cell, cell.getCellList()));
		}
	}

	/**
	 * Moves the selection and the editor from one cell to another.
	 * @param ctrl controller
	 * @param cellOut cell to quit
	 * @param rangCellIn cell index to enter
	 * @throws NullRectangle2DException if the object is null
	 */
	private void goSelected(final AbstractDocCtrl ctrl,
			final ArrayCell2DDesign cellOut,
			final int rangCellIn) throws NullRectangle2DException {
		final Array2DDesign tab;
		int col;
		int line;
		int nbrColumn;
		ArrayCell2DDesign cellIn;
		DocVisuInfo docVisuInfo;

		tab = getObj();
		nbrColumn = tab.getNbrColumn();
		// The rank is decoded row-major. rangCellIn must lie in 0 to nbrLine * nbrColumn - 1,
		// otherwise the array access below throws.
		col = rangCellIn % nbrColumn;
		line = rangCellIn / nbrColumn;

		// leave the current cell
		cellOut.setSelected(0);
		cellOut.setEditor(false);
		tab.getSelectedCells().remove(cellOut);

		// enter the target cell
		cellIn = tab.getTab()[line][col];
		cellIn.setSelected(1);
		cellIn.setEditor(true);
		tab.getSelectedCells().add(cellIn);

		docVisuInfo = ctrl.getViewActive().getDocVisuInfo();
		// The whole array area plus a border is repainted, so both the left cell and the entered
		// cell are refreshed.
		ctrl.repaint(tab.getRectangle().getClipping().addBorder(docVisuInfo.getMillimeters(0, 8)));
	}

	/**
	 * Rank of the cell above the current cell, wrapping to the last line.
	 * @param tab the tableau
	 * @param cell a cell
	 * @param cells list of cells
	 * @return a cell
	 */
	private static int getRangGoUp(final Array2DDesign tab, final ArrayCell2DDesign cell, final List<Integer> cells) {
		int rang;
		int rangStart;
		int nbrColumn;

		rang = -1;

		nbrColumn = tab.getNbrColumn();
		if (cells.size() == 1) {
			int col;
			int line;

			rangStart = cells.get(0).intValue();
			col = rangStart % nbrColumn;
			line = rangStart / nbrColumn;
			if (line == 0) {
				line = tab.getNbrLine() - 1;
			} else {
				line--;
			}
			rang = col + line * nbrColumn;
		} else {
			int col;
			int line;

			// A merged cell moves up from its start column on its first line.
			col = cell.getPosXStart(nbrColumn);
			line = cell.getPosYStart(nbrColumn);
			if (line == 0) {
				line = tab.getNbrLine() - 1;
			} else {
				line--;
			}

			rang = col + line * nbrColumn;
		}
		return rang;
	}

	/**
	 * Moves the selection to the cell above.
	 * @param ctrl controller
	 * @throws NullRectangle2DException if the object is null
	 */
	private void goUp(final AbstractDocCtrl ctrl) throws NullRectangle2DException {
		final Array2DDesign tab;
		final List<ArrayCell2DDesign> cells;

		tab = getObj();
		cells = tab.getSelectedCells();
		if (cells.size() == 1) {
			final ArrayCell2DDesign cell;
			cell = cells.get(0);
			goSelected(ctrl, cell, getRangGoUp(tab, cell, cell.getCellList()));
		}
	}
}
